/*
 * Binds the two TextView fields of DictionaryAdapter to the views with matching ids inside a given
 * source view, and clears them again on reset.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

public class DictionaryAdapter$$ViewInjector<T extends bush.com.feedback.freedom.dallol.Components.Adapters.DictionaryAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the source has no such id, and
    // castView then narrows the found View to the field's TextView type.
    view = finder.findRequiredView(source, R.id.textViewPlace, "field 'textViewPlace'");
    target.textViewPlace = finder.castView(view, R.id.textViewPlace, "field 'textViewPlace'");
    view = finder.findRequiredView(source, R.id.textViewAdress, "field 'textViewAdress'");
    target.textViewAdress = finder.castView(view, R.id.textViewAdress, "field 'textViewAdress'");
  }

  /**
   * Nulling both fields drops the adapter's hold on the views of the last row it bound.
   */
  @Override public void reset(T target) {
    target.textViewPlace = null;
    target.textViewAdress = null;
  }
}
