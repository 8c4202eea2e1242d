/*
 * Binds the four row widgets of DocumentsListAdapter straight into the adapter's own fields:
 * inject looks up each required view id inside the given source and casts it to the field's type,
 * and reset sets the same four fields back to null.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

public class DocumentsListAdapter$$ViewInjector<T extends bush.com.feedback.freedom.dallol.Components.Adapters.DocumentsListAdapter> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a row layout that lacks any of the four ids fails here
   * rather than leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.imageViewDataImage, "field 'imageViewDataImage'");
    target.imageViewDataImage = finder.castView(view, R.id.imageViewDataImage, "field 'imageViewDataImage'");
    view = finder.findRequiredView(source, R.id.textViewMail, "field 'textViewMail'");
    target.textViewMail = finder.castView(view, R.id.textViewMail, "field 'textViewMail'");
    view = finder.findRequiredView(source, R.id.textViewDel, "field 'textViewDel'");
    target.textViewDel = finder.castView(view, R.id.textViewDel, "field 'textViewDel'");
  }

  /**
   * Clears only the four injected fields and leaves the rest of the adapter untouched.
   */
  @Override public void reset(T target) {
    target.textViewTitle = null;
    target.imageViewDataImage = null;
    target.textViewMail = null;
    target.textViewDel = null;
  }
}
