/*
 * Binds the four views that FinderPlaceFragment uses from an inflated layout into its fields, and
 * clears them again. ButterKnife.inject in the fragment's onCreateView runs inject, which looks up
 * each required view by id and casts it to the field's type. ButterKnife.reset in onDestroyView
 * runs reset, which nulls the same four fields so the fragment stops holding views of a destroyed
 * layout.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.osmdroid.views.MapView;

public class FinderPlaceFragment$$ViewInjector<T extends bush.com.feedback.freedom.dallol.FinderPlaceFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout; the quoted field name is
        // used in that error message.
        view = (View) finder.findRequiredView(source, R.id.textViewSpinnerTitle, "field 'textViewSpinnerTitle'");
        target.textViewSpinnerTitle = (TextView) finder.castView(view, R.id.textViewSpinnerTitle, "field 'textViewSpinnerTitle'");
        view = (View) finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        target.spinner = (Spinner) finder.castView(view, R.id.spinner, "field 'spinner'");
        view = (View) finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = (MapView) finder.castView(view, R.id.map, "field 'map'");
        view = (View) finder.findRequiredView(source, R.id.buttonSearch, "field 'buttonSearch'");
        target.buttonSearch = (ImageButton) finder.castView(view, R.id.buttonSearch, "field 'buttonSearch'");
    }

    /**
     * Nulls exactly the fields that inject sets, so no view reference remains after the view is
     * destroyed.
     */
    @Override public void reset(T target) {
        target.textViewSpinnerTitle = null;
        target.spinner = null;
        target.map = null;
        target.buttonSearch = null;
    }
}
