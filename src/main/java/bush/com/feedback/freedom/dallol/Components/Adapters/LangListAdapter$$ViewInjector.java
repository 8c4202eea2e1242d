package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

/**
 * Injector for bush.com.feedback.freedom.dallol.Components.Adapters.LangListAdapter.  DO NOT EDIT!
 */
public class LangListAdapter$$ViewInjector<T extends LangListAdapter> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewLang, "field 'textViewLang'");
    target.textViewLang = finder.castView(view, R.id.textViewLang, "field 'textViewLang'");
    view = finder.findRequiredView(source, R.id.imageViewFlag, "field 'imageViewFlag'");
    target.imageViewFlag = finder.castView(view, R.id.imageViewFlag, "field 'imageViewFlag'");
  }

  @Override public void reset(T target) {
    target.textViewLang = null;
    target.imageViewFlag = null;
  }
}
