/*
 * Shows job vacancies near the current position on an osmdroid map, filtered by a profession
 * picked in a spinner. onCreateView sets up the map and gets a position, either from LocationStack
 * or by geocoding the saved city. It then loads the professions, fills the spinner, restores the
 * selection and runs the first vacancy search. requestVacancies keeps vacancies within
 * rangeSearchKM, turns them into markers and passes them to setMyLocationNewOverlay, which
 * rebuilds every map overlay. The host must be a FinderHostActivity, which supplies the REST
 * manager, the progress bar and the checked profession shared with the spinner.
 */
package bush.com.feedback.freedom.dallol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bush.com.feedback.freedom.dallol.Components.Adapters.WorkersSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Item.MarkerInfoVacancyItem;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyRequest;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.LocationUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.bonuspack.overlays.MapEventsOverlay;
import org.osmdroid.bonuspack.overlays.MapEventsReceiver;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FinderJobFragment extends Fragment {

    /**
     * These fields are package-visible rather than private because the injector in the same
     * package assigns them directly.
     */
    @InjectView(R.id.textViewSpinnerTitle)
    TextView textViewSpinnerTitle;
    @InjectView(R.id.spinner)
    Spinner spinner;
    @InjectView(R.id.map)
    MapView map;
    @InjectView(R.id.buttonSearch)
    ImageButton buttonSearch;
    private MapEventsOverlay mapEventsOverlay;
    private MyLocationNewOverlay myLocationNewOverlay;
    /**
     * Rebuilt on each search that finds vacancies, so it never holds markers from an earlier
     * search.
     */
    private RadiusMarkerClusterer mClasterMarkers;
    private WorkersSpinnerAdapter workersSpinnerAdapter;
    /**
     * Holds every request subscription, so onDestroyView can cancel all of them at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Radius in kilometres, compared with <=. A vacancy 7.0 km away passes the filter, and one 7.1
     * km away is dropped.
     */
    double rangeSearchKM = 7;


    public static FinderJobFragment newInstance() {
        FinderJobFragment pageFragment = new FinderJobFragment();
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and is attached by the fragment manager once it is
        // returned.
        View view = inflater.inflate(R.layout.finder_map, null);
        // Must run before the lines below, because the view fields stay null until they are
        // injected.
        ButterKnife.inject(this, view);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.d("FinderJobFragment", " onItemSelected " + i);
                // The chosen profession goes both to the activity and to preferences.
                // requestVacancies reads the activity's copy first, and a fresh fragment falls
                // back to the saved id.
                ProfessionalsResponse professionalsResponse = workersSpinnerAdapter.getItemByPosition(i);
                ((FinderHostActivity) getActivity()).professionalsResponseChecked = professionalsResponse;
                Preferences.saveData(getActivity(), "professional_id", professionalsResponse.getId());
                ((FinderHostActivity) getActivity()).setProfessionChekedId(professionalsResponse.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        textViewSpinnerTitle.setText(StringUtils.getString(getActivity(), R.string.finder_work_spinner_title));

        // Progress stays visible through geocoding and the profession load. It is hidden in
        // initProfessionalAdapter or on any error path.
        behaviorProgressBar(true);


        // The map starts at zoom 12, which is below the clustering limit set later, so vacancy
        // markers first appear grouped.
        map.getController().setZoom(12);
        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setBuiltInZoomControls(true);
        map.setMultiTouchControls(true);
        // With no stored position, the saved city name is geocoded first. Professions load only
        // after coordinates exist, so the search started from initProfessionalAdapter has a
        // location.
        if (LocationStack.isEmpty()) {
            mCompositeSubscription.add(getRestManager().getCoordinateByCity(Preferences.loadData(getActivity(), "city"))
                    .subscribe(geoCoordinateResponses -> {
                        // Only the first geocoding result is used. Without one the position stays
                        // unknown, and the toast of a search without coordinates says so.
                        if (geoCoordinateResponses != null && geoCoordinateResponses.length > 0 && geoCoordinateResponses[0] != null) {
                            LocationStack.updateLocation(Double.valueOf(geoCoordinateResponses[0].getLat()), Double.valueOf(geoCoordinateResponses[0].getLon()));
                            // Read back from the store, so the centre matches the coordinates that
                            // later searches filter against.
                            double[] coordinates = LocationStack.getCoordinates();
                            GeoPoint startPoint = new GeoPoint(coordinates[0], coordinates[1]);
                            map.getController().setCenter(startPoint);
                            Logger.d("Center is " + coordinates[0] + " " + coordinates[1]);
                            // Null gives a map with only the location and tap overlays, without
                            // vacancy markers.
                            setMyLocationNewOverlay(null);
                            loadProfessional();

                        } else {
                            Toast.makeText(getActivity(), R.string.finder_work_no_coordinate, Toast.LENGTH_SHORT).show();
                            behaviorProgressBar(false);
                        }
                    }, throwable -> {
                        Logger.e(throwable, "error");
                        // Each failure hands over to the activity's connection-error handling and
                        // hides progress.
                        goToErrorConnection();
                        behaviorProgressBar(false);
                    }));
        } else {
            // A position stored by an earlier geocode or GPS fix skips geocoding.
            double[] coordinates = LocationStack.getCoordinates();
            GeoPoint startPoint = new GeoPoint(coordinates[0], coordinates[1]);
            map.getController().setCenter(startPoint);
            Logger.d("Center is " + coordinates[0] + " " + coordinates[1]);
            setMyLocationNewOverlay(null);
            loadProfessional();
        }

        // Reruns the search with the current profession and stored position.
        buttonSearch.setOnClickListener(v -> {
            requestVacancies();
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay exists only after setMyLocationNewOverlay has run, so a resume before
        // geocoding finishes finds it null.
        if (myLocationNewOverlay != null) {
            myLocationNewOverlay.enableMyLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates while the fragment is not in the foreground.
        if (myLocationNewOverlay != null) {
            myLocationNewOverlay.disableMyLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running are dropped, as their callbacks touch the views.
        mCompositeSubscription.clear();
        ButterKnife.reset(this);
    }

    /**
     * Base fields are filled by initBaseRequest before the action is set, and the returned array
     * feeds the spinner.
     */
    private void loadProfessional() {
        ProfessionalsRequest professionalsRequest
                = new ProfessionalsRequest(Preferences.loadData(getActivity(), "lang"));
        getRestManager().initBaseRequest(professionalsRequest);
        professionalsRequest.setAction("get_road_map_professions");
        // The request runs on a new thread, and the result comes back on the main thread, where
        // the spinner is touched.
        mCompositeSubscription.add(getRestManager().getRestService().getProfessionals(professionalsRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(professionalsResponses -> {
                    initProfessionalAdapter(professionalsResponses);
                }, throwable -> {
                    Logger.e(throwable, "error");
                    goToErrorConnection();
                    behaviorProgressBar(false);
                }));
    }

    void initProfessionalAdapter(ProfessionalsResponse[] professionalsResponses) {
        workersSpinnerAdapter = new WorkersSpinnerAdapter(getActivity(), Arrays.asList(professionalsResponses));
        spinner.setAdapter(workersSpinnerAdapter);
        // A profession already checked in the activity wins; otherwise the id saved under
        // "professional_id" is restored through getPositionByCode.
        if (((FinderHostActivity) getActivity()).professionalsResponseChecked == null) {
            spinner.setSelection(workersSpinnerAdapter.getPositionByCode(Preferences.loadData(getActivity(), "professional_id")));
        } else {
            spinner.setSelection(workersSpinnerAdapter.getPositionByCode(((FinderHostActivity) getActivity()).professionalsResponseChecked.getId()));
        }
        // Progress is hidden, then shown again at once by the search that starts right after the
        // list arrives.
        behaviorProgressBar(false);
        requestVacancies();
    }


    /**
     * The profession id follows the same order as initProfessionalAdapter: the activity's checked
     * item first, otherwise the saved id.
     */
    public void requestVacancies() {
        behaviorProgressBar(true);
        String professionId;
        if (((FinderHostActivity) getActivity()).professionalsResponseChecked == null) {
            professionId = Preferences.loadData(getActivity(), "professional_id");
        } else {
            professionId = ((FinderHostActivity) getActivity()).professionalsResponseChecked.getId();
        }

        // Without a position, nothing is requested, and only a toast is shown.
        if (LocationStack.isEmpty()) {
            Toast.makeText(getActivity(), R.string.finder_work_no_coordinate, Toast.LENGTH_SHORT).show();
            behaviorProgressBar(false);
        } else {

            // Coordinates are read once here, so the filter uses this snapshot even if a GPS fix
            // updates LocationStack during the request.
            double[] coordinates = LocationStack.getCoordinates();
            VacancyRequest vacancyRequest
                    = new VacancyRequest(Preferences.loadData(getActivity(), "lang"), professionId, Preferences.loadData(getActivity(), "last_city_id"));
            getRestManager().initBaseRequest(vacancyRequest);
            vacancyRequest.setAction("get_anketa_work_vacancy");
            // Filled by onNext and read in the completion callback.
            List<Marker> markerItems = new ArrayList<>();

            // Keep only vacancies with coordinates within rangeSearchKM of the current location
            mCompositeSubscription.add(getRestManager().getRestService().getVacancy(vacancyRequest)
                    .subscribeOn(Schedulers.newThread())
                    .flatMap(vacancyResponses -> {
                        // Splits the response array into single vacancies. Entries missing lat or
                        // lon are dropped before any parsing, then the distance check applies.
                        return Observable
                                .from(vacancyResponses)
                                .filter(vacancyResponse -> vacancyResponse.getLat() != null && vacancyResponse.getLon() != null &&
                                        LocationUtils.distanceInKM(Double.valueOf(vacancyResponse.getLat()), Double.valueOf(vacancyResponse.getLon()),
                                                coordinates[0], coordinates[1]) <= rangeSearchKM);
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(vacancyResponse -> {
                        Marker item = new Marker(map);
                        item.setSubDescription(vacancyResponse.getName());
                        item.setInfoWindow(new MarkerInfoVacancyItem(map, vacancyResponse, getActivity()));
                        // Each info window is opened at once. A single tap on the map closes them
                        // all through the tap overlay.
                        item.showInfoWindow();
                        // getDrawable with a theme argument exists from Lollipop, so older
                        // versions use the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            item.setIcon(getResources().getDrawable(R.drawable.pin, null));
                        } else {
                            item.setIcon(getResources().getDrawable(R.drawable.pin));
                        }
                        item.setPosition(new GeoPoint(Double.valueOf(vacancyResponse.getLat()), Double.valueOf(vacancyResponse.getLon())));
                        // toList gathers every marker into one list, so onNext runs once. With
                        // nothing in range it emits an empty list.
                        return item;
                    }).toList()
                    .subscribe(items -> {
                        Logger.d(items);
                        markerItems.addAll(items);
                    }, throwable -> {
                        Logger.e(throwable, "error");
                        goToErrorConnection();
                        behaviorProgressBar(false);
                    }, () -> {
                        // With no markers, the overlays are still rebuilt, which removes the
                        // previous search's cluster, and a not-found toast is shown.
                        if (markerItems.size() < 1) {
                            setMyLocationNewOverlay(null);
                            Toast.makeText(getActivity(), StringUtils.getString(getActivity(), R.string.finder_work_error_find), Toast.LENGTH_SHORT).show();
                        } else {
                            setMyLocationNewOverlay(markerItems);
                        }
                        behaviorProgressBar(false);
                    }));
        }
    }

    /**
     * Each helper casts getActivity() to FinderHostActivity, so these calls need the fragment
     * attached to that activity.
     */
    private void behaviorProgressBar(boolean behavior) {
        ((FinderHostActivity) getActivity()).behaviorProgressBar(behavior);
    }

    private RestManager getRestManager() {
        return ((FinderHostActivity) getActivity()).getRestManager();
    }

    private void goToErrorConnection() {
        ((FinderHostActivity) getActivity()).goToErrorConnection();
    }

    /**
     * Rebuilds the overlays from scratch, so each call shows only the given markers. They are
     * added in order: location, tap handler, then the cluster last, which is drawn on top.
     */
    private void setMyLocationNewOverlay(List<Marker> items) {

        // The old overlay is disabled before it is dropped, so it stops receiving location
        // updates.
        if (myLocationNewOverlay != null) {
            myLocationNewOverlay.disableMyLocation();
            myLocationNewOverlay = null;
        }
        map.getOverlays().clear();
        myLocationNewOverlay = new MyLocationNewOverlay(getActivity(), map);
        map.getOverlays().add(myLocationNewOverlay);
        // Tracking runs only while the fragment is resumed; onResume enables an overlay made
        // before.
        if (isResumed()) {
            myLocationNewOverlay.enableMyLocation();
        }
        // The first GPS fix replaces the stored location, so later searches centre on the device
        // instead of the geocoded city. The fix is read from the overlay that got it, as a later
        // search may have replaced the field by then.
        MyLocationNewOverlay overlay = myLocationNewOverlay;
        myLocationNewOverlay.runOnFirstFix(() -> {
            Logger.d("runOnFirstFix" + overlay);
            LocationStack.updateLocation(overlay.getMyLocation().getLatitude(), overlay.getMyLocation().getLongitude());
            map.getController().animateTo(overlay.getMyLocation());
        });

        // A single tap closes all open info windows and returning true consumes it. Returning
        // false from longPressHelper lets other overlays handle long presses.
        mapEventsOverlay = new MapEventsOverlay(getActivity(), new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint p) {
                InfoWindow.closeAllInfoWindowsOn(map);
                return true;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                return false;
            }
        });
        map.getOverlays().add(mapEventsOverlay);

        if (items != null) {
            // Markers near each other are grouped up to zoom 13, and above that they show one by
            // one. At the starting zoom of 12 they appear as clusters.
            mClasterMarkers = new RadiusMarkerClusterer(getActivity());
            Bitmap clusterIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cluster);
            mClasterMarkers.setIcon(clusterIcon);
            mClasterMarkers.setMaxClusteringZoomLevel(13);
            mClasterMarkers.getTextPaint().setTextSize(12.0f);
            // Sets the cluster icon's vertical anchor to its centre.
            mClasterMarkers.mAnchorV = Marker.ANCHOR_CENTER;
            for (Marker item : items) {
                mClasterMarkers.add(item);
            }
            // The found count fills the format string; for example, 5 markers gives a toast built
            // with 5.
            Toast.makeText(getActivity(), StringUtils.getString(getActivity(), R.string.finder_places_find_result, items.size()), Toast.LENGTH_SHORT).show();

            map.getOverlays().add(mClasterMarkers);
        }

        // Forces a redraw so the rebuilt overlays appear right away.
        map.invalidate();
    }
}
