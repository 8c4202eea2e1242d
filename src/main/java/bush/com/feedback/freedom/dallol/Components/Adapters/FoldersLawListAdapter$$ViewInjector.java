package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

/**
 * Injector for bush.com.feedback.freedom.dallol.Components.Adapters.FoldersLawListAdapter.  DO NOT EDIT!
 */
public class FoldersLawListAdapter$$ViewInjector<T extends FoldersLawListAdapter> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
  }

  @Override public void reset(T target) {
    target.textViewName = null;
  }
}
