/*
 * Binds the seven views of the vacancy dialog layout to VacancyDialog's package-visible fields
 * when ButterKnife.inject runs, and nulls them again in reset. The ids must match VacancyDialog's
 * @InjectView fields. Ids such as textViewPlace and textViewName also appear in PlaceDialog, but
 * each lookup only searches the source view passed in.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class VacancyDialog$$ViewInjector<T extends VacancyDialog> implements Injector<T> {
  @Override
  public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.textViewPlace, "field 'textViewPlace'");
    target.textViewPlace = finder.castView(view, R.id.textViewPlace, "field 'textViewPlace'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view =
        finder.findRequiredView(source, R.id.textViewCondition, "field 'textViewCondition'");
    target.textViewCondition =
        finder.castView(view, R.id.textViewCondition, "field 'textViewCondition'");
    view = finder.findRequiredView(source, R.id.textViewPay, "field 'textViewPay'");
    target.textViewPay = finder.castView(view, R.id.textViewPay, "field 'textViewPay'");
    view = finder.findRequiredView(source, R.id.textViewPhone, "field 'textViewPhone'");
    target.textViewPhone = finder.castView(view, R.id.textViewPhone, "field 'textViewPhone'");
    view = finder.findRequiredView(source, R.id.imageButtonDoCall, "field 'imageButtonDoCall'");
    target.imageButtonDoCall =
        finder.castView(view, R.id.imageButtonDoCall, "field 'imageButtonDoCall'");
  }

  @Override
  public void reset(T target) {
    target.textViewDate = null;
    target.textViewPlace = null;
    target.textViewName = null;
    target.textViewCondition = null;
    target.textViewPay = null;
    target.textViewPhone = null;
    target.imageButtonDoCall = null;
  }
}
