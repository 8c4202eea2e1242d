/*
 * Binds a LawsActivity to its layout. inject finds five views by id through the finder, each
 * required, and casts each to its field's type: the progress bar to SmoothProgressBar, the drawer
 * to ExpandableListView and the documents to ListView. Each view is then assigned to the target.
 * reset sets the same five fields back to null, so the activity no longer holds them.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class LawsActivity$$ViewInjector<T extends bush.com.feedback.freedom.dallol.LawsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    // The document list is bound last; the order only affects which missing view is reported
    // first, since the lookup stops at the first required view it cannot find.
    view = finder.findRequiredView(source, R.id.listViewDocuments, "field 'listViewDocuments'");
    target.listViewDocuments = finder.castView(view, R.id.listViewDocuments, "field 'listViewDocuments'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.progressBar = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
    target.listViewDocuments = null;
  }
}
