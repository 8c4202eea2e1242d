/*
 * Binds the fragment's four view fields to views in an inflated layout, and clears them again.
 * inject looks up each id in the source through the finder and casts the view to the field's type.
 * reset nulls every field so the fragment stops holding the views.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FinderJobListFragment$$ViewInjector<T extends FinderJobListFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so ButterKnife's finder fails with the quoted field description when an
   * id is absent from the source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewSpinnerTitle, "field 'textViewSpinnerTitle'");
    target.textViewSpinnerTitle = finder.castView(view, R.id.textViewSpinnerTitle, "field 'textViewSpinnerTitle'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.buttonSearch, "field 'buttonSearch'");
    target.buttonSearch = finder.castView(view, R.id.buttonSearch, "field 'buttonSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.textViewSpinnerTitle = null;
    target.spinner = null;
    target.buttonSearch = null;
    target.listView = null;
  }
}
