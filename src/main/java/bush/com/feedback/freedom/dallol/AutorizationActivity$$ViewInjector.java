/*
 * Binds the login screen's views into the fields of AutorizationActivity for ButterKnife, and
 * clears those fields again. inject looks up each view by id in source, casts it to the field's
 * type and assigns it. reset sets the same six fields back to null.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

public class AutorizationActivity$$ViewInjector<T extends AutorizationActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the field if the id is absent from source,
		// so the layout must contain every one of these ids.
		view = finder.findRequiredView(source, R.id.editTextLogin, "field 'editTextLogin'");
		target.editTextLogin = finder.castView(view, R.id.editTextLogin, "field 'editTextLogin'");
		view = finder.findRequiredView(source, R.id.editTextPass, "field 'editTextPass'");
		target.editTextPass = finder.castView(view, R.id.editTextPass, "field 'editTextPass'");
		view = finder.findRequiredView(source, R.id.buttonEnter, "field 'buttonEnter'");
		target.buttonEnter = finder.castView(view, R.id.buttonEnter, "field 'buttonEnter'");
		view = finder.findRequiredView(source, R.id.buttonQR, "field 'buttonQR'");
		target.buttonQR = finder.castView(view, R.id.buttonQR, "field 'buttonQR'");
		view = finder.findRequiredView(source, R.id.buttonRegistartion, "field 'buttonRegistartion'");
		target.buttonRegistartion = finder.castView(view, R.id.buttonRegistartion, "field 'buttonRegistartion'");
		// The root is android.R.id.content, the frame that holds the activity's content, rather
		// than a view from the screen's own layout.
		view = finder.findRequiredView(source, android.R.id.content, "field 'rootView'");
		target.rootView = finder.castView(view, android.R.id.content, "field 'rootView'");
	}

	@Override public void reset(T target) {
		target.editTextLogin = null;
		target.editTextPass = null;
		target.buttonEnter = null;
		target.buttonQR = null;
		target.buttonRegistartion = null;
		target.rootView = null;
	}
}
