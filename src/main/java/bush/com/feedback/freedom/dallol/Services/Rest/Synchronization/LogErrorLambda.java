/*
 * Exposes the static SyncService.logError as an RxJava Action1 that receives an error value.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LogErrorLambda implements Action1 {
    private static final LogErrorLambda instance = new LogErrorLambda();

    private LogErrorLambda() {}

    public static Action1 lambdaFactory() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public void call(Object error) {
        // The value must be a Throwable; anything else raises ClassCastException here.
        SyncService.logError((Throwable)error);
    }
}
