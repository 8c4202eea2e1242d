/*
 * Gson target for the bank reply, exposing the code and app_id keys as strings. Either one is null
 * when it is missing.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankResponse {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("app_id")
    private String appId;

    public String getCode() {
        return code;
    }

    public String getAppId() {
        return appId;
    }
}
