/*
 * Attaches the five view fields of a FeedbackActivity, covering toolbar, drawer list, drawer
 * layout, text field and send button, to views in its layout. inject resolves each id through the
 * finder as a required view and casts it to the field's declared type. The string given with each
 * call names the target field. reset clears all five fields, so after it runs the activity holds
 * none of these views.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;

import butterknife.ButterKnife;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    view = finder.findRequiredView(source, R.id.editTextContent, "field 'editTextContent'");
    target.editTextContent = finder.castView(view, R.id.editTextContent, "field 'editTextContent'");
    view = finder.findRequiredView(source, R.id.buttonSend, "field 'buttonSend'");
    target.buttonSend = finder.castView(view, R.id.buttonSend, "field 'buttonSend'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
    target.editTextContent = null;
    target.buttonSend = null;
  }
}
