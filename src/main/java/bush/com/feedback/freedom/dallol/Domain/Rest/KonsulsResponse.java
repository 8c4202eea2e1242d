/*
 * Gson target for one record with an id, three phone slots, a country and an address. All of them
 * are kept as strings.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KonsulsResponse {
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The three phone slots are separate fields, and any of them is null when its key is missing
     * from the JSON, so a caller showing them must skip empty slots.
     */
    @Expose
    @SerializedName("phone1")
    private String phone1;
    @Expose
    @SerializedName("phone2")
    private String phone2;
    @Expose
    @SerializedName("phone3")
    private String phone3;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("address")
    private String address;

    public String getId() {
        return id;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }
}
