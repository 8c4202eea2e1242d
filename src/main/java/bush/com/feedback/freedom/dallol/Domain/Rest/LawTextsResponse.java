/*
 * Gson target for one named text; name and text are copied from the JSON strings and are null when
 * missing.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LawTextsResponse {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("text")
    private String text;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
