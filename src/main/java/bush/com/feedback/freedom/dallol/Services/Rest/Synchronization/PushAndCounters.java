/*
 * Fetches counters, system push messages and user data in one background run, then stops and sets
 * an alarm to start itself again. onStartCommand chains three REST calls on the io scheduler with
 * a two-second delay between stages. countersProceed and pushSend store their results, post them
 * on the EventBus and broadcast them inside the app under ACTION, with the DATA extra naming the
 * kind. saveUserData writes the profile fields into Preferences. onDestroy sets a one-shot alarm,
 * so each run schedules the next one.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Event.PushEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.CountersRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.CountersResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.SystemPushRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.SystemPushResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataResponse;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.TimeUtils;

import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PushAndCounters extends Service {

    /**
     * ACTION and the extra keys are shared with PushStartReciever. DATA holds COUNTERS or
     * SYSTEM_PUSH, and the extra named by that value holds the event.
     */
    public static final String ACTION = "bush.com.feedback.freedom.dallol.PushAndCounters";
    public static final String DATA = "data";
    public static final String COUNTERS = "counters";
    public static final String SYSTEM_PUSH = "system_push";

    private CompositeSubscription mCompositeSubscription;
    private RestManager restManager;
    private Context context;
    private DatabaseManager databaseManager;
    private String LOG;
    /**
     * Delay in milliseconds between a run's onDestroy and the next start. 420000 ms is 7 minutes.
     */
    private int interval = 420000;  // 420 секунд

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The fields are set again on every start, because each run is a new start of the service.
        databaseManager = DatabaseManager.getInstance();
        context = this;
        LOG = getClass().getSimpleName();
        restManager = new RestManager(context);
        // In the chain below, onErrorResumeNext(empty) turns a failure into an empty stream. Each
        // flatMap then has nothing to map, so a failed counters call also skips the push and
        // user-data calls. An exception thrown inside countersProceed travels down to the second
        // onErrorResumeNext and is logged as a push failure.
        Logger.d("onStartCommand");
        // запуск подгрузки счетчиков, работает на подписке Rx
        restManager.getRestService().getCounters(initCounterRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError((e) -> Logger.d(" Вылет на канутерах"))
                .onErrorResumeNext(Observable.<CountersResponse>empty())      // если произошла ошибка, вернуть пустошу
                .doOnNext(countersResponse -> countersProceed(countersResponse))
                .delay(2, TimeUnit.SECONDS)
                // запуск подгрузки push сообщений
                .flatMap(countersResponse -> restManager.getRestService().getSystemPush(initSystemPushRequest()))
                .observeOn(Schedulers.io())
                .doOnError((e) -> Logger.d(" Вылет на пушах"))
                .onErrorResumeNext(Observable.empty())      // если произошла ошибка, вернуть пустошу
                .doOnNext(systemPushResponses -> pushSend(systemPushResponses))
                .delay(2, TimeUnit.SECONDS)
                // запуск подгрузки пользовательских данных
                .flatMap(systemPushResponses -> restManager.getRestService().getUserData(initUserData()))
                .observeOn(Schedulers.io())
                .doOnError((e) -> Logger.d(" Вылет на пользовательской информации"))
                .onErrorResumeNext(Observable.empty())      // если произошла ошибка, вернуть пустошу
                .doOnNext(userDataResponse -> saveUserData(userDataResponse))
                .subscribe();
        // Stopping right after subscribe does not cancel the chain. It keeps running on io
        // threads, and onDestroy schedules the next run straight away.
        this.stopSelf();
        // The system does not recreate the service if it is killed. Only the alarm set in
        // onDestroy restarts it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, PushAndCounters.class);
        // Request code 0 and flags 0 reuse a matching PendingIntent for this service, so every run
        // refers to the same one.
        PendingIntent pIntent = PendingIntent.getService(this, 0, intent, 0);
        // посылаем событие каждые [interval] миллисекунд
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // set is one-shot, and RTC_WAKEUP wakes the device. If onDestroy runs at time T, the next
        // start is due at about T + 420000 ms.
        alarm.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + interval,
                pIntent);
    }





    /////////////////////////////////////////////////////////
    //                  SYNCHRONIZE
    /////////////////////////////////////////////////////////



    /**
     * Инициализация запроса для счетчиков
     *
     * @return - запрос на кантеров, как обычно
     */
    private CountersRequest initCounterRequest() {
        // initBaseRequest runs first and fills the common request fields, then the action names
        // the call.
        CountersRequest request = new CountersRequest();
        restManager.initBaseRequest(request);
        request.setAction("get_counters");
        return request;
    }

    /**
     * Инициализация запроса для системных пушей
     *
     * @return - запрос на получение системный пушей
     */
    private SystemPushRequest initSystemPushRequest() {
        // The saved "lang" preference goes into the request, so push texts come in that language.
        SystemPushRequest request = new SystemPushRequest(Preferences.loadData(context, "lang"));
        restManager.initBaseRequest(request);
        request.setAction("get_push_messages");
        return request;
    }

    /**
     * Инициализация запроса для пользовательских данных
     *
     * @return - запрос на пользовательские данные
     */
    private UserDataRequest initUserData() {
        UserDataRequest request = new UserDataRequest();
        restManager.initBaseRequest(request);
        request.setAction("get_user_data");
        return request;
    }

    /**
     * Runs as the last stage of the chain. Each call overwrites its key: name1 goes to "name" and
     * name2 to "surname", and four more fields keep their own names.
     */
    public void saveUserData(UserDataResponse userDataResponse) {
        Preferences.saveData(context, "name", userDataResponse.getName1());      // имя
        Preferences.saveData(context, "surname", userDataResponse.getName2());   // фамилия
        Preferences.saveData(context, "path_avatar", userDataResponse.getAvatar());    // путь к аватарке пользоваателя
        Preferences.saveData(context, "city", userDataResponse.getCity());       // город
        Preferences.saveData(context, "country", userDataResponse.getCountry()); // страна
        Preferences.saveData(context, "status", userDataResponse.getStatus());   // статус
    }


    /////////////////////////////////////////////////////////
    //                  COUNTERS COUNTERS COUNTERS COUNTERS COUNTERS
    /////////////////////////////////////////////////////////


    /**
     * Обработка результата запроса счетчиков
     */
    final void countersProceed(CountersResponse countersResponse) {
        // Copies every counter into a CounterEvent and parses the totals with Integer.valueOf. It
        // then saves the event, posts it for live subscribers and broadcasts it so
        // PushStartReciever can raise notifications.
        CounterEvent counterEvent = new CounterEvent();
        counterEvent.setFriends(Integer.valueOf(countersResponse.getFriends()));
        counterEvent.setFriendsNew(countersResponse.getFriendsNew());
        counterEvent.setMessages(Integer.valueOf(countersResponse.getMessages()));
        counterEvent.setMessagesNew(Integer.valueOf(countersResponse.getMessagesNew()));
        counterEvent.setMusic(Integer.valueOf(countersResponse.getMusic()));
        counterEvent.setMusicNew(countersResponse.getMusicNew());
        counterEvent.setMynews(Integer.valueOf(countersResponse.getMynews()));
        counterEvent.setMynewsNew(countersResponse.getMynewsNew());
        counterEvent.setMusicPlus(Integer.valueOf(countersResponse.getMusicPlus()));
        counterEvent.setMusicPlusNew(countersResponse.getMusicPlusNew());
        counterEvent.setPhoto(Integer.valueOf(countersResponse.getPhoto()));
        counterEvent.setPhotoNew(countersResponse.getPhotoNew());
        counterEvent.setPhotoPlus(Integer.valueOf(countersResponse.getPhotoPlus()));
        counterEvent.setPhotoPlusNew(countersResponse.getPhotoPlusNew());
        counterEvent.setVideo(Integer.valueOf(countersResponse.getVideo()));
        counterEvent.setVideoNew(countersResponse.getVideoNew());
        counterEvent.setVideoPlus(Integer.valueOf(countersResponse.getVideoPlus()));
        counterEvent.setVideoPlusNew(countersResponse.getVideoPlusNew());
        counterEvent.setUved(Integer.valueOf(countersResponse.getUved()));
        counterEvent.setUvedNew(Integer.valueOf(countersResponse.getUvedNew()));
        // Saved under "counter_object", so the last counters stay stored after this run ends.
        Preferences.saveObjectData(context, "counter_object", counterEvent);
        Logger.d(" send counters");
        EventBus.getDefault().post(counterEvent);
        // создаем интент
        Intent intent = new Intent(ACTION);
        // Limits the broadcast to this app's package. The receiver there reads DATA to choose its
        // branch.
        intent.setPackage(context.getPackageName());
        intent.putExtra(DATA, COUNTERS);
        intent.putExtra(COUNTERS, counterEvent);
        // отправляем бродкаст
        context.sendBroadcast(intent);
    }

    /////////////////////////////////////////////////////////
    //                  SYSTEM PUSH SYSTEM PUSH SYSTEM PUSH
    /////////////////////////////////////////////////////////

    /**
     * Обработка результата запроса системных пушей,
     * Проверка про дату
     */
    final void pushSend(SystemPushResponse[] systemPushResponse) {
        // прочитаем дату последнего пуша
        long lastDate = Preferences.loadLongData(context, "push_date");
        // lastDate is the date of the last shown push, which PushStartReciever saves. This method
        // only reads it and never updates it.
        PushEvent pushEvent = new PushEvent();
        // A null array adds nothing, so the list stays empty and nothing is sent.
        if (systemPushResponse != null) {
            Observable.from(systemPushResponse)
                    .forEach(push -> {
                        // юзаем утилиту для преобразования
                        Calendar date = TimeUtils.getDateFromString(push.getDate(), "yyyy-MM-dd HH:mm:ss");
                        // Strictly greater, so a push whose time equals the saved date is not
                        // shown again. A push whose date does not parse is skipped.
                        if (date != null && date.getTimeInMillis() > lastDate) { // если пуш свежий, то добавляем в пушлист
                            pushEvent.addPush(date.getTimeInMillis(), push.getText());
                        }
                    });
        }
        // если есть свежие пуши, то отпарвить их юзверю на лицо
        if (pushEvent.getPushList().size() > 0) {
            // Only fresh pushes are posted and broadcast. If none is newer than lastDate, this run
            // sends no event.
            Logger.d(" send system push");
            Logger.d(" push number is " + pushEvent.getPushList().size());
            //отправляем шину, для живого юзера
            EventBus.getDefault().post(pushEvent);
            // создаем интент
            Intent intent = new Intent(ACTION);
            intent.setPackage(context.getPackageName());
            intent.putExtra(DATA, SYSTEM_PUSH);
            intent.putExtra(SYSTEM_PUSH, pushEvent);
            // отправляем бродкаст
            context.sendBroadcast(intent);
        }
    }

}
