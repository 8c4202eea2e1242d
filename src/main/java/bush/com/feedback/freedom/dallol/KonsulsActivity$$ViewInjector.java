/*
 * Wires a KonsulsActivity to its layout. inject looks up four views by id through the finder,
 * treating each one as required. It casts each view to its field's declared type and stores it on
 * the target. reset sets the same four fields back to null, so the activity stops holding the
 * views.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;

public class KonsulsActivity$$ViewInjector<T extends bush.com.feedback.freedom.dallol.KonsulsActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each id names the target field, so a missing or wrongly
   * typed view can be reported against that field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listViewKonsuls, "field 'listViewKonsuls'");
    target.listViewKonsuls = finder.castView(view, R.id.listViewKonsuls, "field 'listViewKonsuls'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.listViewKonsuls = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
  }
}
