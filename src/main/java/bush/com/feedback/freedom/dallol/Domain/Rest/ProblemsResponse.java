/*
 * Gson target for one record with an id and a name, both strings and null when their keys are
 * absent.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProblemsResponse {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
