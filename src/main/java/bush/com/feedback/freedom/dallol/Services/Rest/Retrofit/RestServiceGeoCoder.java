/*
 * Declares the two geocoder queries that RestManager wraps: reverse turns a latitude and longitude
 * into one address object, and search turns free text into an array of coordinate matches, all
 * sent as URL query parameters.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Retrofit;

import bush.com.feedback.freedom.dallol.Domain.Rest.GeoAdressResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.GeoCoordinateResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RestServiceGeoCoder {
    @GET("reverse")
    Observable<GeoAdressResponse> getAdressByCoordinates(@Query("format") String format, @Query("lat") double lat, @Query("lon") double lon);

    @GET("search")
    Observable<GeoCoordinateResponse[]> getCoordinateByCity(@Query("format") String format, @Query("limit") String limit, @Query("q") String city);
}
