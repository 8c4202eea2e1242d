/*
 * Request body for places filtered by category and city; the constructor writes lang, category_id
 * and city_id under "data".
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public PlaceRequest(String lang, String categoryId, String cityId) {
        data.lang = lang;
        data.categoryId = categoryId;
        data.cityId = cityId;
    }

    public static class Data {
        @Expose
        @SerializedName("lang")
        private String lang;
        @Expose
        @SerializedName("category_id")
        private String categoryId;
        @Expose
        @SerializedName("city_id")
        private String cityId;
    }
}
