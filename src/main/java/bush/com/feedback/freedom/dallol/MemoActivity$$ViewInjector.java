/*
 * Binds the four views MemoActivity reads from its layout into that activity's fields, and clears
 * them again. ButterKnife.inject(activity) reaches inject with the activity as both target and
 * source, so each field is filled by looking its id up in the inflated content view; reset undoes
 * this by nulling the same four fields.
 */
package bush.com.feedback.freedom.dallol;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.joanzapata.pdfview.PDFView;

public class MemoActivity$$ViewInjector<T extends MemoActivity> implements ButterKnife.Injector<T> {
    /**
     * Each view is found and then cast in turn. findRequiredView fails when the id is absent and
     * castView fails when the view is of another type, and both name the quoted field in the
     * error, so injection stops at the first problem.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.pdfview, "field 'pdfview'");
        target.pdfview = (PDFView) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.pdfview, "field 'pdfview'");
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.navigation_drawer, "field 'navigationDrawer'");
        target.navigationDrawer = (ExpandableListView) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.navigation_drawer, "field 'navigationDrawer'");
        view = finder.findRequiredView(source, bush.com.feedback.freedom.dallol.R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
        target.navigationDrawerLayout = (DrawerLayout) finder.castView(view, bush.com.feedback.freedom.dallol.R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.pdfview = null;
        target.navigationDrawer = null;
        target.navigationDrawerLayout = null;
    }
}
