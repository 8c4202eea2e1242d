package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bush.com.feedback.freedom.dallol.Domain.Rest.impl.Base;

/**
 * The envelope every request sends: the API key, the user hash and the action, under the names
 * the server's web links use for the same values.
 */
public class BaseRequest implements Base {
    @Expose
    @SerializedName("api_key")
    private String apiKey;
    @Expose
    @SerializedName("user_hash")
    private String userHash;
    @Expose
    @SerializedName("action")
    private String action;

    @Override
    public String getApiKey() {
        return apiKey;
    }

    @Override
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public String getUserHash() {
        return userHash;
    }

    @Override
    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }
}
