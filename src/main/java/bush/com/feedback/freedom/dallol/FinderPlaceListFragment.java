/*
 * Shows place categories in a spinner and, below it, a list of places in the chosen category, both
 * fetched over REST. After the views are bound, categories load first; their arrival fills the
 * spinner, selects a category and then requests places, and the search button repeats the place
 * request later. The chosen category is shared through the host activity's
 * placeCategoryResponseChecked field and the "places_id" preference. Both requests are held in one
 * CompositeSubscription that is cleared when the view is destroyed. The host must be a
 * FinderHostActivity, since every helper casts getActivity() to it.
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

import bush.com.feedback.freedom.dallol.Components.Adapters.FinderPlaceListAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.PlaceCategorySpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceCategoryRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceCategoryResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FinderPlaceListFragment extends Fragment {
    private String TAG;

    @InjectView(R.id.textViewSpinnerTitle)
    TextView textViewSpinnerTitle;
    @InjectView(R.id.spinner)
    Spinner spinner;
    @InjectView(R.id.buttonSearch)
    ImageButton buttonSearch;
    @InjectView(R.id.listView)
    ListView listView;

    private FinderPlaceListAdapter finderPlaceListAdapter;
    private PlaceCategorySpinnerAdapter placeCategorySpinnerAdapter;
    /**
     * Holds the category and place requests together, so onDestroyView can drop both with one
     * clear().
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public static FinderPlaceListFragment newInstance() {
        FinderPlaceListFragment pageFragment = new FinderPlaceListFragment();
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No parent is passed, so the layout is not attached here and the fragment manager adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.finder_list, null);
        // Must run before the listeners below are set, because the view fields are null until
        // binding.
        ButterKnife.inject(this, view);
        TAG = getClass().getSimpleName();

        // Also runs when initPlacesCategoryAdapter calls setSelection, so the restored category is
        // stored again the same way.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.d("FinderPlaceFragment onItemSelected " + position);

                // The choice goes to the host activity for the current session and to the
                // "places_id" preference for later launches.
                PlaceCategoryResponse placeCategoryResponse = placeCategorySpinnerAdapter.getItemByPosition(position);
                ((FinderHostActivity) getActivity()).placeCategoryResponseChecked = placeCategoryResponse;

                Preferences.saveData(getActivity(), "places_id", placeCategoryResponse.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        textViewSpinnerTitle.setText(StringUtils.getString(getActivity(), R.string.finder_places_spinner_title));
        // The progress bar stays on until a category callback hides it, on success or on failure.
        behaviorProgressBar(true);
        // Success here leads on to requestPlaces, so the list fills without a press on the search
        // button.
        loadPlaceCategories();

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPlaces();
            }
        });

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

    private void loadPlaceCategories() {
        PlaceCategoryRequest placeCategoryRequest = new PlaceCategoryRequest(Preferences.loadData(getActivity(), "lang"));
        getRestManager().initBaseRequest(placeCategoryRequest);
        placeCategoryRequest.setAction("get_road_map_catalog_raz");

        // The request runs on a new thread, and results come back on the main thread because both
        // callbacks touch views and the host activity.
        mCompositeSubscription.add(getRestManager().getRestService().getPlaceCategory(placeCategoryRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlaceCategoryResponse[]>() {
                    @Override
                    public void call(PlaceCategoryResponse[] placesCategoryResponses) {
                        initPlacesCategoryAdapter(placesCategoryResponses);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, "error");
                        goToErrorConnection();
                        behaviorProgressBar(false);
                    }
                }));
    }

    /**
     * Needs a non-null array, because Arrays.asList would throw on null before the spinner is
     * filled.
     */
    final void initPlacesCategoryAdapter(PlaceCategoryResponse[] placeCategoryResponses) {
        placeCategorySpinnerAdapter = new PlaceCategorySpinnerAdapter(getActivity(), Arrays.asList(placeCategoryResponses));
        spinner.setAdapter(placeCategorySpinnerAdapter);
        // Prefer the category chosen in this session, otherwise the saved one
        if (((FinderHostActivity) getActivity()).placeCategoryResponseChecked == null) {
            // getPositionByCode turns a stored category id into a spinner position; a saved
            // "places_id" of 7, for example, selects the row whose category id is 7.
            spinner.setSelection(placeCategorySpinnerAdapter.getPositionByCode(Preferences.loadData(getActivity(), "places_id")));
        } else {
            spinner.setSelection(placeCategorySpinnerAdapter.getPositionByCode(((FinderHostActivity) getActivity()).placeCategoryResponseChecked.getId()));
        }
        behaviorProgressBar(false);
        // Uses the same rule as the selection above (session choice first, then the saved id), so
        // the list matches the spinner.
        requestPlaces();
    }

    /**
     * Can be called by the search button or after categories load, and each call adds one more
     * request to the subscription.
     */
    public void requestPlaces() {
        behaviorProgressBar(true);

        String categoryPlaceId;
        if (((FinderHostActivity) getActivity()).placeCategoryResponseChecked == null) {
            categoryPlaceId = Preferences.loadData(getActivity(), "places_id");
        } else {
            categoryPlaceId = ((FinderHostActivity) getActivity()).placeCategoryResponseChecked.getId();
        }

        // Built from three preferences: language, category id, and "last_city_id" for the city.
        PlaceRequest placeRequest = new PlaceRequest(Preferences.loadData(getActivity(), "lang"),
                categoryPlaceId, Preferences.loadData(getActivity(), "last_city_id"));
        getRestManager().initBaseRequest(placeRequest);
        placeRequest.setAction("get_road_map_catalog");
        mCompositeSubscription.add(getRestManager().getRestService().getPlaces(placeRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlaceResponse[]>() {
                    @Override
                    public void call(PlaceResponse[] placeResponses) {
                        // A null body gets an empty adapter, so results from an earlier search are
                        // cleared before the toast says nothing was found.
                        if (placeResponses != null) {
                            finderPlaceListAdapter = new FinderPlaceListAdapter(getActivity(), Arrays.asList(placeResponses));
                            listView.setAdapter(finderPlaceListAdapter);
                        } else {
                            listView.setAdapter(finderPlaceListAdapter = new FinderPlaceListAdapter(getActivity(), new ArrayList<PlaceResponse>()));
                            Toast.makeText(getActivity(), StringUtils.getString(getActivity(), R.string.finder_places_error_find), Toast.LENGTH_SHORT).show();
                        }
                        behaviorProgressBar(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        goToErrorConnection();
                        behaviorProgressBar(false);
                    }
                }));
    }

    /**
     * Like the two helpers below, this one needs the fragment attached to a FinderHostActivity;
     * the cast fails with any other host.
     */
    private void behaviorProgressBar(boolean isProgress) {
        ((FinderHostActivity) getActivity()).behaviorProgressBar(isProgress);
    }


    private RestManager getRestManager() {
        return ((FinderHostActivity) getActivity()).getRestManager();
    }


    private void goToErrorConnection() {
        ((FinderHostActivity) getActivity()).goToErrorConnection();
    }
}
