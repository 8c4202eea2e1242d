/*
 * Binds the view with id textViewText from the given source into the adapter's textViewText field,
 * failing through the finder with the quoted field text when that view is missing, and sets the
 * field back to null on reset.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

public class AnketaDictionaryAdapter$$ViewInjector<T extends AnketaDictionaryAdapter> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewText, "field 'textViewText'");
        target.textViewText = finder.castView(view, R.id.textViewText, "field 'textViewText'");
    }

    @Override public void reset(T target) {
        target.textViewText = null;
    }
}
