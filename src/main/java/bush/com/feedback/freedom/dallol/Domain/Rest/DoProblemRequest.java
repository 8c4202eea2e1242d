/*
 * Problem report request, made of the BaseRequest envelope plus a data object with the language
 * code, a problem id and a latitude and longitude, all set in the constructor.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoProblemRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public DoProblemRequest(String lang, String id, double lat, double lon) {
        data.lang = lang;
        data.id = id;
        data.lat = lat;
        data.lon = lon;
    }

    public static class Data {
        @Expose
        @SerializedName("lang")
        private String lang;
        @Expose
        @SerializedName("id")
        private String id;
        /**
         * lat and lon are primitive doubles, so they are always serialised. An unset position
         * would be sent as 0.0 rather than left out.
         */
        @Expose
        @SerializedName("lat")
        private double lat;
        @Expose
        @SerializedName("lon")
        private double lon;
    }
}
