/*
 * Gson target for one place record with a name, a position, foto, time1 and time2, an address
 * split into street, house and korpus, and the contact fields phone, email and www, plus free
 * text. Every field is a string copied as received, or null when its key is missing.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceResponse {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Coordinates stay strings; a map or distance calculation must parse them, and
     * Double.parseDouble throws on null or non-numeric text.
     */
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("lon")
    private String lon;
    @Expose
    @SerializedName("foto")
    private String foto;
    @Expose
    @SerializedName("time1")
    private String time1;
    @Expose
    @SerializedName("time2")
    private String time2;
    /**
     * The address comes in three parts, so code that joins them must handle any part being null,
     * such as an absent korpus.
     */
    @Expose
    @SerializedName("street")
    private String street;
    @Expose
    @SerializedName("house")
    private String house;
    @Expose
    @SerializedName("korpus")
    private String korpus;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * Kept exactly as the server sent it; no URL checking happens here.
     */
    @Expose
    @SerializedName("www")
    private String www;

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getFoto() {
        return foto;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public String getKorpus() {
        return korpus;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getText() {
        return text;
    }

    public String getWww() {
        return www;
    }
}
