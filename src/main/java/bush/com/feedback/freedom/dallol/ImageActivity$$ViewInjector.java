/*
 * Binds the single image view of ImageActivity by id into its imageViewBase field, and reset sets
 * that field back to null.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class ImageActivity$$ViewInjector<T extends ImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewBase, "field 'imageViewBase'");
    target.imageViewBase = (ImageView) finder.castView(view, R.id.imageViewBase, "field 'imageViewBase'");
  }

  @Override public void reset(T target) {
    target.imageViewBase = null;
  }
}
