/*
 * Gson target for one document category, carrying the server id, code, name, is_writable flag and
 * icon, all as strings. CategoryDoc stores the same values, but its siteId is an Integer, so this
 * string id has to be converted when it is copied across.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentCategoryResponse {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("is_writable")
    private String isWritable;
    @Expose
    @SerializedName("icon")
    private String icon;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIsWritable() {
        return isWritable;
    }

    public String getIcon() {
        return icon;
    }
}
