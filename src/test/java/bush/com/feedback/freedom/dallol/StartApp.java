/*
 * Resolves the launcher activity through the package manager and builds it with setup. It waits
 * until any first dialog has closed or filled its list. It then prints the visible texts of the
 * main window and of every other window, and draws them all into one PNG. Each extra window is
 * drawn centred over a translucent dark wash. Native graphics mode is needed for drawing to
 * produce real pixels.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test (its name keeps it out of the test run): the README's start command. Starts the app
 * from its launcher entry on a fresh device against the backend replacement, prints what the first
 * screen shows and saves it as target/first-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wait ends when there is no dialog, the dialog has closed, or the MaterialDialog's
        // list has children. The cast expects that any showing dialog is a MaterialDialog.
        await(() -> dialog == null || !dialog.isShowing() || ((MaterialDialog) dialog).getListView().getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        print(activity.getClass().getSimpleName(), screen);
        screen.draw(canvas);
        // getWindowViews lists every root view. Skipping the decor view leaves the dialogs and any
        // other windows.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != screen) {
                print("Dialog", window);
                // The 0x66 alpha black darkens everything drawn so far before each window, so a
                // second window dims the picture twice.
                canvas.drawColor(0x66000000);
                canvas.save();
                // This centres the window. For example, a screen 1080 wide and a window 800 wide
                // give an x offset of 140.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory, whose target folder must already exist.
        File file = new File("target/first-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(String title, View window) {
        StringBuilder texts = new StringBuilder(title).append(':');
        collectTexts(window, texts);
        System.out.println(texts);
    }

    /**
     * Walks the tree depth first. A view that is not visible is skipped together with its
     * children. A TextView, including its subclasses, adds its text, or its hint in brackets when
     * it is empty, and adds nothing when it has neither.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.length() > 0) {
                texts.append("\n  ").append(textView.getText());
            } else if (textView.getHint() != null) {
                texts.append("\n  [").append(textView.getHint()).append(']');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
