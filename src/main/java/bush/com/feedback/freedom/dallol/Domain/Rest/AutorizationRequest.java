/*
 * Login request, made of the BaseRequest envelope plus a data object with login and password.
 * Unlike the other requests it takes no constructor arguments, so callers fill in the credentials
 * through getData() before sending.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutorizationRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();


    /**
     * This returns the live data object rather than a copy, so its setters change this request
     * directly.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("login")
        private String login;
        @Expose
        @SerializedName("password")
        private String password;

        public void setLogin(String login) {
            this.login = login;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
