package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

/**
 * Injector for bush.com.feedback.freedom.dallol.Components.Adapters.ServiceSpinnerAdapter.  DO NOT EDIT!
 */
public class ServiceSpinnerAdapter$$ViewInjector<T extends ServiceSpinnerAdapter> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewText, "field 'textViewText'");
    target.textViewText = finder.castView(view, R.id.textViewText, "field 'textViewText'");
  }

  @Override public void reset(T target) {
    target.textViewText = null;
  }
}
