/*
 * Binds the three TextViews of a navigation row into an ExpandbleNavigationAdapter. inject looks
 * up each required view by id in the source through the Finder, casts it to the field's type and
 * stores it on the target. reset sets the same three fields back to null.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.view.View;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;

public class ExpandbleNavigationAdapter$$ViewInjector<T extends bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes the field description as its third argument, so a layout without
        // one of these ids fails here and names the field that could not be bound.
        view = finder.findRequiredView(source, R.id.textViewIcon, "field 'textViewIcon'");
        target.textViewIcon = finder.castView(view, R.id.textViewIcon, "field 'textViewIcon'");
        view = finder.findRequiredView(source, R.id.textViewText, "field 'textViewText'");
        target.textViewText = finder.castView(view, R.id.textViewText, "field 'textViewText'");
        view = finder.findRequiredView(source, R.id.textViewCount, "field 'textViewCount'");
        target.textViewCount = finder.castView(view, R.id.textViewCount, "field 'textViewCount'");
    }

    @Override
    public void reset(T target) {
        // Only the fields set in inject are cleared, so a reset target must be injected again
        // before its row fields are read.
        target.textViewIcon = null;
        target.textViewText = null;
        target.textViewCount = null;
    }
}
