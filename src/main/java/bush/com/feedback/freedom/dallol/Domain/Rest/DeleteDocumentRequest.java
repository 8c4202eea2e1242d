/*
 * Request to delete a document, made of the BaseRequest envelope plus a data object that holds
 * only the document id, passed in as text.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteDocumentRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public DeleteDocumentRequest(String id) {
        data.id = id;
    }

    public static class Data {
        @Expose
        @SerializedName("id")
        private String id;
    }
}
