/*
 * Cities request, made of the BaseRequest envelope plus a data object that holds only the language
 * code, serialised as data.lang.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CitiesRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public CitiesRequest(String lang) {
        data.lang = lang;
    }

    public static class Data {
        @Expose
        @SerializedName("lang")
        private String lang;
    }
}
