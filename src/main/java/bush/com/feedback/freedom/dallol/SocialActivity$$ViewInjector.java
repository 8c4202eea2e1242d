/*
 * Fills SocialActivity's six injected view fields from a source and clears them again. inject asks
 * the finder for each id as a required view, so a missing id fails with a message naming the
 * field, and castView then converts the view to the field's type. reset nulls the same six fields.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import org.xwalk.core.XWalkView;

public class SocialActivity$$ViewInjector<T extends SocialActivity> implements ButterKnife.Injector<T> {
  /**
   * The target's field types decide what each castView must produce, so a layout view of another
   * class fails here at injection time rather than at first use.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.buttonRefresh, "field 'buttonRefresh'");
    target.buttonRefresh = finder.castView(view, R.id.buttonRefresh, "field 'buttonRefresh'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    view = finder.findRequiredView(source, R.id.relativeLayoutRefresh, "field 'relativeLayoutRefresh'");
    target.relativeLayoutRefresh = finder.castView(view, R.id.relativeLayoutRefresh, "field 'relativeLayoutRefresh'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Any field added to inject needs a matching line here, so that no view reference is left behind
   * on the activity.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.buttonRefresh = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
    target.relativeLayoutRefresh = null;
    target.webView = null;
  }
}
