/*
 * Copies views out of a ConfirmActivity layout into its six view fields (the phone text, the yes
 * and no buttons, the toolbar and the two drawer views) and clears them again. inject finds each
 * id in source through the Finder, casts it to the field's declared type and assigns it. reset
 * sets the same six fields back to null.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ConfirmActivity$$ViewInjector<T extends ConfirmActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error naming the field if an id is missing, so all six ids must
   * be in the layout inflated into source before this runs.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewPhone, "field 'textViewPhone'");
    target.textViewPhone = finder.castView(view, R.id.textViewPhone, "field 'textViewPhone'");
    view = finder.findRequiredView(source, R.id.buttonYes, "field 'buttonYes'");
    target.buttonYes = finder.castView(view, R.id.buttonYes, "field 'buttonYes'");
    view = finder.findRequiredView(source, R.id.buttonNo, "field 'buttonNo'");
    target.buttonNo = finder.castView(view, R.id.buttonNo, "field 'buttonNo'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
  }

  @Override public void reset(T target) {
    target.textViewPhone = null;
    target.buttonYes = null;
    target.buttonNo = null;
    target.toolbar = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
  }
}
