/*
 * Captures the window that holds a given view as a JPEG file and offers it through a chooser for
 * sending by e-mail. screenShot runs three steps in order: it reads the root view's drawing cache
 * as a bitmap, writes that bitmap to a new image file, then builds a multi-attachment send intent
 * for that file. The constructor stores the view and the activity, and the activity serves as the
 * context that starts the chooser and shows the error toast.
 */
package bush.com.feedback.freedom.dallol.Services.Debug;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.TimeUtils;

import com.innahema.collections.query.queriables.Queryable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Screenshot {
    private AppCompatActivity activity;
    private View view;
    public Screenshot(View view, AppCompatActivity activity){
            this.view = view;
        this.activity = activity;
    }

    public void init(){
    }

    public void screenShot(){
        // The root view is used, so the capture covers the whole window and not only the view
        // passed in.
        Bitmap bitmapScreen = getBitmapOFRootView(view);
        File file = createImage(bitmapScreen);
        sendEmailWhithAttach(activity, file);
    }

    private Bitmap getBitmapOFRootView(View v) {
        View rootview = v.getRootView();
        // Turning on the drawing cache makes getDrawingCache return the rendered content rather
        // than nothing.
        rootview.setDrawingCacheEnabled(true);
        return rootview.getDrawingCache();
    }

  private File createImage(Bitmap bmp){
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Quality 100 is the highest JPEG quality, so the image is compressed as little as possible,
      // and the encoding happens in memory before any file is opened.
      bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
      File file = null;
      FileOutputStream outputStream;
      try {
          file = FileUtils.createImageFile();
          outputStream = new FileOutputStream(file);
          outputStream.write(bytes.toByteArray());
          outputStream.close();
      } catch (Exception e) {
          e.printStackTrace();
      }
      // Returns null when FileUtils.createImageFile throws, or the file as far as it got written
      // when a later write step fails; any exception is only printed.
      return file;
  }



    private void sendEmailWhithAttach(Context context, File file){
        try{
            Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
            i.setType("text/plain");

            List<File> files = new ArrayList<>();
            files.add(file);
            ArrayList<Uri> uris = new ArrayList<Uri>();
            Queryable.from(files).forEachR(p ->uris.add(Uri.fromFile(p)));
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"reports@mail.example"});
            // The subject carries the current time, for example "Screenshot 2020-01-31 14:05:09",
            // so separate reports can be told apart.
            i.putExtra(Intent.EXTRA_SUBJECT, "Screenshot " + TimeUtils.getDateString(TimeUtils.getNowTime(), "yyyy-MM-dd HH:mm:ss"));
            i.putExtra(Intent.EXTRA_TEXT   , "Dallol screenshot");
            // A chooser lets the user pick the mail app instead of going straight to a default
            // handler.
            context.startActivity(Intent.createChooser(i, "Send mail"));
        } catch (ActivityNotFoundException ex) {
            // When no activity can handle the intent, the user sees a toast and no exception is
            // thrown.
            Toast.makeText(context, StringUtils.getString(context,R.string.intent_error_email), Toast.LENGTH_LONG).show();
        }
    }

}
