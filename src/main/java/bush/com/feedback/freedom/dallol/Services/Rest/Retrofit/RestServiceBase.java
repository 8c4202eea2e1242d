/*
 * Declares the backend API that RestManager.getRestService turns into a working client. Every POST
 * method sends its request object as a Gson-serialized JSON body to the same api.php script,
 * resolved against SERVER_PATH, so only the contents of the body tell one call from another. The
 * two GET methods instead fetch an arbitrary file address. Methods returning Observable start
 * their request only on subscription. Methods returning Call are run by the caller with execute or
 * enqueue.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Retrofit;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaWorkerStatusRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaWorkerStatusResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.BankRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.BankResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.CitiesRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.CitiesResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.CountersRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.CountersResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.DeleteDocumentRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DeleteDocumentResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoCoordinateRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoCoordinateResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoFeedbackRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoFeedbackResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoPravoOrderRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoPravoOrderResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoProblemRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoProblemResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileUploadRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileUploadResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.KonsulsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.KonsulsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.LangsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.LangsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.LawTextsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.LawTextsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.MemoRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.MemoResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PhonesRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PhonesResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceCategoryRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceCategoryResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoOrderRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoOrderResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProblemsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProblemsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.SystemPushRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.SystemPushResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserStatusRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserStatusResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.VersionsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.VersionsResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RestServiceBase {
    /**
     * An array return type needs a top-level JSON array in the reply. If an object arrives
     * instead, Gson fails to parse it and the Observable emits onError rather than onNext.
     */
    @POST("api.php")
    Observable<VersionsResponse[]> getApplicationVersions(@Body VersionsRequest body);

    @POST("api.php")
    Observable<LangsResponse[]> getLangs(@Body LangsRequest body);

    /**
     * Returns a single object, so the reply must be a JSON object, not an array.
     */
    @POST("api.php")
    Observable<UserDataResponse> getUserData(@Body UserDataRequest body);

    /**
     * Call counterpart of the upload endpoint. execute runs it synchronously on a thread that is
     * already off the main thread, and its reply is parsed as UserDataResponse.
     */
    @POST("api.php")
    Call<UserDataResponse> uploadFileS(@Body FileUploadRequest body);

    @POST("api.php")
    Observable<FileUploadResponse> uploadFile(@Body FileUploadRequest body);

    /**
     * The file data comes back as an array, and an empty result parses to a zero-length array.
     */
    @POST("api.php")
    Observable<FileDataResponse[]> getFileData(@Body FileDataRequest body);

    @POST("api.php")
    Observable<DoProblemResponse> doProblem(@Body DoProblemRequest body);

    @POST("api.php")
    Observable<DoFeedbackResponse> doFeedback(@Body DoFeedbackRequest body);

    /**
     * Sends a status change and expects one response object.
     */
    @POST("api.php")
    Observable<UserStatusResponse> setUserStatus(@Body UserStatusRequest body);

    @POST("api.php")
    Observable<SystemPushResponse[]> getSystemPush(@Body SystemPushRequest body);

    /**
     * This method and the following three anketa calls each return a single object, and they share
     * one endpoint distinguished only by their body types.
     */
    @POST("api.php")
    Observable<AnketaResponse> getAnketa(@Body AnketaRequest body);

    @POST("api.php")
    Observable<AnketaWorkerStatusResponse> getAnketaWorkerStatus(@Body AnketaWorkerStatusRequest body);

    @POST("api.php")
    Observable<SaveAnketaResponse> saveAnketa(@Body SaveAnketaRequest body);

    @POST("api.php")
    Observable<AnketaDictionariesResponse> getAnketaDictionaries(@Body AnketaDictionariesRequest body);

    /**
     * Dictionary-style lists (cities, problems, vacancies, places) all come back as arrays and
     * follow the same parsing rule as the calls above.
     */
    @POST("api.php")
    Observable<CitiesResponse[]> getRusCitites(@Body CitiesRequest body);

    @POST("api.php")
    Observable<ProblemsResponse[]> getProblems(@Body ProblemsRequest body);

    @POST("api.php")
    Observable<VacancyResponse[]> getVacancy(@Body VacancyRequest body);

    @POST("api.php")
    Observable<PlaceResponse[]> getPlaces(@Body PlaceRequest body);

    /**
     * Returns one object describing the memo file. Its content is fetched separately through the
     * download methods below.
     */
    @POST("api.php")
    Observable<MemoResponse> getMemoFileIndex(@Body MemoRequest body);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFileO(@Url String fileUrl);

    /**
     * The same download as a Call. execute blocks the calling thread until the response headers
     * arrive, and the streamed body must still be read and closed by the caller.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Diaspora and consulate phone lists both arrive as arrays.
     */
    @POST("api.php")
    Observable<PhonesResponse[]> getDiasporaPhones(@Body PhonesRequest body);

    @POST("api.php")
    Observable<KonsulsResponse[]> getKonsulsPhones(@Body KonsulsRequest body);

    @POST("api.php")
    Observable<DocumentCategoryResponse[]> getDocumentCategories(@Body DocumentCategoryRequest body);

    @POST("api.php")
    Observable<LawTextsResponse[]> getLawTexts(@Body LawTextsRequest body);

    /**
     * Array result, parsed like the other list calls.
     */
    @POST("api.php")
    Observable<BankResponse[]> getBank(@Body BankRequest body);

    /**
     * Single object reply, unlike most of the neighbouring list calls.
     */
    @POST("api.php")
    Observable<CountersResponse> getCounters(@Body CountersRequest body);

    /**
     * Call counterpart of getLawTexts. It takes the same body type and parses the same array, for
     * callers that need a synchronous execute.
     */
    @POST("api.php")
    Call<LawTextsResponse[]> getLawTextsS(@Body LawTextsRequest body);

    @POST("api.php")
    Observable<PlaceCategoryResponse[]> getPlaceCategory(@Body PlaceCategoryRequest body);

    /**
     * Posts coordinates and expects a single confirmation object back.
     */
    @POST("api.php")
    Observable<DoCoordinateResponse> doCoordinate(@Body DoCoordinateRequest body);

    /**
     * Deletes a stored document identified by the request body, with one response object.
     */
    @POST("api.php")
    Observable<DeleteDocumentResponse> doDeleteFile(@Body DeleteDocumentRequest body);

    @POST("api.php")
    Observable<ProfessionalsResponse[]> getProfessionals(@Body ProfessionalsRequest body);

    @POST("api.php")
    Observable<PravoCategoryResponse[]> getPravoCategories(@Body PravoCategoryRequest body);

    /**
     * Creates an order and returns one object, while getPravoOrder below lists orders as an array.
     */
    @POST("api.php")
    Observable<DoPravoOrderResponse> doPravoOrder(@Body DoPravoOrderRequest body);

    @POST("api.php")
    Observable<PravoOrderResponse[]> getPravoOrder(@Body PravoOrderRequest body);

}
