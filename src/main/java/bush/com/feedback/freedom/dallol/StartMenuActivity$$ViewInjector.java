/*
 * Binds the views that StartMenuActivity declares with @InjectView and clears them again. inject
 * looks up each of five views by id in source, casts it to the type of its field and assigns it to
 * target. reset sets the same five fields back to null. The fields stay null until inject has run.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;

import butterknife.ButterKnife;

public class StartMenuActivity$$ViewInjector<T extends bush.com.feedback.freedom.dallol.StartMenuActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    view = finder.findRequiredView(source, R.id.linearLayoutEndItem, "field 'linearLayoutEndItem'");
    target.linearLayoutEndItem = finder.castView(view, R.id.linearLayoutEndItem, "field 'linearLayoutEndItem'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    // android.R.id.content is the platform's content frame, which holds the layout passed to
    // setContentView, so rootView is the layout's parent rather than a view inside
    // start_menu_base.
    view = finder.findRequiredView(source, android.R.id.content, "field 'rootView'");
    target.rootView = finder.castView(view, android.R.id.content, "field 'rootView'");
  }

  /**
   * Clears exactly the fields that inject fills, so the injector holds no view references of its
   * own.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.navigationDrawerLayout = null;
    target.linearLayoutEndItem = null;
    target.navigationDrawer = null;
    target.rootView = null;
  }
}
