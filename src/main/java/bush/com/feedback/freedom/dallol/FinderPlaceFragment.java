/*
 * Shows a map of places in a chosen category around a location, and lets the user search again.
 * onCreateView centres the map from the shared LocationStack, or first geocodes the saved city
 * when the stack is empty, then loads the categories. Filling the spinner restores the last
 * category and starts requestPlaces. requestPlaces fetches places, keeps those within
 * rangeSearchKM, turns them into markers and passes them to setMyLocationNewOverlay, which
 * rebuilds the map's overlays. The host activity must be a FinderHostActivity, which holds the
 * checked category, progress bar, REST manager and error screen, and every request is kept in one
 * CompositeSubscription.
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

import bush.com.feedback.freedom.dallol.Components.Adapters.PlaceCategorySpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Item.MarkerInfoPlaceItem;
import bush.com.feedback.freedom.dallol.Domain.Rest.GeoCoordinateResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceCategoryRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceCategoryResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceResponse;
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

public class FinderPlaceFragment extends Fragment {

    @InjectView(R.id.textViewSpinnerTitle)
    TextView textViewSpinnerTitle;

    @InjectView(R.id.spinner)
    Spinner spinner;

    @InjectView(R.id.map)
    MapView map;

    @InjectView(R.id.buttonSearch)
    ImageButton buttonSearch;

    /**
     * Null until the categories arrive; the spinner can only report a selection after this adapter
     * is set.
     */
    private PlaceCategorySpinnerAdapter placeCategorySpinnerAdapter;
    private MyLocationNewOverlay myLocationNewOverlay;
    /**
     * A new clusterer is made for each search that finds markers; the old one goes when the
     * overlays are cleared.
     */
    private RadiusMarkerClusterer mClasterMarkers;
    private MapEventsOverlay mapEventsOverlay;
    /**
     * Collects every request's subscription, so that onDestroyView can drop them all at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Search radius in kilometres around the LocationStack coordinates; a place 7.3 km away is
     * left out.
     */
    double rangeSearchKM = 7.0;


    /**
     * Takes no arguments bundle, because the fragment reads all of its inputs from preferences,
     * LocationStack and the host activity.
     */
    public static FinderPlaceFragment newInstance() {
        FinderPlaceFragment pageFragment = new FinderPlaceFragment();
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.finder_map, null);

        // Must run before any of the four view fields is used below.
        ButterKnife.inject(this, view);


        // A selection only records the category; the search itself runs from the button or after
        // the adapter is first filled.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.d("FinderPlaceFragment onItemSelected " + position);
                // The position indexes the list the adapter was built from in
                // initPlacesCategoryAdapter.
                PlaceCategoryResponse placeItemChecked = placeCategorySpinnerAdapter.getItemByPosition(position);

                ((FinderHostActivity) getActivity()).placeCategoryResponseChecked = placeItemChecked;

                // Also persisted under "places_id", which is the fallback used when the activity
                // holds no checked category.
                Preferences.saveData(getActivity(), "places_id", placeItemChecked.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        textViewSpinnerTitle.setText(StringUtils.getString(getActivity(), R.string.finder_places_spinner_title));

        // The progress bar stays on until the categories load or one of the requests fails.
        behaviorProgressBar(true);

        map.getController().setZoom(12);
        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setBuiltInZoomControls(true);
        map.setMultiTouchControls(true);

        // With no stored coordinates, the city saved under "city" is geocoded, and its first
        // result becomes the shared location.
        if (LocationStack.isEmpty()) {

            mCompositeSubscription.add(getRestManager().getCoordinateByCity(Preferences.loadData(getActivity(), "city"))
                    .subscribe(geoCoordinateResponses -> {

                        // A null or empty array or a null first element leaves the map uncentred,
                        // skips loading categories and gives the toast of a search without
                        // coordinates.
                        if (geoCoordinateResponses != null && geoCoordinateResponses.length > 0 && geoCoordinateResponses[0] != null) {
                            // Latitude and longitude arrive as strings and are parsed with
                            // Double.valueOf.
                            LocationStack.updateLocation(Double.valueOf(geoCoordinateResponses[0].getLat()), Double.valueOf(geoCoordinateResponses[0].getLon()));

                            double[] coordinates = LocationStack.getCoordinates();

                            GeoPoint startPoint = new GeoPoint(coordinates[0], coordinates[1]);
                            map.getController().setCenter(startPoint);
                            Logger.d("Center is " + coordinates[0] + " " + coordinates[1]);

                            // Null builds the base overlays without place markers, until
                            // requestPlaces supplies some.
                            setMyLocationNewOverlay(null);
                            loadPlaceCategories();
                        } else {
                            Toast.makeText(getActivity(), R.string.finder_work_no_coordinate, Toast.LENGTH_SHORT).show();
                            behaviorProgressBar(false);
                        }

                    }, throwable -> {
                        Logger.e(throwable, "error");

                        goToErrorConnection();
                        behaviorProgressBar(false);
                    }));
        } else {

            // coordinates[0] is latitude and coordinates[1] is longitude, matching the order
            // passed to updateLocation.
            double[] coordinates = LocationStack.getCoordinates();

            GeoPoint startPoint = new GeoPoint(coordinates[0], coordinates[1]);
            map.getController().setCenter(startPoint);
            Logger.d("Center is " + coordinates[0] + " " + coordinates[1]);

            setMyLocationNewOverlay(null);
            loadPlaceCategories();
        }

        // Searches again with the current category and whatever position LocationStack holds at
        // that moment.
        buttonSearch.setOnClickListener(v -> {

            requestPlaces();
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The overlay exists only after setMyLocationNewOverlay has run; this restarts tracking
        // stopped in onPause.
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
        // Nulls the injected views through the generated injector's reset.
        ButterKnife.reset(this);
    }

    /**
     * Requests the category list in the language saved under "lang", off the main thread, and
     * fills the spinner with the reply on the main thread.
     */
    private void loadPlaceCategories() {


        PlaceCategoryRequest placeCategoryRequest = new PlaceCategoryRequest(Preferences.loadData(getActivity(), "lang"));


        getRestManager().initBaseRequest(placeCategoryRequest);

        // The action is set after initBaseRequest, which fills the request's common fields.
        placeCategoryRequest.setAction("get_road_map_catalog_raz");

        mCompositeSubscription.add(getRestManager()
                .getRestService()
                .getPlaceCategory(placeCategoryRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(placeCategoryResponses -> {

                            initPlacesCategoryAdapter(placeCategoryResponses);
                        }, throwable -> {
                            Logger.e(throwable, "error");

                            goToErrorConnection();
                            behaviorProgressBar(false);
                        }
                ));
    }


    /**
     * Restores the selection: a category held by the activity wins over the id saved in
     * preferences. It then starts the first search without waiting for a tap.
     */
    final void initPlacesCategoryAdapter(PlaceCategoryResponse[] placeCategoryResponses) {


        placeCategorySpinnerAdapter = new PlaceCategorySpinnerAdapter(getActivity(), Arrays.asList(placeCategoryResponses));
        spinner.setAdapter(placeCategorySpinnerAdapter);


        // The activity field is null until a spinner selection has stored one.
        if (((FinderHostActivity) getActivity()).placeCategoryResponseChecked == null) {
            spinner.setSelection(placeCategorySpinnerAdapter.getPositionByCode(Preferences.loadData(getActivity(), "places_id")));
        } else {
            spinner.setSelection(placeCategorySpinnerAdapter.getPositionByCode(((FinderHostActivity) getActivity()).placeCategoryResponseChecked.getId()));
        }

        behaviorProgressBar(false);

        // Runs with the category chosen above, because requestPlaces reads the same activity field
        // or preference.
        requestPlaces();
    }

    /**
     * Looks up places for the current category and shows those within rangeSearchKM of
     * LocationStack as clustered markers. With no coordinates it only shows a toast.
     */
    public void requestPlaces() {

        behaviorProgressBar(true);

        String placesId;

        if (((FinderHostActivity) getActivity()).placeCategoryResponseChecked == null) {
            placesId = Preferences.loadData(getActivity(), "places_id");
        } else {
            placesId = ((FinderHostActivity) getActivity()).placeCategoryResponseChecked.getId();
        }


        // LocationStack can still be empty here if the geocoding found nothing, and the button is
        // live anyway.
        if (LocationStack.isEmpty()) {
            Toast.makeText(getActivity(), R.string.finder_work_no_coordinate, Toast.LENGTH_SHORT).show();
            behaviorProgressBar(false);
        } else {

            double[] coordinates = LocationStack.getCoordinates();

            PlaceRequest placeRequest = new PlaceRequest(Preferences.loadData(getActivity(), "lang"),
                    placesId,
                    Preferences.loadData(getActivity(), "last_city_id")

            );


            getRestManager().initBaseRequest(placeRequest);

            placeRequest.setAction("get_road_map_catalog");

            // A fresh list for each call; onNext fills it and the completion handler reads it.
            List<Marker> markerItems = new ArrayList<>();

            mCompositeSubscription.add(getRestManager()
                    .getRestService()
                    .getPlaces(placeRequest)
                    .subscribeOn(Schedulers.newThread())

                    .flatMap(placeResponses -> {

                                // keep only places with coordinates inside the search radius
                                return
                                        Observable.from(placeResponses)

                                                .filter(placeResponse -> {
                                                    // Places missing either coordinate are dropped
                                                    // before parsing. A place kept must lie at most
                                                    // rangeSearchKM away: at exactly 7.0 km it is kept.
                                                    return placeResponse.getLat() != null
                                                            && placeResponse.getLon() != null
                                                            && LocationUtils.distanceInKM(Double.valueOf(placeResponse.getLat()), Double.valueOf(placeResponse.getLon()), coordinates[0], coordinates[1]) <= rangeSearchKM;
                                                });


                            }
                    )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())


                    .map(placeResponse -> {

                        // Built after observeOn, so markers bound to the map view are made on the
                        // main thread.
                        Marker marker = new Marker(map);
                        marker.setSubDescription(placeResponse.getName());

                        marker.setInfoWindow(new MarkerInfoPlaceItem(map, placeResponse, getActivity()));

                        // Each marker opens its info window as soon as it is made; a single tap on
                        // the map closes them all through mapEventsOverlay.
                        marker.showInfoWindow();

                        // The getDrawable overload with a theme exists from API 21; older devices
                        // use the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)

                            marker.setIcon(getResources().getDrawable(R.drawable.pin, null));
                        else
                            marker.setIcon(getResources().getDrawable(R.drawable.pin));

                        marker.setPosition(new GeoPoint(Double.valueOf(placeResponse.getLat()),
                                Double.valueOf(placeResponse.getLon())));


                        return marker;
                    })
                    .toList()

                    .subscribe(markers -> {

                                // toList emits once, even with an empty list, so this runs a
                                // single time before completion.
                                Logger.d(markers);

                                markerItems.addAll(markers);
                            }, throwable -> {
                                Logger.e(throwable, "error");

                                goToErrorConnection();
                                behaviorProgressBar(false);
                            },
                            () -> {

                                // With no markers, the overlays are still rebuilt, so the markers
                                // of an earlier search are removed.
                                if (markerItems.size() < 1) {
                                    setMyLocationNewOverlay(null);

                                    Toast.makeText(getActivity(), StringUtils.getString(getActivity(), R.string.finder_places_error_find), Toast.LENGTH_SHORT).show();

                                } else
                                    setMyLocationNewOverlay(markerItems);


                                // Hidden here on success; the error handler hides it on failure.
                                behaviorProgressBar(false);
                            }));


        }

    }


    /**
     * Every helper below casts the activity, so a host other than FinderHostActivity throws
     * ClassCastException, and a detached fragment, where getActivity is null, throws
     * NullPointerException.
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

    /**
     * Rebuilds the map's overlays in drawing order: the location overlay, then the tap handler,
     * then the clustered markers if a list is given. Null adds no markers.
     */
    private void setMyLocationNewOverlay(List<Marker> markerItems) {

        // Stops tracking on the old overlay before it is dropped, so it does not keep receiving
        // updates.
        if (myLocationNewOverlay != null) {
            myLocationNewOverlay.disableMyLocation();
            myLocationNewOverlay = null;
        }

        // Removes every overlay, including earlier clusters and the earlier tap handler.
        map.getOverlays().clear();

        myLocationNewOverlay = new MyLocationNewOverlay(getActivity(), map);

        map.getOverlays().add(myLocationNewOverlay);

        // Tracking runs only while the fragment is resumed; onResume enables an overlay made
        // before.
        if (isResumed()) {
            myLocationNewOverlay.enableMyLocation();
        }

        // After the first fix the shared LocationStack is overwritten with the device position, so
        // later searches measure distance from the device rather than from the geocoded city. The
        // fix is read from the overlay that got it, as a later search may have replaced the field.
        MyLocationNewOverlay overlay = myLocationNewOverlay;
        myLocationNewOverlay.runOnFirstFix(() -> {
            Logger.d("runOnFirstFix" + overlay);

            LocationStack.updateLocation(overlay.getMyLocation().getLatitude(),
                    overlay.getMyLocation().getLongitude());

            map.getController().animateTo(overlay.getMyLocation());

        });

        // A confirmed single tap closes every open info window and consumes the tap; long presses
        // are passed on.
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

        if (markerItems != null) {

            // Markers are grouped by screen distance into clusters drawn with the cluster icon.
            mClasterMarkers = new RadiusMarkerClusterer(getActivity());

            Bitmap clusterIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cluster);
            mClasterMarkers.setIcon(clusterIcon);
            // From zoom 14 upward markers are shown one by one; at the starting zoom of 12 they
            // are grouped.
            mClasterMarkers.setMaxClusteringZoomLevel(13);
            mClasterMarkers.getTextPaint().setTextSize(12.0f);
            // Centres the cluster icon vertically on its point.
            mClasterMarkers.mAnchorV = Marker.ANCHOR_CENTER;

            for (Marker markerItem : markerItems) {

                mClasterMarkers.add(markerItem);


            }

            // Shows the number of places found, for example 5 for five markers.
            Toast.makeText(getActivity(), StringUtils.getString(getActivity(), R.string.finder_places_find_result, markerItems.size()), Toast.LENGTH_SHORT).show();

            map.getOverlays().add(mClasterMarkers);
        }
        // Redraws the map so the rebuilt overlays appear at once.
        map.invalidate();
    }
}
