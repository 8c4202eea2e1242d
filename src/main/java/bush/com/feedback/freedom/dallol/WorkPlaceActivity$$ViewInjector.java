/*
 * Binds the seven views that WorkPlaceActivity uses from a layout source into its fields, and
 * clears them again. inject looks up each id through the ButterKnife Finder. The lookup fails when
 * a required view is absent, and the view is then cast to the type the field declares. reset nulls
 * the same fields so the activity no longer holds those views.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import butterknife.ButterKnife;

public class WorkPlaceActivity$$ViewInjector<T extends WorkPlaceActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes a string naming the target field, which the Finder puts in its error when
     * the view is missing or has the wrong type. The local view is reused for every pair of lookup
     * and cast.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.spinnerCity, "field 'spinnerCity'");
        target.spinnerCity = finder.castView(view, R.id.spinnerCity, "field 'spinnerCity'");
        view = finder.findRequiredView(source, R.id.buttonSearchWork, "field 'buttonSearchWork'");
        target.buttonSearchWork = finder.castView(view, R.id.buttonSearchWork, "field 'buttonSearchWork'");
        view = finder.findRequiredView(source, R.id.buttonSearchPlace, "field 'buttonSearchPlace'");
        target.buttonSearchPlace = finder.castView(view, R.id.buttonSearchPlace, "field 'buttonSearchPlace'");
        view = finder.findRequiredView(source, R.id.buttonAnketa, "field 'buttonAnketa'");
        target.buttonAnketa = finder.castView(view, R.id.buttonAnketa, "field 'buttonAnketa'");
        view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
        target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
        view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
        target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    }

    /**
     * This must clear exactly the fields that inject sets. A field added to inject but not here
     * would keep its view after reset.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.spinnerCity = null;
        target.buttonSearchWork = null;
        target.buttonSearchPlace = null;
        target.buttonAnketa = null;
        target.navigationDrawer = null;
        target.navigationDrawerLayout = null;
    }
}
