/*
 * Shows a spinner of professions and a list of job vacancies for the chosen profession. On view
 * creation it fetches the professions, fills the spinner, restores the chosen profession and then
 * fetches vacancies, and the search button repeats only the vacancy fetch. The chosen profession
 * is shared through the host activity's professionalsResponseChecked field and the saved
 * "professional_id" preference, which is read whenever that field is null. Each request runs on a
 * new thread, delivers its result on the main thread and is held in one subscription set that is
 * cleared when the view is destroyed. The host activity must be a FinderHostActivity, which owns
 * the progress bar, the REST manager and the error screen.
 */
package bush.com.feedback.freedom.dallol;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bush.com.feedback.freedom.dallol.Components.Adapters.FinderJobListAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.WorkersSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Список вакансий для поиска работы по выбранной профессии.
 */
public class FinderJobListFragment extends Fragment{

    private String TAG;

    @InjectView(R.id.textViewSpinnerTitle)
    TextView textViewSpinnerTitle;

    @InjectView(R.id.spinner)
    Spinner spinner;

    @InjectView(R.id.buttonSearch)
    ImageButton buttonSearch;

    @InjectView(R.id.listView)
    ListView listView;

    private WorkersSpinnerAdapter workersSpinnerAdapter;
    private FinderJobListAdapter finderJobListAdapter;
    /**
     * Holds the requests that are still running. clear() in onDestroyView unsubscribes them but
     * leaves the set usable, so a recreated view can add new requests to it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public static FinderJobListFragment newInstance() {
        FinderJobListFragment pageFragment = new FinderJobListFragment();
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finder_list , null);
        // Fills the @InjectView fields from the inflated view, so every use of spinner,
        // buttonSearch and the other view fields below depends on this running first.
        ButterKnife.inject(this, view);
        TAG = getClass().getSimpleName();


        // Each selection is written both to the host activity and to preferences, so a later
        // requestVacancies or a rebuilt spinner picks it up.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.d(" onItemSelected " + position);
                ProfessionalsResponse professionalsResponse = workersSpinnerAdapter.getItemByPosition(position);
                ((FinderHostActivity) getActivity()).professionalsResponseChecked = professionalsResponse;
                Preferences.saveData(getActivity(), "professional_id", professionalsResponse.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        textViewSpinnerTitle.setText(StringUtils.getString(getActivity(), R.string.finder_work_spinner_title));


        // This progress bar is hidden either by initProfessionalAdapter after the professions
        // arrive or by the error handler in loadProfessional.
        behaviorProgressBar(true);
        loadProfessional();

        // A search uses the profession the host activity currently holds, else the saved one.
        buttonSearch.setOnClickListener(v -> requestVacancies());
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running are dropped, as their callbacks touch the views.
        mCompositeSubscription.clear();
        ButterKnife.reset(this);
    }

    /**
     * Startup request: on success the professions go to initProfessionalAdapter, which then starts
     * the vacancy request. On failure the host shows its connection error and no vacancies are
     * requested.
     */
    private void loadProfessional() {
        ProfessionalsRequest professionalsRequest = new ProfessionalsRequest(Preferences.loadData(getActivity(), "lang"));
        getRestManager().initBaseRequest(professionalsRequest);
        professionalsRequest.setAction("get_road_map_professions");

        mCompositeSubscription.add(getRestManager().getRestService()
                .getProfessionals(professionalsRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (ProfessionalsResponse[] response) -> {
                            initProfessionalAdapter(response);
                        },
                        throwable -> {
                            goToErrorConnection();
                            behaviorProgressBar(false);
                        }));
    }


    /**
     * The host's current choice wins over the saved one. For example, with
     * professionalsResponseChecked null and "professional_id" saved as "7", the spinner moves to
     * the position the adapter reports for code "7".
     */
    final void initProfessionalAdapter(ProfessionalsResponse[] response) {
        workersSpinnerAdapter = new WorkersSpinnerAdapter(getActivity(), Arrays.asList(response));
        spinner.setAdapter(workersSpinnerAdapter);

        if(((FinderHostActivity) getActivity()).professionalsResponseChecked == null) {
            spinner.setSelection(workersSpinnerAdapter.getPositionByCode(Preferences.loadData(getActivity(), "professional_id")));
        } else {
            spinner.setSelection(workersSpinnerAdapter.getPositionByCode(((FinderHostActivity) getActivity()).professionalsResponseChecked.getId()));
        }
        // The progress bar is hidden only briefly, because requestVacancies shows it again at
        // once.
        behaviorProgressBar(false);
        requestVacancies();
    }

    /**
     * The profession is the host activity's professionalsResponseChecked, or the saved
     * "professional_id" while none is chosen. The language comes from "lang" and the city from
     * "last_city_id".
     */
    public void requestVacancies() {
        behaviorProgressBar(true);
        // The profession id is resolved when this is called, so the next search uses any selection
        // made after the view was created.
        VacancyRequest vacancyRequest = new VacancyRequest(
                Preferences.loadData(getActivity(), "lang"),
                ((FinderHostActivity)getActivity()).professionalsResponseChecked == null
                        ? Preferences.loadData(getActivity(), "professional_id")
                        : ((FinderHostActivity)getActivity()).professionalsResponseChecked.getId(),
                Preferences.loadData(getActivity(), "last_city_id"));
        getRestManager().initBaseRequest(vacancyRequest);
        vacancyRequest.setAction("get_anketa_work_vacancy");

        mCompositeSubscription.add(getRestManager().getRestService()
                .getVacancy(vacancyRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (VacancyResponse[] response) -> {
                            // A null response replaces the list with an empty adapter and shows a
                            // toast, so older results do not stay on screen. A non-null empty
                            // array also empties the list but shows no toast.
                            if(response != null) {
                                finderJobListAdapter = new FinderJobListAdapter(getActivity(), Arrays.asList(response));
                                listView.setAdapter(finderJobListAdapter);
                            } else {
                                finderJobListAdapter = new FinderJobListAdapter(getActivity(), new ArrayList<>());
                                listView.setAdapter(finderJobListAdapter);
                                Toast.makeText(getActivity(), StringUtils.getString(getActivity(), R.string.finder_work_error_find),Toast.LENGTH_SHORT).show();
                            }
                            behaviorProgressBar(false);
                        },
                        throwable -> {
                            goToErrorConnection();
                            behaviorProgressBar(false);
                        }));
    }



    /**
     * This helper and the two below cast getActivity() to FinderHostActivity, so each of them
     * throws a ClassCastException under any other host.
     */
    private void behaviorProgressBar(boolean isProgress) {
        ((FinderHostActivity)getActivity()).behaviorProgressBar(isProgress);
    }

    private RestManager getRestManager() {
        return ((FinderHostActivity)getActivity()).getRestManager();
    }

    private void goToErrorConnection() {
        ((FinderHostActivity)getActivity()).goToErrorConnection();
    }
}
