/*
 * Binds the five views ProblemsActivity uses from its layout into that activity's fields, and
 * clears them again in reset. The toolbar, the problems spinner, its submit button, the drawer
 * list and the drawer layout are each found by id and cast to the field's type. A missing id or a
 * view of another type makes the lookup fail with a message naming the quoted field, so the layout
 * must hold all five.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import butterknife.ButterKnife;

public class ProblemsActivity$$ViewInjector<T extends ProblemsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.spinnerServices, "field 'spinnerServices'");
        target.spinnerServices = (Spinner) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.spinnerServices, "field 'spinnerServices'");
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.buttonServices, "field 'buttonServices'");
        target.buttonServices = (Button) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.buttonServices, "field 'buttonServices'");
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.navigation_drawer, "field 'navigationDrawer'");
        target.navigationDrawer = (ExpandableListView) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.navigation_drawer, "field 'navigationDrawer'");
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
        target.navigationDrawerLayout = (DrawerLayout) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    }

    /**
     * Nulls exactly the fields inject set, so the activity holds no view references afterwards;
     * other fields of ProblemsActivity, such as the adapters and the drawer toggle, are not
     * touched.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.spinnerServices = null;
        target.buttonServices = null;
        target.navigationDrawer = null;
        target.navigationDrawerLayout = null;
    }
}
