/*
 * Binds FinderJobListAdapter's button and textViewContent fields to the views with those ids in a
 * source view, and nulls them on reset.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

public class FinderJobListAdapter$$ViewInjector<T extends bush.com.feedback.freedom.dallol.Components.Adapters.FinderJobListAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when the id is absent, and castView narrows the
    // View to the field's declared type.
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.textViewContent, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textViewContent, "field 'textViewContent'");
  }

  @Override public void reset(T target) {
    target.button = null;
    target.textViewContent = null;
  }
}
