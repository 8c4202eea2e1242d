/*
 * Gson target for one vacancy record: name, position, date, mesto, conditions, price and phone,
 * all as strings.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VacancyResponse {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Coordinates stay strings, so any numeric use needs parsing, which throws on null or
     * non-numeric text.
     */
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("lon")
    private String lon;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("mesto")
    private String mesto;
    @Expose
    @SerializedName("conditions")
    private String conditions;
    /**
     * The price is text, not a number, so sorting or summing it needs parsing first.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("phone")
    private String phone;

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDate() {
        return date;
    }

    public String getMesto() {
        return mesto;
    }

    public String getConditions() {
        return conditions;
    }

    public String getPrice() {
        return price;
    }

    public String getPhone() {
        return phone;
    }
}
