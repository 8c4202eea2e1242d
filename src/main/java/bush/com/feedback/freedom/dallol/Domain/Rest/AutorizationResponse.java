/*
 * Holds the user_hash value decoded by Gson. @Expose keeps it under an exposed-fields-only Gson,
 * and an absent key leaves it null.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutorizationResponse {
    @SerializedName("user_hash")
    @Expose
    private String userHash;

    public String getUserHash() {
        return userHash;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

}
