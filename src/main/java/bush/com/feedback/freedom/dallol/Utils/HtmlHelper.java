/*
 * Turns HTML into plain text, or wraps an HTML fragment in a full styled HTML page.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.text.Html;

public class HtmlHelper {

    /**
     * Html.fromHtml parses the markup, and toString keeps only the text, dropping tags and
     * styling.
     */
    public static String removeHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    /**
     * The fragment goes inside div#content unchanged; the styles fit images to the page width and
     * make links look and act as plain text.
     */
    public static String addToHtmlForm(String html) {
        return "<html><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\" /><body>" +
                "<style>body{font-family:Ubuntu-Light; font-size: 1.0em; -webkit-font-smoothing: antialiased;} img{max-width:100%;display:block;margin-top:10px;margin-bottom:10px;} div{width:100%;} div p{text-align:justify;margin-left:auto;margin-right:auto;} iframe{width: 90%;max-width:1000px;display:block;padding:5%;} a {pointer-events: none;cursor: default;text-decoration: none;  color: inherit; }</style>" +
                "<div id='content'>" + html + "</div>" +
                "</body></html>";
    }
}
