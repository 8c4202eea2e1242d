/*
 * Binds the four view fields of DiasporsActivity: inject looks up each view by resource id in
 * source through the finder, casts it to the field's type and assigns it to the target, while
 * reset sets the same fields back to null.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;

public class DiasporsActivity$$ViewInjector<T extends bush.com.feedback.freedom.dallol.DiasporsActivity>implements ButterKnife.Injector<T> {
@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
View view;
// findRequiredView fails, naming the quoted field, when the id is absent, so all four views must
// exist in the layout the target has inflated.
view = (View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
view = (View)finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
target.navigationDrawer = (ExpandableListView) finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
view = (View)finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
target.navigationDrawerLayout = (DrawerLayout) finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
view = (View)finder.findRequiredView(source, R.id.listViewDiaspors, "field 'listViewDiaspors'");
target.listViewDiaspors = (ListView) finder.castView(view, R.id.listViewDiaspors, "field 'listViewDiaspors'");
}
@Override public void reset(T target) {
target.toolbar = null;
target.navigationDrawer = null;
target.navigationDrawerLayout = null;
target.listViewDiaspors = null;
}
}
