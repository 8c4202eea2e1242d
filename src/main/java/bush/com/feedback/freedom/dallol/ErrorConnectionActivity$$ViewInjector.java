/*
 * Attaches the four view fields of an ErrorConnectionActivity to views in its layout and detaches
 * them again. inject looks up each id through the finder as a required view, then casts it to the
 * field's type. The string passed with each lookup names the field the view is meant for. reset
 * clears the same four fields.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ErrorConnectionActivity$$ViewInjector<T extends ErrorConnectionActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each button id is stored in a TextView field, so the view under that id must be a TextView
    // or a subclass such as Button.
    view = finder.findRequiredView(source, R.id.buttonErrorOk, "field 'textViewErrorOk'");
    target.textViewErrorOk = finder.castView(view, R.id.buttonErrorOk, "field 'textViewErrorOk'");
    view = finder.findRequiredView(source, R.id.buttonErrorExit, "field 'textViewErrorExit'");
    target.textViewErrorExit = finder.castView(view, R.id.buttonErrorExit, "field 'textViewErrorExit'");
    view = finder.findRequiredView(source, R.id.buttonErrorMobi, "field 'textViewErrorMobi'");
    target.textViewErrorMobi = finder.castView(view, R.id.buttonErrorMobi, "field 'textViewErrorMobi'");
    view = finder.findRequiredView(source, R.id.buttonErrorWi, "field 'textViewErrorWi'");
    target.textViewErrorWi = finder.castView(view, R.id.buttonErrorWi, "field 'textViewErrorWi'");
  }

  /**
   * Setting the fields back to null lets the target stop holding references to views it no longer
   * uses.
   */
  @Override public void reset(T target) {
    target.textViewErrorOk = null;
    target.textViewErrorExit = null;
    target.textViewErrorMobi = null;
    target.textViewErrorWi = null;
  }
}
