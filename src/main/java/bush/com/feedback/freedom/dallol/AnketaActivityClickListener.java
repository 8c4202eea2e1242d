/*
 * Forwards clicks to the activity: each instance holds one AnketaActivity, built through
 * lambdaFactory$, and passes every clicked view to its _lambda$initListeners$8 method.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;

final class AnketaActivityClickListener implements View.OnClickListener {
  private final AnketaActivity activity;

  private AnketaActivityClickListener(AnketaActivity activity) {
    this.activity = activity;
  }

  private static View.OnClickListener get$Lambda(AnketaActivity activity) {
    return new AnketaActivityClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity._lambda$initListeners$8(view);
  }

  public static View.OnClickListener lambdaFactory$(AnketaActivity activity) {
    return new AnketaActivityClickListener(activity);
  }
}
