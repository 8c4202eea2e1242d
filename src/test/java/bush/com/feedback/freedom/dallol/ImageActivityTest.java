/*
 * Robolectric test of the image screen. It writes a 24 by 16 JPEG to a temporary file and passes
 * its path under ImageActivity.URL inside a Bundle stored as the NavigationUtils.DATA extra. It
 * waits until the view holds a bitmap of the file's width, then checks that a tap finishes the
 * screen.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void showsTheLocalImageAndClosesOnTap() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        image.deleteOnExit();
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "jpg", image);
        Bundle data = new Bundle();
        data.putString(ImageActivity.URL, image.getPath());
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra(NavigationUtils.DATA, data)).setup().get();
        ImageView view = (ImageView) activity.findViewById(R.id.imageViewBase);
        // Each poll advances the main looper by 200 ms, so loading work posted with a delay or
        // from another thread gets to run.
        BackendTestBase.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() instanceof BitmapDrawable;
        });
        // A width of 24 shows the bitmap came from this file at its own size.
        assertEquals(24, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        view.performClick();
        assertTrue(activity.isFinishing());
    }
}
