/*
 * Binds the views of an AboutLawActivity layout to its fields, and clears them again, as a
 * ButterKnife injector. inject looks up five ids in source, casts each view to the field's type
 * and stores it on target; reset sets the same five fields back to null.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class AboutLawActivity$$ViewInjector<T extends AboutLawActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, so all five fields are non-null once
   * inject returns; each quoted string only names the field in that failure message.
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
    view = finder.findRequiredView(source, R.id.textViewContent, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textViewContent, "field 'textViewContent'");
  }

  /**
   * Nulls exactly the fields inject set, so the target stops holding its views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.progressBar = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
    target.textViewContent = null;
  }
}
