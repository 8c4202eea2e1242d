/*
 * Shows or hides a view together with its enabled state, and shows field errors in white text.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.text.Html;
import android.view.View;
import android.widget.EditText;

public class ViewUtils {
    public static void setVisible(View view, boolean visible) {
        if (visible == true) {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
        } else {
            // INVISIBLE keeps the view's layout space, and disabling it stops the hidden view from
            // taking input.
            view.setVisibility(View.INVISIBLE);
            view.setEnabled(false);
        }
    }

    public static void setError(EditText editText, String error) {
        // The message is wrapped in a font tag and parsed by Html.fromHtml, so it shows as white
        // text.
        editText.setError(Html.fromHtml("<font color='white'>" + error + "</font>"));
    }

    public static void setError(EditText editText, int idStringError) {
        String error = StringUtils.getString(editText.getContext(), idStringError);
        editText.setError(Html.fromHtml("<font color='white'>" + error + "</font>"));
    }
}
