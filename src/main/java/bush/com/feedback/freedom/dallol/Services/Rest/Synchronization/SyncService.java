/*
 * Runs one background sync each time the service is started. First it deletes local files and
 * folders that no database row or category refers to. Then it requests law texts, anketa
 * dictionaries, the anketa, pravo and document categories, konsul and diaspora contacts, pravo and
 * document file indexes and the memo index, storing each answer in the local database in turn.
 * Finally it downloads every FileData row still marked toupload and writes the resulting status
 * back. Screens follow progress through local broadcasts under ACTION with an int extra, and the
 * service stops itself once the chain terminates.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import bush.com.feedback.freedom.dallol.Domain.Dao.AnketaDictionary;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Dao.Content;
import bush.com.feedback.freedom.dallol.Domain.Dao.Dictionary;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Dao.SingleStore;
import bush.com.feedback.freedom.dallol.Domain.Enums.DictionaryAnketa;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataStatus;
import bush.com.feedback.freedom.dallol.Domain.Enums.PhoneType;
import bush.com.feedback.freedom.dallol.Domain.Enums.SingleStoreType;
import bush.com.feedback.freedom.dallol.Domain.Item.AnketaItem;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.KonsulsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.KonsulsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.LawTextsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.LawTextsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.MemoRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.MemoResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PhonesRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PhonesResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaRequest;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;
import bush.com.feedback.freedom.dallol.Utils.SerialisationUtils;

import com.innahema.collections.query.queriables.Queryable;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SyncService extends Service {

    /**
     * Extra key of every status broadcast; its int value is one of the three EVENT_STATUS_ codes
     * below.
     */
    public static final String EVENT_SYNC_STATUS = "sync_status";
    /**
     * Per run, START is sent once, then at most one ERROR, because each error is swallowed or ends
     * the chain at the first handler that sees it, and STOP unless the last stage fails.
     */
    public static final int EVENT_STATUS_START = 1;
    public static final int EVENT_STATUS_STOP = 2;
    public static final int EVENT_STATUS_ERROR = 3;
    /**
     * Intent action of the status broadcasts; receivers must register for it with
     * LocalBroadcastManager, because sendBroadcastStatus sends nothing through the global
     * broadcast system.
     */
    public static final String ACTION = "syncservice";

    private String LOG;
    /**
     * Set to the service itself in onStartCommand; every init*Request helper reads it to load the
     * "lang" preference, so none of them can run before the first start.
     */
    private Context context;
    /**
     * Singleton taken once when the service object is built; every DAO call in this class,
     * including those in SaveFile, goes through its helper.
     */
    private DatabaseManager databaseManager = DatabaseManager.getInstance();
    /**
     * Recreated on each onStartCommand; the request methods read this field when they run, so a
     * run still in progress uses whichever instance the latest start installed.
     */
    private RestManager restManager;

    /**
     * Holds the chain of every start; a second start adds a second chain beside the first instead
     * of replacing it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Returning null means the service can only be started, not bound; callers follow its progress
     * through the broadcasts instead.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unsubscribes any chain still running, for example when the system destroys the service
        // mid-sync; a chain that already ended through stopSelf has nothing left to cancel.
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        LOG = this.getClass().getSimpleName();
        // A fresh RestManager per start, built from this service as its context.
        restManager = new RestManager(context);
        Logger.d("onStartCommand");
        // Sent on the main thread before any work is scheduled, so receivers see START before any
        // ERROR or STOP of this run.
        sendBroadcastStatus(EVENT_STATUS_START);

        // The steps run in a fixed order. Each request method ignores its argument; the value it
        // receives only starts the next call. Each doOnNext saves a result before the following
        // concatMap sends the next request. So categories are stored before their files, and
        // anketa dictionaries are stored before the anketa is converted. A stage's doOnError
        // catches failures of its own request and of the save just before it. It broadcasts
        // EVENT_STATUS_ERROR, and onErrorResumeNext then turns the failure into completion. All
        // later stages are skipped, and doOnCompleted still broadcasts EVENT_STATUS_STOP. The map
        // and subscribe calls in the last stage run synchronously after observeOn. So STOP is sent
        // only after the last file has been downloaded and saved. A failure in that last stage
        // reaches logSyncError, and no STOP is sent. Either way the service then stops itself, so
        // the screens' isMyServiceRunning check lets the next sync start.
        mCompositeSubscription.add(clearFiles()
                .flatMap(aBoolean -> clearDirs())
                .concatMap(b -> requestLawTexts(b))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onLawTextsError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(responses -> saveLawTextResponse(responses))
                .concatMap(responses -> requestAnketaDictionaries(responses))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onAnketaDictionariesError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(responses -> saveAnketaDictionaries(responses))
                .concatMap(anketaDictionariesResponse -> requestAnketa(anketaDictionariesResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onAnketaError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(anketaResponse -> saveAnketa(anketaResponse))
                .concatMap(anketaResponse -> requestPravoCategories(anketaResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onPravoCategoriesError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(responses ->  savePravoCategories(responses))
                .concatMap(responses -> requestDocumentCategories(responses))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onDocumentCategoriesError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(docCategories ->  saveDocCategories(docCategories))
                .concatMap(docCategories -> requestKonsulsPhones(docCategories))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onKonsulsPhonesError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(responses ->  saveKonsulPhones(responses))
                .concatMap(responses -> requestDiasporaPhones(responses))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onDiasporaPhonesError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(responses ->  saveDiasporaPhones(responses))
                .flatMap(responses -> requestPravoFiles(responses))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onPravoFilesError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(pravoFiles ->  savePravoFiles(pravoFiles))
                .flatMap(responses -> requestDocFiles(responses))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onDocFilesError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(docFiles -> saveDocFiles(docFiles))
                .flatMap(responses -> requestMemoFileIndex(responses))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onMemoFileIndexError(error))
                .onErrorResumeNext(Observable.empty())
                .doOnNext(memoResponses -> saveMemoFileData(memoResponses))
                .concatMap(fileDataResponse -> loadFileDataList(fileDataResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(error -> onFileDataListError(error))
                .doOnCompleted(() -> onSyncComplete())
                .map(fileData -> downloadPendingFile(fileData))
                .doAfterTerminate(() -> stopSelf())
                .subscribe(responses -> saveFileData(responses), SyncService::logSyncError));

        // The restart behaviour after the process is killed is whatever Service's default
        // onStartCommand returns; nothing here changes it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Deletes folders under the base directory whose name matches no stored document category code
     * and no pravo category code. It runs before this sync refreshes the categories, so it
     * compares against the codes kept by the previous run. A folder left behind by a category
     * removed last time is deleted here.
     */
    private Observable<Boolean> clearDirs() {
        List<File> fileList = new ArrayList<>();
        fileList.addAll(FileUtils.getDirsFromBase());

        // defaultIfEmpty(true).last() collapses the deletions into exactly one Boolean: the result
        // of the last delete, or true when no folder qualifies. Without the default, last() on an
        // empty stream fails with NoSuchElementException, and that error would reach the law texts
        // stage's handler and skip the whole sync.
        return Observable.from(fileList)
                .filter(f -> isDirNotInDocs(f))
                .filter(f -> isDirNotInPravo(f))
                .map(SyncService::deleteFolder)
                .defaultIfEmpty(true)
                .last();
    }

    /**
     * Takes the folder name from FileUtils.getDirName and checks it against document category
     * codes, the same codes saveDocCategory uses to name their folders.
     */
    private Boolean isDirNotInDocs(File f) {
        return !databaseManager.getHelper().getCategoryDocDao().isExistByCode(FileUtils.getDirName(f.getAbsolutePath()));
    }

    /**
     * Pravo folders carry the random code created in savePravoCategory, so a pravo folder survives
     * only while the category row holding that code exists.
     */
    private Boolean isDirNotInPravo(File f) {
        return  !databaseManager.getHelper().getCategoryPravoDao().isExistByCode(FileUtils.getDirName(f.getAbsolutePath()));
    }

    /**
     * The returned flag only feeds last() in clearDirs; the chain ignores it, so a failed delete
     * does not stop the sync.
     */
    static Boolean deleteFolder(File fileToDell) {
        Logger.d("Folder delete " + fileToDell.getAbsolutePath());
        return FileUtils.deleteDir(fileToDell);
    }

    /**
     * Deletes every file under the base directory that no FileData row points to by absolute path.
     * onStartCommand calls this method directly, so the directory listing and the getAll query run
     * on the calling main thread. Only the deletions wait for subscription on the io scheduler.
     * Example: a row with localpath base/a/x.pdf keeps that file, while base/a/y.pdf with no row
     * is deleted. This removes the files whose rows deleteByCategory dropped in an earlier run.
     */
    private Observable<Boolean> clearFiles() {
        List<File> fileList = new ArrayList<>();
        fileList.addAll(FileUtils.getAllFilesFromBase(FileUtils.getBaseDir()));
        List<File> fileInBase = new ArrayList<>();
        Queryable.from(databaseManager.getHelper().getFileDataDao().getAll())
                .forEachR(fileData -> addExistingFile(fileInBase, fileData));
        // Same single-value pattern as clearDirs, so the following flatMap always receives exactly
        // one item.
        return Observable.from(fileList)
                .filter(f -> isFileNotInDb(fileInBase, f))
                .map(SyncService::deleteFile)
                .defaultIfEmpty(true)
                .last();
    }

    /**
     * Only rows whose local file exists as a regular file are collected. Rows still waiting for
     * download add nothing, because there is no file on disk for them to match.
     */
    static void addExistingFile(List<File> fileInBase, FileData fileData) {
        final File file = new File(fileData.getLocalpath());
        if(file.exists() && !file.isDirectory()) {
            fileInBase.add(file);
        }
    }

    /**
     * Linear scan of the kept list for each candidate, so the work grows with the number of files
     * times the number of rows.
     */
    static Boolean isFileNotInDb(List<File> fileInBase, File f) {
        return !Queryable.from(fileInBase).any(fileFromDb -> sameAbsolutePath(f, fileFromDb));
    }

    /**
     * Matches only when the two getAbsolutePath strings are identical character for character.
     */
    static boolean sameAbsolutePath(File f, File fileByDb) {
        return f.getAbsolutePath().equals(fileByDb.getAbsolutePath());
    }

    /**
     * Plain files are removed through FileUtils.deleteDir as well, the same helper clearDirs uses
     * for folders.
     */
    static Boolean deleteFile(File fileToDell) {
        Logger.d("File delete " + fileToDell.getAbsolutePath());
        return FileUtils.deleteDir(fileToDell);
    }

    /**
     * Returns the Retrofit observable only; the HTTP call happens when concatMap subscribes to it
     * on the io scheduler.
     */
    private Observable<LawTextsResponse[]> requestLawTexts(Boolean dirsCleared) {
        return restManager.getRestService().getLawTexts(initLawTextsRequest());
    }

    /**
     * Adds one Content row per text, and nothing here deletes the rows stored by earlier runs. An
     * empty array only skips the first-name log line.
     */
    private void saveLawTextResponse(final LawTextsResponse[] responses) {
        if (responses.length > 0)
            Logger.d(responses[0].getName());
        Queryable.from(responses).forEachR(response -> saveLawText(response));
    }

    private void saveLawText(LawTextsResponse response) {
        Logger.d("name is " + response.getName());
        // The returned id is only used for logging.
        final int id = databaseManager.getHelper().getContentDao().save(new Content(response.getName(), response.getText()));
        Logger.d("Content by id " + id + " saved");
    }

    /**
     * Replaces the whole konsul set: all konsul-type Dictionary rows are deleted first, then every
     * response is saved, so entries the server no longer sends disappear. Diaspora rows share the
     * table but survive, because the delete is filtered by phone type.
     */
    private void saveKonsulPhones(final KonsulsResponse[] responses) {
        databaseManager.getHelper().getDictionaryDao().deleteByPhoneType(PhoneType.konsul.toString());
        Queryable.from(responses).forEachR(konsulResponse -> saveKonsul(konsulResponse));
    }

    private void saveKonsul(KonsulsResponse response) {
        Logger.d("Konsul adress is " + response.getAddress());
        // Konsul rows put the country in the fourth argument and pass 0.0 for both coordinates,
        // where diaspora rows pass the city and parsed coordinates.
        final int id = databaseManager.getHelper().getDictionaryDao().save(new Dictionary(
                response.getPhone3(),
                response.getPhone2(),
                response.getPhone1(),
                response.getCountry(),
                response.getAddress(),
                PhoneType.konsul.toString(),
                response.getId(),
                0.0,
                0.0
        ));

        Logger.d("KonsulPhone by id " + id + " saved");
    }

    /**
     * Same delete-then-insert replacement for diaspora rows. If one save throws partway, the rows
     * saved before it stay and the rest are missing until the next run, because the old rows are
     * already gone.
     */
    private void saveDiasporaPhones(final PhonesResponse[] responses) {
        databaseManager.getHelper().getDictionaryDao().deleteByPhoneType(PhoneType.dispora.toString());
        Queryable.from(responses).forEachR(response -> saveDiaspora(response));
    }

    private void saveDiaspora(PhonesResponse response) {
        Logger.d("Diaspora adress is " + response.getAddress());
        // Double.parseDouble throws on a lat or lon that is not a number. The exception escapes
        // this doOnNext and is handled by the pravo files stage's doOnError, which skips
        // everything after it.
        final int id = databaseManager.getHelper().getDictionaryDao().save(new Dictionary(
                response.getPhone3(),
                response.getPhone2(),
                response.getPhone1(),
                response.getCity(),
                response.getAddress(),
                PhoneType.dispora.toString(),
                response.getId(),
                Double.parseDouble(response.getLat()),
                Double.parseDouble(response.getLon())
        ));

        Logger.d("Diaspora by id " + id + " saved");
    }

    private Observable<MemoResponse> requestMemoFileIndex(FileDataResponse[] responses) {
        return restManager.getRestService().getMemoFileIndex(initMemoRequest());
    }

    /**
     * Adds a memo row only when the memo section is empty. Once any memo row exists, later runs
     * keep it and do not look at the file path the server now returns.
     */
    private void saveMemoFileData(MemoResponse responses) {
        List<FileData> fileDataSaved = databaseManager.getHelper().getFileDataDao().getFilesDataBySection(FileDataSection.memo);

        if(fileDataSaved.isEmpty()) {
            FileData fileData = new FileData();
            // The memo gets an empty site id; site ids are compared only inside the law_documents
            // and documents duplicate checks, which never read memo rows.
            fileData.setSiteId("");
            fileData.setServerpath(responses.getFile());
            fileData.setSection(FileDataSection.memo.toString());
            // Marked toupload so the download stage at the end of this same run fetches it.
            fileData.setStatus(FileDataStatus.toupload.toString());

            // Category files go to <category folder>/<random>.<ext>, but here the path is the
            // value returned by createDirIfNotExists for a new random name, with "." and the
            // server file's extension appended directly.
            final String localPathToUpload = FileUtils.createDirIfNotExists(FileUtils.createRandomName()) + "." + FileUtils.getFileExtenshion(fileData.getServerpath());
            fileData.setLocalpath(localPathToUpload);
            Logger.d("Memo file saved");
            databaseManager.getHelper().getFileDataDao().save(fileData);
        } else {
            Logger.d("Memo file is downloaded");
        }
    }

    private Observable<DocumentCategoryResponse[]> requestDocumentCategories(PravoCategoryResponse[] responses) {
        return restManager.getRestService().getDocumentCategories(initCategoryDocumentRequest());
    }

    /**
     * Two passes keep document categories in line with the server. First, each stored category
     * missing from the response is deleted together with its file rows. Then every response entry
     * whose id is not stored yet is saved and given a folder. Example: stored ids {1, 2} and
     * response ids {"2", "3"} delete 1 and its files, leave 2 as it was and add 3. Existing
     * categories are not updated, so a renamed category keeps its old name and icon.
     */
    private void saveDocCategories(final DocumentCategoryResponse[] responses) {
        List<CategoryDoc> categoryDocsToDell = databaseManager.getHelper().getCategoryDocDao().getAll();
        Observable.from(categoryDocsToDell).forEach(categoryDoc -> deleteStaleDocCategory(responses, categoryDoc));
        // Only empties this in-memory list; the database rows were already handled above.
        categoryDocsToDell.clear();

        // Re-read after the deletions so the new-category check compares against the rows that are
        // left.
        List<CategoryDoc> categoryDocs = databaseManager.getHelper().getCategoryDocDao().getAll();
        Observable.from(responses)
                .filter(categoryDocResponse -> isNewDocCategory(categoryDocs, categoryDocResponse))
                .subscribe(responseToSave -> saveDocCategory(responseToSave));
    }

    /**
     * Dropping the FileData rows leaves the files and folder on disk. On the next run clearFiles
     * and clearDirs remove them, because no row or category code refers to them any more.
     */
    private void deleteStaleDocCategory(DocumentCategoryResponse[] response, CategoryDoc categoryDoc) {
        if(!Queryable.from(response).any(respo -> sameDocCategoryId(categoryDoc, respo))) {
            databaseManager.getHelper().getCategoryDocDao().deleteCategory(categoryDoc.getSiteId());
            databaseManager.getHelper().getFileDataDao().deleteByCategory(categoryDoc.getSiteId());
        }
    }

    /**
     * Compares as text: the stored int site id is turned into a string and matched against the
     * response id exactly as sent.
     */
    static boolean sameDocCategoryId(CategoryDoc categoryDoc, DocumentCategoryResponse respo) {
        return Integer.toString(categoryDoc.getSiteId()).equals(respo.getId());
    }

    /**
     * The isEmpty test gives the same answer any() would on an empty list; it only skips the scan.
     */
    static Boolean isNewDocCategory(List<CategoryDoc> categoryDocs, DocumentCategoryResponse respo) {
        return categoryDocs.isEmpty() || !Queryable.from(categoryDocs).any(element -> SyncService.sameSiteId(respo, element));
    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric id. The failure escapes
     * saveDocCategories and ends at the konsul phones stage's error handler.
     */
    static boolean sameSiteId(DocumentCategoryResponse respo, CategoryDoc element) {
        return Integer.valueOf(respo.getId()).equals(element.getSiteId());
    }

    /**
     * The folder is named after the server's category code; saveDocFile later asks
     * createDirIfNotExists for the same code to place the category's files.
     */
    private void saveDocCategory(DocumentCategoryResponse response) {
        Logger.d("Document category name is " + response.getName());
        CategoryDoc category = new CategoryDoc();
        category.setSiteId(Integer.valueOf(response.getId()));
        category.setCode(response.getCode());
        category.setName(response.getName());
        category.setIsWritable(response.getIsWritable());
        category.setIcon(response.getIcon());
        databaseManager.getHelper().getCategoryDocDao().save(category);
        FileUtils.createDirIfNotExists(response.getCode());
    }

    private Observable<PravoCategoryResponse[]> requestPravoCategories(AnketaResponse responses) {
        return restManager.getRestService().getPravoCategories(initCategoryPravoRequest());
    }

    /**
     * Same two-pass sync as saveDocCategories, applied to pravo categories and their file rows;
     * stored entries are matched by site id, and existing rows are not updated.
     */
    private void savePravoCategories(final PravoCategoryResponse[] responses) {
        List<CategoryPravo> categoryPravosToDell = databaseManager.getHelper().getCategoryPravoDao().getAll();
        Observable.from(categoryPravosToDell).forEach(categoryPravo1 -> deleteStalePravoCategory(responses, categoryPravo1));
        categoryPravosToDell.clear();

        List<CategoryPravo> categoryPravos = databaseManager.getHelper().getCategoryPravoDao().getAll();
        Observable.from(responses)
                .filter(categoryPravoResponse -> isNewPravoCategory(categoryPravos, categoryPravoResponse))
                .subscribe(responseToSave -> savePravoCategory(responseToSave));
    }

    /**
     * Removes both the category row and its file rows. The files stay on disk until the next run's
     * cleanup finds them unreferenced.
     */
    private void deleteStalePravoCategory(PravoCategoryResponse[] response, CategoryPravo categoryPravo) {
        if(!Queryable.from(response).any(respo -> samePravoCategoryId(categoryPravo, respo))) {
            databaseManager.getHelper().getCategoryPravoDao().delete(String.valueOf(categoryPravo.getSiteId()));
            databaseManager.getHelper().getFileDataDao().deleteByCategory(categoryPravo.getSiteId());
        }
    }

    static boolean samePravoCategoryId(CategoryPravo categoryPravo, PravoCategoryResponse respo) {
        return Integer.toString(categoryPravo.getSiteId()).equals(respo.getId());
    }

    /**
     * No isEmpty shortcut is needed: any() on an empty list is false, so with no stored categories
     * every response counts as new.
     */
    static Boolean isNewPravoCategory(List<CategoryPravo> categoryPravos, PravoCategoryResponse respo) {
        return !Queryable.from(categoryPravos).any(element -> SyncService.samePravoSiteId(respo, element));
    }

    static boolean samePravoSiteId(PravoCategoryResponse respo, CategoryPravo element) {
        return Integer.valueOf(respo.getId()).equals(element.getSiteId());
    }

    /**
     * The folder code is a fresh random name, not a value from the server, so each newly seen
     * pravo category gets a new folder. savePravoFile finds it again through the category row.
     */
    private void savePravoCategory(PravoCategoryResponse response) {
        Logger.d("Pravo category name is " + response.getName());
        CategoryPravo category = new CategoryPravo();
        category.setName(response.getName());
        category.setSiteId(Integer.valueOf(response.getId()));
        category.setCode(FileUtils.createRandomName());
        databaseManager.getHelper().getCategoryPravoDao().save(category);
        FileUtils.createDirIfNotExists(category.getCode());
    }

    private Observable<FileDataResponse[]> requestPravoFiles(PhonesResponse[] responses) {
        return restManager.getRestService().getFileData(initPravoFileDataRequest());
    }

    /**
     * Adds only files whose site id is not yet among the law_documents rows. Known files keep
     * their row, local path and status, so server-side changes to an existing file are not picked
     * up here. A null array saves nothing.
     */
    private void savePravoFiles(final FileDataResponse[] responses) {
        if(responses != null) {
            // Read once before the loop, so two entries with the same id in one response both pass
            // the check and are both saved.
            List<FileData> fileDatas = databaseManager.getHelper().getFileDataDao().getFilesDataBySection(FileDataSection.law_documents);
            Observable.from(responses)
                    .filter(fileDataResponse -> isNewPravoFile(fileDatas, fileDataResponse))
                    .map(SyncService::toPravoFileData)
                    .subscribe(responseToSave -> savePravoFile(responseToSave));
        }
    }

    static Boolean isNewPravoFile(List<FileData> fileDatas, FileDataResponse respo) {
        return !Queryable.from(fileDatas).any(element -> SyncService.sameFileSiteId(respo, element));
    }

    /**
     * Compares the stored site id with the response id using String equality.
     */
    static boolean sameFileSiteId(FileDataResponse respo, FileData element) {
        return element.getSiteId().equals(respo.getId());
    }

    /**
     * The local path is left unset here; savePravoFile fills it in once the category folder is
     * known.
     */
    static FileData toPravoFileData(FileDataResponse fileDataResponse) {
        FileData fileData = new FileData();
        fileData.setName(fileDataResponse.getName());
        fileData.setCategory(fileDataResponse.getCategory());
        fileData.setDate(fileDataResponse.getDate());
        fileData.setSiteId(fileDataResponse.getId());
        fileData.setServerpath(fileDataResponse.getFile());
        fileData.setSection(FileDataSection.law_documents.toString());
        fileData.setStatus(FileDataStatus.toupload.toString());

        return fileData;
    }

    /**
     * Finds the category by the file's category value and builds <category folder>/<random
     * name>.<extension of the server path>. For example, a server path ending in .pdf becomes
     * <folder>/<random>.pdf. The random name gives a re-added file a new local path each time.
     */
    private void savePravoFile(FileData response) {
        Logger.d("Pravo file name is " + response.getName());
        CategoryPravo categoryPravo = databaseManager.getHelper().getCategoryPravoDao().getCategoryBySiteId(response.getCategory());
        final String localPathToUpload = FileUtils.createDirIfNotExists(categoryPravo.getCode()) + "/" +
                FileUtils.createRandomName() + "." + FileUtils.getFileExtenshion(response.getServerpath());
        response.setLocalpath(localPathToUpload);
        databaseManager.getHelper().getFileDataDao().save(response);
    }

    /**
     * Konsul and diaspora contacts come from separate actions and end up in the same Dictionary
     * table under different phone types.
     */
    private Observable<KonsulsResponse[]> requestKonsulsPhones(DocumentCategoryResponse[] responses) {
        return restManager.getRestService().getKonsulsPhones(initKonsulRequest());
    }

    private Observable<PhonesResponse[]> requestDiasporaPhones(KonsulsResponse[] responses) {
        return restManager.getRestService().getDiasporaPhones(initPhonesRequest());
    }

    private Observable<FileDataResponse[]> requestDocFiles(FileDataResponse[] responses) {
        return restManager.getRestService().getFileData(initDocsFileDataRequest());
    }

    /**
     * Mirrors savePravoFiles for the documents section, resolving folders through CategoryDoc
     * instead of CategoryPravo.
     */
    private void saveDocFiles(final FileDataResponse[] responses) {
        if(responses != null) {
            List<FileData> fileDatas = databaseManager.getHelper().getFileDataDao().getFilesDataBySection(FileDataSection.documents);
            Observable.from(responses)
                    .filter(fileDataResponse -> isNewDocFile(fileDatas, fileDataResponse))
                    .map(SyncService::toDocFileData)
                    .subscribe(responseToSave -> saveDocFile(responseToSave));
        }
    }

    static Boolean isNewDocFile(List<FileData> fileDatas, FileDataResponse respo) {
        return !Queryable.from(fileDatas).any(element -> SyncService.sameDocFileSiteId(respo, element));
    }

    static boolean sameDocFileSiteId(FileDataResponse respo, FileData element) {
        return element.getSiteId().equals(respo.getId());
    }

    /**
     * Differs from toPravoFileData only in the section it sets, and that section keeps the pravo
     * and document duplicate checks apart.
     */
    static FileData toDocFileData(FileDataResponse fileDataResponse) {
        FileData fileData = new FileData();
        fileData.setName(fileDataResponse.getName());
        fileData.setCategory(fileDataResponse.getCategory());
        fileData.setDate(fileDataResponse.getDate());
        fileData.setSiteId(fileDataResponse.getId());
        fileData.setServerpath(fileDataResponse.getFile());
        fileData.setSection(FileDataSection.documents.toString());
        fileData.setStatus(FileDataStatus.toupload.toString());
        return fileData;
    }

    /**
     * Same path scheme as savePravoFile, using the document category's server code as the folder
     * name.
     */
    private void saveDocFile(FileData response) {
        Logger.d("Doc file name is " + response.getName());
        CategoryDoc categoryDoc = databaseManager.getHelper().getCategoryDocDao().getCategoryBySiteId(response.getCategory());
        final String localPathToUpload = FileUtils.createDirIfNotExists(categoryDoc.getCode()) + "/" +
                FileUtils.createRandomName() + "." + FileUtils.getFileExtenshion(response.getServerpath());
        response.setLocalpath(localPathToUpload);
        databaseManager.getHelper().getFileDataDao().save(response);
    }

    /**
     * Emits every FileData row of every section and status. concatMap subscribes after
     * saveMemoFileData, so the list includes the new memo row. downloadPendingFile then skips rows
     * not marked toupload.
     */
    private Observable<FileData> loadFileDataList(MemoResponse fileDataResponses) {
        return Observable.from(databaseManager.getHelper().getFileDataDao().getAll());
    }

    /**
     * Asynchronous download: enqueue hands the response to a callback, and SaveFile writes the
     * body and stores the status itself. On a network failure only the message is logged, and the
     * row keeps its status.
     */
    private void downloadPendingFileAsync(FileData fileData) {
        if(fileData.getStatus().equals(FileDataStatus.toupload.toString())) {
            restManager.getRestService().downloadFile(fileData.getServerpath())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            SaveFile saveFile = new SaveFile(databaseManager, fileData);
                            saveFile.execute(response);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Logger.d(t.getMessage());
                        }
                    });
        }
    }

    /**
     * Runs inside the chain's map on an io thread, so execute() blocks that thread, and files are
     * fetched one at a time in row order. An IOException from the call is only printed; the row
     * comes back still marked toupload and is tried again on the next run.
     */
    private FileData downloadPendingFile(FileData fileData) {
        if(fileData.getStatus().equals(FileDataStatus.toupload.toString())) {
            try {
                final Response<ResponseBody> responseBody = restManager.getRestService().downloadFile(fileData.getServerpath()).execute();
                saveFile(responseBody, fileData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileData;
    }

    /**
     * Reads the whole body into memory with bytes() before writing, so each file is held in full
     * while it is saved. Any failure sets the row back to toupload and deletes whatever was
     * written, so a partial file is never marked loaded. The status change is made only in memory
     * here; saveFileData in the subscriber persists it.
     */
    private FileData saveFile(Response<ResponseBody> response, FileData fileData) {
        boolean acceptableResponse = true;
        if (response.isSuccessful()) {
            final File file = new File(fileData.getLocalpath());
            FileOutputStream fileOutputStream = null;
            try {
                // Opening the stream creates or truncates the file; it throws
                // FileNotFoundException when the file cannot be created, for example when its
                // parent folder is missing.
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                Logger.d("SyncService" + e.getMessage());
                acceptableResponse = false;
            }
            if (fileOutputStream != null) {
                try {
                    if (!file.exists())
                        file.createNewFile();
                    final byte[] contentInBytes = response.body().bytes();
                    fileOutputStream.write(contentInBytes);
                    fileOutputStream.flush();
                } catch (IOException e) {
                    Logger.d("SyncService" + e.getMessage());
                    acceptableResponse = false;
                } finally {
                    try {
                        // A failed close after a successful write still counts as a failed
                        // download.
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Logger.d("SyncService" + e.getMessage());
                        acceptableResponse = false;
                    }
                }
            }
        } else {
            // An unsuccessful HTTP response leaves the body unread and is treated as a failed
            // download.
            acceptableResponse = false;
        }
        if(acceptableResponse) {
            fileData.setStatus(FileDataStatus.loaded.toString());
            Logger.d("SyncService Donwload file success " + fileData.getName()) ;
        } else {
            fileData.setStatus(FileDataStatus.toupload.toString());
            Logger.d("SyncService Donwload file error, erase " + fileData.getName());
            final File file = new File(fileData.getLocalpath());
            // The check means a local path naming a folder is never deleted here.
            if(file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
        return fileData;
    }

    private Observable<AnketaDictionariesResponse> requestAnketaDictionaries(LawTextsResponse[] responses) {
        return restManager.getRestService().getAnketaDictionaries(initAnketaDictionariesRequest());
    }

    private Observable<AnketaResponse> requestAnketa(AnketaDictionariesResponse responses) {
        return restManager.getRestService().getAnketa(initAnketaRequest());
    }

    /**
     * Replaces the whole anketa dictionary table: deleteAll runs first, then eight lists are
     * saved, each under its DictionaryAnketa type, so lookups name both the type and the code. If
     * a list throws partway, the table stays partly filled until the next run.
     */
    private void saveAnketaDictionaries(AnketaDictionariesResponse responses) {
        databaseManager.getHelper().getDictionaryAnketaDao().deleteAll();
        Observable.from(responses.getCountries()).forEach(countries ->saveCountryDictionary(countries));
        Observable.from(responses.getDriverCards()).forEach(driverCardsBean -> saveDriverCardDictionary(driverCardsBean));
        Observable.from(responses.getLangs()).forEach(langsBean ->saveLangDictionary(langsBean));
        Observable.from(responses.getLangsLevel()).forEach(langsLevelBean -> saveLangLevelDictionary(langsLevelBean));
        Observable.from(responses.getNationality()).forEach(nationalityBean -> saveNationalityDictionary(nationalityBean));
        Observable.from(responses.getProfessions()).forEach(professionsBean -> saveProfessionDictionary(professionsBean));
        Observable.from(responses.getReligion()).forEach(religionBean -> saveReligionDictionary(religionBean));
        Observable.from(responses.getEducationTypesList()).forEach(educationTypesBean -> saveEducationDictionary(educationTypesBean));
    }

    /**
     * Only the countries list logs each saved code.
     */
    private void saveCountryDictionary(AnketaDictionariesResponse.CountriesBean dictionary) {
        databaseManager.getHelper().getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.countries.toString(), dictionary.getCode(), dictionary.getName()));
        Logger.d(" Anceta dictionary saved by code " + dictionary.getCode());
    }

    private void saveDriverCardDictionary(AnketaDictionariesResponse.DriverCardsBean dictionary) {
        databaseManager.getHelper().getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.driver_cards.toString(), dictionary.getCode(), dictionary.getName()));
    }

    private void saveLangDictionary(AnketaDictionariesResponse.LangsBean dictionary) {
        databaseManager.getHelper().getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.langs.toString(), dictionary.getCode(), dictionary.getName()));
    }

    private void saveLangLevelDictionary(AnketaDictionariesResponse.LangsLevelBean dictionary) {
        databaseManager.getHelper().getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.langs_level.toString(), dictionary.getCode(), dictionary.getName()));
    }

    private void saveNationalityDictionary(AnketaDictionariesResponse.NationalityBean dictionary) {
        databaseManager.getHelper().getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.nationality.toString(), dictionary.getCode(), dictionary.getName()));
    }

    private void saveProfessionDictionary(AnketaDictionariesResponse.ProfessionsBean dictionary) {
        databaseManager.getHelper().getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.professions.toString(), dictionary.getCode(), dictionary.getName()));
    }

    private void saveReligionDictionary(AnketaDictionariesResponse.ReligionBean dictionary) {
        databaseManager.getHelper().getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.religion.toString(), dictionary.getCode(), dictionary.getName()));
    }

    /**
     * Education entries come from getEducationTypesList and are stored under the education type,
     * which convertAnketaToSave looks up for the first education record.
     */
    private void saveEducationDictionary(AnketaDictionariesResponse.LangsBean.EducationTypesBean dictionary) {
        databaseManager.getHelper().getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.education.toString(), dictionary.getCode(), dictionary.getName()));
    }

    /**
     * Stores nothing when the server's nameLat1 is empty, which leaves any earlier stored anketa
     * as it was. Otherwise the converted request is serialized and saved as a SingleStore row of
     * type anketa.
     */
    private void saveAnketa(AnketaResponse response) {
        if(!response.getNameLat1().equals("")) {
            SaveAnketaRequest saveAnketaRequest = convertAnketaToSave(response);
            SingleStore singleStoreAnketa = new SingleStore(SerialisationUtils.serializeObject(saveAnketaRequest), SingleStoreType.anketa);
            databaseManager.getHelper().getSingleStoreDao().save(singleStoreAnketa);
            Logger.d(" Anketa saved");
        }
    }

    /**
     * Starts from a save_anketa request that already carries the lang and base fields, then fills
     * its data. Plain fields are copied as received. Each dictionary field is replaced by
     * "code;name" from the local anketa dictionary; for example, a grazdanstvo code "12" whose
     * countries entry has name "N" becomes "12;N".
     */
    private SaveAnketaRequest convertAnketaToSave(AnketaResponse response) {
        SaveAnketaRequest saveAnketaRequest = initSaveAnketaRequest();
        saveAnketaRequest.getData().setName1(response.getName1());
        saveAnketaRequest.getData().setNameLat1(response.getNameLat1());
        saveAnketaRequest.getData().setName2(response.getName2());
        saveAnketaRequest.getData().setNameLat2(response.getNameLat2());
        saveAnketaRequest.getData().setZagranNumber(response.getZagranNumber());
        saveAnketaRequest.getData().setZagranKem(response.getZagranKem());
        saveAnketaRequest.getData().setZagranDate(response.getZagranDate());

        // Seven fields are resolved this way: countries, professions, nationality, religion,
        // langs, driver_cards and langs_level, plus education for the first record below.
        final AnketaItem anketaItemCountries = databaseManager.getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.countries, response.getGrazdanstvo());
        final String itemCountries = anketaItemCountries.getCode() + ";" + anketaItemCountries.getName();

        final AnketaItem anketaItemSpec = databaseManager.getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.professions, response.getProfession());
        final String itemSpec = anketaItemSpec.getCode() + ";" + anketaItemSpec.getName();

        final AnketaItem anketaItemNacional = databaseManager.getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.nationality, response.getNationality());
        final String itemNacional = anketaItemNacional.getCode() + ";" + anketaItemNacional.getName();

        final AnketaItem anketaItemReligion = databaseManager.getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.religion, response.getReligion());
        final String itemReligion = anketaItemReligion.getCode() + ";" + anketaItemReligion.getName();

        final AnketaItem anketaItemLang = databaseManager.getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.langs, response.getForeignLang());
        final String itemLang = anketaItemLang.getCode() + ";" + anketaItemLang.getName();

        saveAnketaRequest.getData().setGrazdanstvo(itemCountries);
        saveAnketaRequest.getData().setProfession(itemSpec);
        saveAnketaRequest.getData().setNationality(itemNacional);
        saveAnketaRequest.getData().setCityBirth(response.getCityBirth());
        saveAnketaRequest.getData().setAddressPropiska(response.getAddressPropiska());
        saveAnketaRequest.getData().setBirthday(response.getBirthday());
        saveAnketaRequest.getData().setFamily(response.getFamily());
        saveAnketaRequest.getData().setReligion(itemReligion);
        saveAnketaRequest.getData().setForeignLang(itemLang);
        saveAnketaRequest.getData().setVezdRf(response.getVezdRf());
        saveAnketaRequest.getData().setVezdRfUved(response.getVezdRfUved());
        saveAnketaRequest.getData().setVyezdRf(response.getVyezdRf());

        saveAnketaRequest.getData().setPatent(response.getPatent());
        saveAnketaRequest.getData().setPatentNum(response.getPatentNum());
        saveAnketaRequest.getData().setPatentDate(response.getPatentDate());
        saveAnketaRequest.getData().setPatentUved(response.getPatentUved());

        saveAnketaRequest.getData().setStrahovka(response.getStrahovka());
        saveAnketaRequest.getData().setStrahovkaNum(response.getStrahovkaNum());
        saveAnketaRequest.getData().setStrahovkaMed(response.getStrahovkaMed());
        saveAnketaRequest.getData().setStrahovkaMedNum(response.getStrahovkaMedNum());

        saveAnketaRequest.getData().setPhone(response.getPhone());
        saveAnketaRequest.getData().setPhoneCity(response.getPhoneCity());
        saveAnketaRequest.getData().setEmail1(response.getEmail1());
        saveAnketaRequest.getData().setEmail2(response.getEmail2());
        saveAnketaRequest.getData().setSkype(response.getSkype());
        saveAnketaRequest.getData().setWhatsup(response.getWhatsup());
        saveAnketaRequest.getData().setViber(response.getViber());
        saveAnketaRequest.getData().setICQ(response.getICQ());

        saveAnketaRequest.getData().setAddressTime(response.getAddressTime());
        saveAnketaRequest.getData().setAddressTimeDate(response.getAddressTimeDate());

        final AnketaItem anketaItemPrava = databaseManager.getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.driver_cards, response.getDriverCards());
        final String itemPrava = anketaItemPrava.getCode()+";"+anketaItemPrava.getName();

        saveAnketaRequest.getData().setDriverCards(itemPrava);

        final AnketaItem anketaItemLangLevel = databaseManager.getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.langs_level, response.getLangsLevel());
        final String itemLangLevel = anketaItemLangLevel.getCode()+";"+anketaItemLangLevel.getName();

        saveAnketaRequest.getData().setLangsLevel(itemLangLevel);

        // Only the first education entry is converted, and later entries are not copied. A null or
        // empty list adds nothing.
        if((response.getEducation() != null) && (response.getEducation().size() > 0)) {
            final AnketaItem anketaItemStudi = databaseManager.getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.education, response.getEducation().get(0).getTip());
            final String itemStudi = anketaItemStudi.getCode()+";"+anketaItemStudi.getName();
            final String studiId = response.getEducation().get(0).getId();
            final String studiName = response.getEducation().get(0).getName();
            final String studiDateFrom = response.getEducation().get(0).getDateFrom();
            final String studiDateTo = response.getEducation().get(0).getDateTo();

            // Appends to the education list that the newly built request already holds.
            saveAnketaRequest.getData().getEducation().add(saveAnketaRequest.getData().createEducation(studiId, studiName, itemStudi, studiDateFrom, studiDateTo));
        }
        return saveAnketaRequest;
    }

    /**
     * Called once per row emitted by loadFileDataList, after downloadPendingFile. It writes back
     * every row, including rows that were already loaded and did not change.
     */
    private void saveFileData(FileData fileUploadData) {
        databaseManager.getHelper().getFileDataDao().save(fileUploadData);
        Logger.d("onNext for " + fileUploadData.getLocalpath() + " with status " + fileUploadData.getStatus());
    }

    /**
     * The stage handlers differ only in logging: some print the stack trace and message first, the
     * rest just broadcast ERROR.
     */
    private void onLawTextsError(Throwable error) {
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onPravoCategoriesError(Throwable error) {
        error.printStackTrace();
        Logger.e("Error is " + error.getMessage());
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    /**
     * Also receives failures thrown by saveMemoFileData, which runs just above this stage.
     */
    private void onFileDataListError(Throwable error) {
        error.printStackTrace();
        Logger.e("Error is " + error.getMessage());
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onAnketaDictionariesError(Throwable error) {
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onAnketaError(Throwable error) {
        error.printStackTrace();
        Logger.e("Error is " + error.getMessage());
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onDocumentCategoriesError(Throwable error) {
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onDiasporaPhonesError(Throwable error) {
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onPravoFilesError(Throwable error) {
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onDocFilesError(Throwable error) {
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onKonsulsPhonesError(Throwable error) {
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    private void onMemoFileIndexError(Throwable error) {
        sendBroadcastStatus(EVENT_STATUS_ERROR);
    }

    /**
     * Besides failures passed on by onFileDataListError, this receives exceptions thrown by
     * downloadPendingFile or saveFileData. Those sit below the last doOnError, so they arrive here
     * without any ERROR broadcast.
     */
    private static void logSyncError(Throwable error) {
        Logger.d("onError " + error.getMessage());
    }

    /**
     * Runs on the io thread once the chain completes, including after an earlier stage failed and
     * was turned into completion.
     */
    private void onSyncComplete() {
        sendBroadcastStatus(EVENT_STATUS_STOP);
    }

    /**
     * Each init*Request helper builds its request the same way: the "lang" preference goes into
     * the constructor, RestManager adds the base fields, and the action string selects the server
     * operation.
     */
    private LawTextsRequest initLawTextsRequest() {
        LawTextsRequest request = new LawTextsRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_pravo_texts");
        return request;
    }

    private PravoCategoryRequest initCategoryPravoRequest() {
        PravoCategoryRequest request = new PravoCategoryRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_pravo_docs_raz");
        return request;
    }

    private DocumentCategoryRequest initCategoryDocumentRequest() {
        DocumentCategoryRequest request = new DocumentCategoryRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_documents_raz");
        return request;
    }

    private KonsulsRequest initKonsulRequest() {
        KonsulsRequest request = new KonsulsRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_embassy_contacts");
        return request;
    }

    private PhonesRequest initPhonesRequest() {
        PhonesRequest request = new PhonesRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_pravo_contacts");
        return request;
    }

    private MemoRequest initMemoRequest() {
        MemoRequest request = new MemoRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_pravo_memo");
        return request;
    }

    private FileDataRequest initPravoFileDataRequest() {
        FileDataRequest request = new FileDataRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_pravo_docs");
        return request;
    }

    private FileDataRequest initDocsFileDataRequest() {
        FileDataRequest request = new FileDataRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_documents");
        return request;
    }

    private AnketaDictionariesRequest initAnketaDictionariesRequest() {
        AnketaDictionariesRequest request = new AnketaDictionariesRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_anketa_dictionaries");
        return request;
    }

    private AnketaRequest initAnketaRequest() {
        AnketaRequest request = new AnketaRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_anketa");
        return request;
    }

    /**
     * In this class it is used only by convertAnketaToSave, whose result saveAnketa serializes
     * into SingleStore; the sync itself does not send it.
     */
    private SaveAnketaRequest initSaveAnketaRequest() {
        SaveAnketaRequest request = new SaveAnketaRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("save_anketa");
        return request;
    }

    /**
     * Background writer for downloadPendingFileAsync. doInBackground writes the body with the same
     * steps as saveFile and returns whether they succeeded. onPostExecute sets the status, saves
     * the row right away and deletes a partial file on failure, unlike the synchronous path, which
     * leaves saving to saveFileData.
     */
    private class SaveFile extends AsyncTask<Response<ResponseBody>, Void, Boolean> {

        /**
         * Hides the service's field of the same name; downloadPendingFileAsync passes the
         * service's own instance, so both refer to the same object.
         */
        private DatabaseManager databaseManager;
        private FileData fileData;

        public SaveFile(DatabaseManager databaseManager, FileData fileData) {
            this.databaseManager = databaseManager;
            this.fileData = fileData;
        }

        @Override
        protected Boolean doInBackground(Response<ResponseBody>... responses) {
            Response<ResponseBody> response = responses[0];
            boolean acceptableResponse = true;
            if (response.isSuccessful()) {
                final File file = new File(fileData.getLocalpath());
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    Logger.d("SyncService" + e.getMessage());
                    acceptableResponse = false;
                }
                if (fileOutputStream != null) {
                    try {
                        if (!file.exists())
                            file.createNewFile();
                        final byte[] contentInBytes = response.body().bytes();
                        fileOutputStream.write(contentInBytes);
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        Logger.d("SyncService" + e.getMessage());
                        acceptableResponse = false;
                    } finally {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            Logger.d("SyncService" + e.getMessage());
                            acceptableResponse = false;
                        }
                    }
                }
            } else {
                acceptableResponse = false;
            }
            return acceptableResponse;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(result) {
                fileData.setStatus(FileDataStatus.loaded.toString());
                databaseManager.getHelper().getFileDataDao().save(fileData);
                Logger.d("SyncService Donwload file success " + fileData.getName()) ;
            } else
            {
                fileData.setStatus(FileDataStatus.toupload.toString());
                databaseManager.getHelper().getFileDataDao().save(fileData);
                Logger.d("SyncService Donwload file error, erase " + fileData.getName());
                final File file = new File(fileData.getLocalpath());
                if(file.exists() && !file.isDirectory()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * LocalBroadcastManager keeps the intent inside this app's process and delivers it to
     * registered receivers on the main thread, whichever thread sends it.
     */
    private void sendBroadcastStatus(int eventStatus) {
        Logger.d("Sending status is " + eventStatus);

        final Intent intent = new Intent(ACTION);
        intent.putExtra(EVENT_SYNC_STATUS, eventStatus);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
