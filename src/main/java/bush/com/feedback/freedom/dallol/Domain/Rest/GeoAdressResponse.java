/*
 * Gson target for a reply whose nested "address" object yields a city and a state, each a string.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeoAdressResponse {
    @Expose
    @SerializedName("address")
    private Address address;

    /**
     * Null when the reply has no "address" object, so a caller must check it before reading city
     * or state.
     */
    public Address getAddress() {
        return address;
    }

    public static class Address {
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("state")
        private String state;

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }
    }
}
