/*
 * Binds FoldersDocListAdapter's name and icon TextViews to the views with matching ids in a source
 * view, and nulls them on reset.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

public class FoldersDocListAdapter$$ViewInjector<T extends bush.com.feedback.freedom.dallol.Components.Adapters.FoldersDocListAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name when the id is missing, and castView
    // narrows the result to TextView.
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewId, "field 'textViewId'");
    target.textViewId = finder.castView(view, R.id.textViewId, "field 'textViewId'");
  }

  @Override public void reset(T target) {
    target.textViewName = null;
    target.textViewId = null;
  }
}
