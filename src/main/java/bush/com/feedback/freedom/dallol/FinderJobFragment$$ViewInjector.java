/*
 * Binds the four view fields of a FinderJobFragment from its inflated layout and clears them
 * again. inject looks up each id through the Finder and casts it to the field's type. reset nulls
 * the same fields so the views can be released once the fragment's view is gone.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.osmdroid.views.MapView;

/**
 * Assigns the fields directly, which works because they are package-visible in the same package.
 */
public class FinderJobFragment$$ViewInjector<T extends FinderJobFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.textViewSpinnerTitle, "field 'textViewSpinnerTitle'");
    target.textViewSpinnerTitle = (TextView) finder.castView(view, R.id.textViewSpinnerTitle, "field 'textViewSpinnerTitle'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = (Spinner) finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = (MapView) finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.buttonSearch, "field 'buttonSearch'");
    target.buttonSearch = (ImageButton) finder.castView(view, R.id.buttonSearch, "field 'buttonSearch'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView.
   */
  @Override public void reset(T target) {
    target.textViewSpinnerTitle = null;
    target.spinner = null;
    target.map = null;
    target.buttonSearch = null;
  }
}
