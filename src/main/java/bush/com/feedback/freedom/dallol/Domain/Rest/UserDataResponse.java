/*
 * Gson target for the user's profile: name1, name2, avatar, city, country, status and phone, each
 * copied as a string or left null when its key is missing.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataResponse {
    @Expose
    @SerializedName("name1")
    private String name1;
    @Expose
    @SerializedName("name2")
    private String name2;
    /**
     * Only the string the server sent is held here; nothing is loaded from it.
     */
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("country")
    private String country;
    /**
     * A plain string, the same type that UserStatusRequest sends under "status".
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("phone")
    private String phone;

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }
}
