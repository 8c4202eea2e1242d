/*
 * Gson target for one message record: a date string and a text string, left unparsed and null when
 * absent.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemPushResponse {
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("text")
    private String text;

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
