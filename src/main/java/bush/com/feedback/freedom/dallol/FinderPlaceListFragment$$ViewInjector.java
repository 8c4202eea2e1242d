/*
 * Binds four views of the place list screen by id from the given source into the fragment's
 * fields, casting each one to its widget type. Reset sets the same four fields back to null so the
 * fragment holds no views once its layout is gone.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FinderPlaceListFragment$$ViewInjector<T extends FinderPlaceListFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so ButterKnife fails with the field name in its message if the layout
   * lacks that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewSpinnerTitle, "field 'textViewSpinnerTitle'");
    target.textViewSpinnerTitle = (TextView) finder.castView(view, R.id.textViewSpinnerTitle, "field 'textViewSpinnerTitle'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = (Spinner) finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.buttonSearch, "field 'buttonSearch'");
    target.buttonSearch = (ImageButton) finder.castView(view, R.id.buttonSearch, "field 'buttonSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.textViewSpinnerTitle = null;
    target.spinner = null;
    target.buttonSearch = null;
    target.listView = null;
  }
}
