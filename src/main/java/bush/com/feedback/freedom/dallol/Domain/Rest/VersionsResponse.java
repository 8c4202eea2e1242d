/*
 * Gson target holding a single "file" string from the reply, null when the key is absent.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionsResponse {
    @Expose
    @SerializedName("file")
    private String file;

    public String getFile() {
        return file;
    }
}
