/*
 * Checks the server for a newer build of this app and fetches it in the background. Each start
 * command sends a get_version request on an io thread, and failures are logged and end the stream
 * quietly. activateValidVersion turns the returned file names into version numbers and keeps the
 * highest. Only if that number is above this build does it download the file with a blocking call,
 * save it as app.apk through saveFile and check it with isSignedLikeInstalledApp. A file that
 * passes leads to an ACTION broadcast, and one that fails is deleted.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.support.annotation.Nullable;

import bush.com.feedback.freedom.dallol.Domain.Rest.VersionsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.VersionsResponse;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.math.operators.OperatorMinMax;
import rx.schedulers.Schedulers;

public class UpdateService extends Service {
    private DatabaseManager databaseManager;
    private RestManager restManager;
    private String LOG;
    private Context context;

    /**
     * Action of the broadcast sent after a downloaded APK is saved and passes the signature check;
     * the intent carries no extras.
     */
    public static final String ACTION = "bush.com.feedback.freedom.dallol.UpdateService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before the first onStartCommand, so the REST client and context
        // used by the update chain are ready by then.
        databaseManager = DatabaseManager.getInstance();
        context = this;
        LOG = getClass().getSimpleName();
        restManager = new RestManager(context);
        Logger.d("onStartCommand");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new request is sent on every start, and both subscribeOn and observeOn use the io
        // scheduler, so activateValidVersion and its blocking download run off the main thread.
        restManager.getRestService().getApplicationVersions(initVersionsRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError((Throwable throwable) -> {
                    Logger.d(" Error");
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe(versionsResponses -> activateValidVersion(versionsResponses));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it is driven through start
        // commands.
        return null;
    }

    private VersionsRequest initVersionsRequest() {
        VersionsRequest versionsRequest = new VersionsRequest();
        // The base fields come from RestManager first and the action is set afterwards, so
        // get_version is the action sent.
        restManager.initBaseRequest(versionsRequest);
        versionsRequest.setAction("get_version");
        return versionsRequest;
    }

    /**
     * Returns the written file, replacing any earlier app.apk. A non-success status or an error
     * while opening, writing or closing the stream marks the result unacceptable; then any partial
     * file is deleted and null is returned.
     */
    private File saveFile(Response<ResponseBody> response) {
        boolean acceptableResponse = true;
        File file = new File(FileUtils.createBaseDirIfNotExists(), "app.apk");
        if (response.isSuccessful()) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                Logger.d("SyncService" + e.getMessage());
                acceptableResponse = false;
            }

            if (fileOutputStream != null) {
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    // The whole body is read into one byte array before writing, so the full APK
                    // is held in memory at once.
                    byte[] contentInBytes = response.body().bytes();
                    fileOutputStream.write(contentInBytes);
                    fileOutputStream.flush();

                } catch (IOException e) {
                    Logger.d("SyncService" + e.getMessage());
                    acceptableResponse = false;
                } finally {
                    try {
                        // Close runs even after a write error, and a failed close also rejects the
                        // file, since its contents may be incomplete.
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

        if (acceptableResponse == false) {
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
            file = null;
        }

        return file;
    }

    /**
     * True only when the archive parses, both it and the installed app have at least one
     * signature, the archive's package name equals this app's, and the two sets of signatures are
     * equal. A NameNotFoundException gives false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            if (!context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            // Comparing as sets ignores the order in which signatures are listed.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d("SyncService" + e.getMessage());
            return false;
        }
    }

    /**
     * The version number is the server file name without extension, parsed as an integer; entries
     * that do not parse are skipped. With this build at 31 and server versions 30, 32 and 33, only
     * 33 is downloaded; if the highest is 31 or lower, or no entry parses, nothing happens.
     */
    public void activateValidVersion(VersionsResponse[] versionsResponses) {
        // Version number of this build; only a newer server version is downloaded
        Integer nowVersion = 31;
        List<VersionsResponse> responses = Arrays.asList(versionsResponses);
        List<Version> versions = new ArrayList<>();
        for (VersionsResponse versionsResponse : responses) {
            try {
                String serverUrl = versionsResponse.getFile();
                Logger.d("VersionsResponse Server url " + serverUrl);
                String serverFileName = FileUtils.getNameWithoutExtenshion(serverUrl);
                Logger.d("VersionsResponse Server filname " + serverFileName);
                // A name such as "32" gives 32, while "v32" throws NumberFormatException and that
                // entry is dropped.
                Integer versionNumber = Integer.valueOf(serverFileName);
                // The url kept is the full file value from the server, not the stripped name,
                // because it is later passed to downloadFile.
                Version version = new Version(versionsResponse.getFile(), versionNumber);
                versions.add(version);
            } catch (NumberFormatException e) {
                Logger.d("VersionsResponse" + e.getMessage());
            }
        }
        // Emits only the entry with the largest number; errors in this chain reach the second
        // subscribe callback, which logs them as no actual version.
        OperatorMinMax
                .max(Observable.from(versions), (final Version lhs, final Version rhs) -> {
                    return lhs.getVersion().compareTo(rhs.getVersion());
                })
                .filter(version -> nowVersion < version.getVersion())
                .subscribe((version) -> {
                    String url = version.getUrl();
                    // An empty file value has no download target, so it is logged and skipped.
                    if (url.equals("")) {
                        Logger.d(" No actual version");
                    } else {
                        try {
                            Logger.d(" Download the " + url);
                            // execute() blocks until the response arrives, so callers of this
                            // public method must be off the main thread; the onStartCommand chain
                            // already is.
                            Response<ResponseBody> responseBody = restManager.getRestService().downloadFile(url).execute();
                            File savedFile = saveFile(responseBody);
                            // Null from saveFile means the download or write failed and nothing
                            // was kept.
                            if (savedFile != null && savedFile.exists() && !savedFile.isDirectory()) {
                                if (isSignedLikeInstalledApp(savedFile)) {
                                    Logger.d(" Actualy saved " + savedFile.getAbsolutePath());
                                    Intent intent = new Intent(ACTION);
                                    // The broadcast is sent only after the signature check, so
                                    // listeners hear of an APK only when it is signed like the
                                    // installed app.
                                    context.sendBroadcast(intent);
                                } else {
                                    Logger.d(" Signature of downloaded file does not match");
                                    // A mismatching download is removed so no unverified app.apk
                                    // stays in the base directory.
                                    savedFile.delete();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> Logger.d(" No actual version"));
    }

    /**
     * Pairs a download url with its parsed number so the max step can compare by number and still
     * keep the url.
     */
    class Version {
        private String url;
        private Integer version;

        public Version(String url, Integer version) {
            this.url = url;
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Integer getVersion() {
            return version;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }
    }
}
