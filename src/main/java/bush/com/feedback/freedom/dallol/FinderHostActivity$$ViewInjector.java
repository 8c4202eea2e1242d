/*
 * Binds the six views of a FinderHostActivity layout to its fields, and clears them again later.
 * inject looks up each id in source through the Finder, which reports the quoted field name if a
 * required view is missing. It then casts the view to the field's type. reset nulls the same
 * fields so the target no longer holds the views.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class FinderHostActivity$$ViewInjector<T extends bush.com.feedback.freedom.dallol.FinderHostActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each binding is a find followed by a cast. The string argument names the field in any error
    // raised for that id.
    view = finder.findRequiredView(source, R.id.buttonMap, "field 'buttonMap'");
    target.buttonMap = finder.castView(view, R.id.buttonMap, "field 'buttonMap'");
    view = finder.findRequiredView(source, R.id.buttonList, "field 'buttonList'");
    target.buttonList = finder.castView(view, R.id.buttonList, "field 'buttonList'");
    view = finder.findRequiredView(source, R.id.finderFragmentContainer, "field 'finderFragmentContainer'");
    target.finderFragmentContainer = finder.castView(view, R.id.finderFragmentContainer, "field 'finderFragmentContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
  }

  /**
   * Must mirror inject: every field set there is nulled here. Adding a binding therefore also
   * means adding its reset line.
   */
  @Override public void reset(T target) {
    target.buttonMap = null;
    target.buttonList = null;
    target.finderFragmentContainer = null;
    target.toolbar = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
  }
}
