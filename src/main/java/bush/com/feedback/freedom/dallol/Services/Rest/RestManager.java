/*
 * Builds Retrofit clients for two hosts, the app backend and a public geocoder, and keeps the
 * session token and UI language in shared preferences. Each of the three service getters
 * constructs a fresh OkHttpClient and Retrofit instance on every call, so the only state they
 * share is the static base URLs. The stored token and language flow into request bodies through
 * initBaseRequest and into the browser links built by the getSocialUrl overloads and
 * getRegisterUrl. The two geocoder wrappers run the request on a new thread and deliver the result
 * on the Android main thread.
 */
package bush.com.feedback.freedom.dallol.Services.Rest;

import android.content.Context;
import android.net.Uri;

import bush.com.feedback.freedom.dallol.Domain.Rest.GeoAdressResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.GeoCoordinateResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.impl.Base;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Retrofit.RestServiceAutorization;
import bush.com.feedback.freedom.dallol.Services.Rest.Retrofit.RestServiceBase;
import bush.com.feedback.freedom.dallol.Services.Rest.Retrofit.RestServiceGeoCoder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RestManager {
    /**
     * Public and not final; the getters read it each time they build a client, so reassigning it
     * only affects services created afterwards. The browser links below hardcode their host and do
     * not use it.
     */
    public static String SERVER_PATH = "https://www.service.example/";
    public static String GEO_CODE_SERVER_PATH = "http://nominatim.openstreetmap.org/";
    /**
     * Used only to read and write the token and language through Preferences.
     */
    private Context context;
    // API key sent with every request to the backend
    private static final String ANDROID_MARKER = "YOUR_API_KEY";

    public RestManager(Context context) {
        this.context = context;
    }

    /**
     * Creates a new client on every call, with one-minute connect and read timeouts. Logging stops
     * at headers, so authorization request bodies never reach the log.
     */
    public RestServiceAutorization getRestServiceAutorization() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        httpClient.readTimeout(1, TimeUnit.MINUTES);
        httpClient.connectTimeout(1, TimeUnit.MINUTES);

        Retrofit.Builder builder =
                new Retrofit.Builder();
        Retrofit retrofit =
                builder
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(SERVER_PATH)
                        .client(httpClient.build())
                        .build();

        // The returned proxy sends nothing until one of its Observables is subscribed or one of
        // its Calls is executed.
        RestServiceAutorization service =
                retrofit.create(RestServiceAutorization.class);

        return service;
    }

    /**
     * Same setup as the authorization getter and the same host. The request bodies passed to this
     * service get their key and token from initBaseRequest.
     */
    public RestServiceBase getRestService() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // request bodies carry the user hash, so they are not logged
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        httpClient.readTimeout(1, TimeUnit.MINUTES);
        httpClient.connectTimeout(1, TimeUnit.MINUTES);

        Retrofit.Builder builder =
                new Retrofit.Builder();
        Retrofit retrofit =
                builder
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(SERVER_PATH)
                        .client(httpClient.build())
                        .build();

        RestServiceBase service =
                retrofit.create(RestServiceBase.class);

        return service;
    }

    /**
     * Unlike the two backend clients, this one logs full bodies, including the coordinates or city
     * text that are sent and the geocoder's reply.
     */
    public RestServiceGeoCoder getRestServiceGeoCoder() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        httpClient.readTimeout(1, TimeUnit.MINUTES);
        httpClient.connectTimeout(1, TimeUnit.MINUTES);

        Retrofit.Builder builder =
                new Retrofit.Builder();
        Retrofit retrofit =
                builder
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(GEO_CODE_SERVER_PATH)
                        .client(httpClient.build())
                        .build();

        RestServiceGeoCoder service =
                retrofit.create(RestServiceGeoCoder.class);

        return service;
    }

    /**
     * Returns whatever setToken last stored under the key "Token". This value becomes user_hash in
     * request bodies and in the browser links.
     */
    public String getToken() {
        return Preferences.loadData(context, "Token");
    }

    public void setToken(String token) {
        Preferences.saveData(context, "Token", token);
    }

    /**
     * Language stored under "lang" by setLang, sent as the lang query parameter of every browser
     * link.
     */
    public String getLang() {
        return Preferences.loadData(context, "lang");
    }

    public void setLang(String lang) {
        Preferences.saveData(context, "lang", lang);
    }

    /**
     * Stamps a body with the static key and the token stored at this moment, so it must run after
     * setToken for the body to carry the current session. Calling it again overwrites both fields.
     */
    public void initBaseRequest(Base baseRequest) {
        baseRequest.setApiKey(ANDROID_MARKER);
        baseRequest.setUserHash(this.getToken());
    }

    /**
     * Uri.Builder percent-encodes each value, so page "a b" goes out as page=a%20b. Parameters
     * appear in the order they are appended, with page last.
     */
    public String getSocialUrl(String page) {
        Uri.Builder builder = new Uri.Builder();

        builder.scheme("https").authority("www.service.example")
                .appendPath("api.php")
                .appendQueryParameter("api_key", ANDROID_MARKER)
                .appendQueryParameter("action", "go_to_profile")
                .appendQueryParameter("lang", this.getLang())
                .appendQueryParameter("user_hash", this.getToken())
                .appendQueryParameter("page", page);

        return builder.build().toString();
    }

    /**
     * Identical to the one-argument overload, except that mode is inserted just before page.
     */
    public String getSocialUrl(String page, String mode) {
        Uri.Builder builder = new Uri.Builder();

        builder.scheme("https").authority("www.service.example")
                .appendPath("api.php")
                .appendQueryParameter("api_key", ANDROID_MARKER)
                .appendQueryParameter("action", "go_to_profile")
                .appendQueryParameter("lang", this.getLang())
                .appendQueryParameter("user_hash", this.getToken())
                .appendQueryParameter("mode", mode)
                .appendQueryParameter("page", page);

        return builder.build().toString();
    }

    /**
     * Leaves out user_hash, so this link can be built before any token is stored.
     */
    public String getRegisterUrl() {
        Uri.Builder builder = new Uri.Builder();

        builder.scheme("https").authority("www.service.example")
                .appendPath("api.php")
                .appendQueryParameter("api_key", ANDROID_MARKER)
                .appendQueryParameter("action", "go_to_register")
                .appendQueryParameter("lang", this.getLang());

        return builder.build().toString();
    }

    /**
     * Queries the reverse endpoint for JSON. The network call runs on a new thread and subscribers
     * receive the address on the main thread; nothing is sent until someone subscribes.
     */
    public Observable<GeoAdressResponse> getCityByCoordinates(double lat, double lon) {
        return this
                .getRestServiceGeoCoder()
                .getAdressByCoordinates("json", lat, lon)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Passes limit "1", so a call for "Paris" requests search?format=json&limit=1&q=Paris and asks
     * for at most one match, yet the result type is still an array.
     */
    public Observable<GeoCoordinateResponse[]> getCoordinateByCity(String city) {
        return this
                .getRestServiceGeoCoder()
                .getCoordinateByCity("json", "1", city)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
