/*
 * Request body that sends only a status string under "data", with no lang field, unlike the other
 * request bodies shown.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserStatusRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public UserStatusRequest(String status) {
        // A null status leaves "data" as an empty object under Gson's default settings.
        data.status = status;
    }

    public static class Data {
        @Expose
        @SerializedName("status")
        private String status;
    }
}
