/*
 * Binds a LawCenter's toolbar, expandable navigation list and drawer layout fields to the views
 * with the matching ids, and clears those fields again on reset.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

public class LawCenter$$ViewInjector<T extends LawCenter> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as a required view and then cast to its field's type. The quoted field
   * name is passed along so that a missing id or a wrong view type can be reported against that
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = (ExpandableListView) finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = (View) finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = (DrawerLayout) finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
  }

  /**
   * Drops all three view references, so inject must run again before the activity touches its
   * toolbar or drawer.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
  }
}
