/*
 * Gson target for one file-data record; each getter returns the matching JSON string as received,
 * or null when that key was absent, since Gson leaves missing fields unset.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileDataResponse {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("category")
    private String category;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("file")
    private String file;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }

    public String getFile() {
        return file;
    }
}
