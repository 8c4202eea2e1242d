/*
 * Holds a single shared Action1 that passes a SaveAnketaResponse to the static
 * AnketaActivity._lambda$onValidationSucceeded$22. No activity instance is captured.
 */
package bush.com.feedback.freedom.dallol;

import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class AnketaActivity$$Lambda$23 implements Action1 {
    private static final AnketaActivity$$Lambda$23 instance = new AnketaActivity$$Lambda$23();

    private AnketaActivity$$Lambda$23() {
    }

    /**
     * Unlike the capturing adapters, every call returns the same instance created when the class
     * is initialized.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // An item that is not a SaveAnketaResponse throws ClassCastException before the static
        // method is invoked.
        AnketaActivity._lambda$onValidationSucceeded$22((SaveAnketaResponse) obj);
    }
}
