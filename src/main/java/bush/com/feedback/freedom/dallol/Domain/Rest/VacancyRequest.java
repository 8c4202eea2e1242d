/*
 * Request body for vacancies filtered by profession and city; the constructor writes lang,
 * profession_id and city_id under "data".
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VacancyRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public VacancyRequest(String lang, String professionId, String cityId) {
        data.lang = lang;
        data.professionId = professionId;
        data.cityId = cityId;
    }

    public static class Data {
        @Expose
        @SerializedName("lang")
        private String lang;
        @Expose
        @SerializedName("profession_id")
        private String professionId;
        @Expose
        @SerializedName("city_id")
        private String cityId;
    }
}
