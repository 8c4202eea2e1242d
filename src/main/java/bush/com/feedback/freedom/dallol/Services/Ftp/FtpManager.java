/*
 * Uploads a local file to one fixed FTP server, either as a plain blocking call or wrapped in an
 * RxJava Observable. Both paths follow the same sequence on a new client: connect, log in, switch
 * to binary mode and passive mode, upload, then disconnect. uploadFile reports progress only
 * through a listener that must be set beforehand with setFtpTransferListener, and it swallows
 * errors. rxUploadFile instead passes errors to the subscriber and emits the file once the upload
 * call has returned.
 */
package bush.com.feedback.freedom.dallol.Services.Ftp;

import android.content.Context;

import com.orhanobut.logger.Logger;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;

import rx.Observable;

public class FtpManager {

    /**
     * Listener handed to uploadFile; it stays null until setFtpTransferListener is called.
     */
    private FTPDataTransferListener fTPDataTransferListener;
    private Context context;
    private static final String HOST = "files.example";
    private static final String USER = "USER_PLACEHOLDER";
    private static final String PASS = "PASSWORD_PLACEHOLDER";
    private static final Integer PORT = 21;
    private String LOG;

    public FtpManager(Context context) {
        this.context = context;
        LOG = this.getClass().getSimpleName();
    }

    public void setFtpTransferListener(FTPDataTransferListener fTPDataTransferListener) {
       this.fTPDataTransferListener = fTPDataTransferListener;
    }

    public void uploadFile(File file){
        FTPClient client = new FTPClient();
        try {
            client.connect(HOST, PORT);
            client.login(USER, PASS);
            // Binary mode sends the bytes unchanged, so images and archives are not altered by
            // line-ending conversion.
            client.setType(FTPClient.TYPE_BINARY);
            // Passive mode makes the client open the data connection, which is the usual choice
            // behind NAT or a firewall.
            client.setPassive(true);
            client.upload(file, fTPDataTransferListener);
            client.disconnect(true);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Disconnecting again after a failure closes a connection that may still be open;
                // a second failure here is only printed.
                client.disconnect(true);
            } catch (Exception e2){
                e2.printStackTrace();
            }
        }
    }

   /**
    * Nothing runs until subscription, and the work runs on the subscribing thread unless a
    * scheduler is applied, so the caller should pick a background scheduler.
    */
   public Observable<File> rxUploadFile(File file){
       return Observable.create(subscriber -> {
           FTPClient client = new FTPClient();
           try {
               client.connect(HOST, PORT);
               client.login(USER, PASS);
               client.setType(FTPClient.TYPE_BINARY);
               client.setPassive(true);
               // The transfer callbacks here only log completion; progress and failure are seen
               // through the exception path, not through these methods.
               client.upload(file, new FTPDataTransferListener() {
                   @Override
                   public void started() {

                   }

                   @Override
                   public void transferred(int i) {

                   }

                   @Override
                   public void completed() {
                       Logger.d(" Uploading success");
                   }

                   @Override
                   public void aborted() {

                   }

                   @Override
                   public void failed() {

                   }
               });
               Logger.d(" Start uploading");
               client.disconnect(true);
           } catch (Exception e) {
               // The subscriber gets the original upload error even when the disconnect attempt
               // throws as well.
               try {
                   client.disconnect(true);
                   Logger.d(" Error is " + e.getMessage());
                   subscriber.onError(e);
               } catch (Exception e2){
                   Logger.d(" Error is " + e2.getMessage());
                   subscriber.onError(e);
               }
               // Returning here keeps onNext and onCompleted from following onError.
               return;
           }
           //Ждать коллбек с завершением загрузки
           subscriber.onNext(file);
           // Reached only when every step succeeded, so a subscriber gets one file and then
           // completion.
           subscriber.onCompleted();
       });
    }

}
