/*
 * Request body that Gson writes as {"data":{"lang":...}}, alongside any fields inherited from
 * BaseRequest.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PravoOrderRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public PravoOrderRequest(String lang) {
        // A null lang is omitted from the JSON under Gson's default settings.
        data.lang = lang;
    }

    public static class Data {
        @Expose
        @SerializedName("lang")
        private String lang;
    }
}
