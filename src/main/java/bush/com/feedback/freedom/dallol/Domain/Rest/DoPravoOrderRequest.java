/*
 * Order request, made of the BaseRequest envelope plus a data object with the language code and an
 * id. Both are set once in the constructor and sent as data.lang and data.id.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoPravoOrderRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public DoPravoOrderRequest(String lang, String id) {
        data.lang = lang;
        data.id = id;
    }

    public static class Data {
        @Expose
        @SerializedName("lang")
        private String lang;
        @Expose
        @SerializedName("id")
        private String id;
    }
}
