/*
 * Gson target for one record with an int id and a string name.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PravoOrderResponse {
    /**
     * Unlike the string ids elsewhere this one is an int: a missing key leaves 0, a quoted "5"
     * still parses, and other text makes Gson throw.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
