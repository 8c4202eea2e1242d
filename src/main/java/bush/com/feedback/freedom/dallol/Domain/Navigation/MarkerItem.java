/*
 * An osmdroid bonuspack Marker that also carries one VacancyResponse, attached through the second
 * constructor or the setter and read back with the getter.
 */
package bush.com.feedback.freedom.dallol.Domain.Navigation;

import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyResponse;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;

public class MarkerItem extends Marker {
    private VacancyResponse vacancyResponse;

    /**
     * Leaves the vacancy null, so getVacancyResponse returns null until setVacancyResponse is
     * called.
     */
    public MarkerItem(MapView mapView) {
        super(mapView);
    }

    public MarkerItem(MapView mapView, VacancyResponse vacancyResponse) {
        super(mapView);
        this.vacancyResponse = vacancyResponse;
    }

    public VacancyResponse getVacancyResponse() {
        return vacancyResponse;
    }

    public void setVacancyResponse(VacancyResponse vacancyResponse) {
        this.vacancyResponse = vacancyResponse;
    }
}
