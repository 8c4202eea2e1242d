/*
 * Gson target for one record with an id, three phone slots, a city, an address and a position
 * given as lat and lon strings.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhonesResponse {
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Each phone slot is filled independently and is null when the JSON omits it.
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
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Coordinates arrive as strings, so any numeric use must parse them, and Double.parseDouble
     * throws on null or non-numeric text.
     */
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("lon")
    private String lon;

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

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
