/*
 * Feedback request, made of the BaseRequest envelope plus a data object that holds the language
 * code and the feedback text. Both are fixed in the constructor and sent as data.lang and
 * data.text.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoFeedbackRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public DoFeedbackRequest(String lang, String text) {
        data.lang = lang;
        data.text = text;
    }

    public static class Data {
        @Expose
        @SerializedName("lang")
        private String lang;
        @Expose
        @SerializedName("text")
        private String text;
    }
}
