/*
 * Binds the views of an inflated place dialog layout to PlaceDialog's package-visible fields, and
 * clears them again. ButterKnife.inject(this, linearLayout) in PlaceDialog.show leads to inject,
 * which looks up each id inside source and casts the view to the field's type. reset nulls those
 * same fields. The ids here must match PlaceDialog's @InjectView fields one for one.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class PlaceDialog$$ViewInjector<T extends PlaceDialog> implements Injector<T> {
  /**
   * Each required lookup throws an error naming the quoted field when the id is absent from
   * source. A layout missing any of these ten ids therefore fails here, before any text is set.
   * The quoted description is used only in that message.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack'");
    // castView converts the view to the type the target field declares, here ImageView. A view of
    // another class under this id fails at this cast rather than later in PlaceDialog.show.
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewTimeWorking, "field 'textViewTimeWorking'");
    target.textViewTimeWorking = finder.castView(view, R.id.textViewTimeWorking, "field 'textViewTimeWorking'");
    view = finder.findRequiredView(source, R.id.textViewPlace, "field 'textViewPlace'");
    target.textViewPlace = finder.castView(view, R.id.textViewPlace, "field 'textViewPlace'");
    view = finder.findRequiredView(source, R.id.textViewPhone, "field 'textViewPhone'");
    target.textViewPhone = finder.castView(view, R.id.textViewPhone, "field 'textViewPhone'");
    view = finder.findRequiredView(source, R.id.imageButtonDoCall, "field 'imageButtonDoCall'");
    target.imageButtonDoCall = finder.castView(view, R.id.imageButtonDoCall, "field 'imageButtonDoCall'");
    view = finder.findRequiredView(source, R.id.imageButtonSite, "field 'imageButtonSite'");
    target.imageButtonSite = finder.castView(view, R.id.imageButtonSite, "field 'imageButtonSite'");
    view = finder.findRequiredView(source, R.id.imageButtonEmail, "field 'imageButtonEmail'");
    target.imageButtonEmail = finder.castView(view, R.id.imageButtonEmail, "field 'imageButtonEmail'");
    view = finder.findRequiredView(source, R.id.textViewEmail, "field 'textViewEmail'");
    target.textViewEmail = finder.castView(view, R.id.textViewEmail, "field 'textViewEmail'");
    view = finder.findRequiredView(source, R.id.textViewContent, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textViewContent, "field 'textViewContent'");
  }

  /**
   * Nulls exactly the ten fields that inject assigned, so the target no longer refers to the
   * inflated views. Nothing else on the target is touched.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.textViewName = null;
    target.textViewTimeWorking = null;
    target.textViewPlace = null;
    target.textViewPhone = null;
    target.imageButtonDoCall = null;
    target.imageButtonSite = null;
    target.imageButtonEmail = null;
    target.textViewEmail = null;
    target.textViewContent = null;
  }
}
