/*
 * Binds the five layout views used by ServiceActivity's screen onto the activity's fields, and
 * clears them again. inject looks up each id in the given source, casts the view to the field's
 * type and assigns it. reset nulls the same fields.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;

import butterknife.ButterKnife;

public class ServiceActivity$$ViewInjector<T extends ServiceActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here with the quoted field
   * description instead of leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.spinnerServices, "field 'spinnerServices'");
    target.spinnerServices = finder.castView(view, R.id.spinnerServices, "field 'spinnerServices'");
    view = finder.findRequiredView(source, R.id.buttonServices, "field 'buttonServices'");
    target.buttonServices = finder.castView(view, R.id.buttonServices, "field 'buttonServices'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
  }

  /**
   * Clears exactly the five fields that inject set, so the activity holds no view references
   * afterwards.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.spinnerServices = null;
    target.buttonServices = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
  }
}
