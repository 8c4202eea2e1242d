/*
 * Binds the five views that DocsActivity uses to its fields and clears them again. inject looks up
 * each view by id through the finder and casts it to the field's type, while reset sets the same
 * five fields back to null.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;

import butterknife.ButterKnife;

public class DocsActivity$$ViewInjector<T extends bush.com.feedback.freedom.dallol.DocsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up and then cast. The quoted field name only labels the failure raised
   * when a required view is missing or has the wrong type. The source is whatever the finder
   * searches.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    view = finder.findRequiredView(source, R.id.listViewDocuments, "field 'listViewDocuments'");
    target.listViewDocuments = finder.castView(view, R.id.listViewDocuments, "field 'listViewDocuments'");
  }

  /**
   * Nulls every field that inject set, so the target no longer holds the views after unbinding.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.progressBar = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
    target.listViewDocuments = null;
  }
}
