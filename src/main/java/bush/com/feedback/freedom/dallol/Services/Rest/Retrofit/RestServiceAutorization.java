/*
 * Declares the authorization endpoint twice, once as an Observable and once as a plain Call, both
 * posting the request object as a JSON body to the backend script at the host root.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Retrofit;

import bush.com.feedback.freedom.dallol.Domain.Rest.AutorizationRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AutorizationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RestServiceAutorization {
    @POST("/api.php")
    Observable<AutorizationResponse> doAutorization(@Body AutorizationRequest body);

    @POST("/api.php")
    Call<AutorizationResponse> doAutorizationAlt(@Body AutorizationRequest body);
}
