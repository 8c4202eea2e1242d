/*
 * Upload request body: the constructor fills lang, file and name under "data", while code starts
 * null and can be set afterwards through getData().setCode.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileUploadRequest extends BaseRequest {

    @Expose
    @SerializedName("data")
    private Data data = new Data();

    public FileUploadRequest(String lang, String file, String name) {
        data.lang = lang;
        data.file = file;
        data.name = name;
    }

    /**
     * Returns the live Data object, so a later setCode changes what is sent.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("lang")
        private String lang;
        @Expose
        @SerializedName("file")
        private String file;
        @Expose
        @SerializedName("name")
        private String name;
        /**
         * Not set by the constructor; while it stays null, Gson's default settings omit the "code"
         * key.
         */
        @Expose
        @SerializedName("code")
        private String code;

        public void setCode(String code) {
            this.code = code;
        }
    }
}
