/*
 * Extends Dictionary, passing the nine constructor arguments to super unchanged, and adds a space
 * value that nothing in this class computes. A static helper gives the great-circle distance in
 * kilometres between two latitude and longitude points.
 */
package bush.com.feedback.freedom.dallol.Domain.Item;

import bush.com.feedback.freedom.dallol.Domain.Dao.Dictionary;

public class DictionaryItem extends Dictionary {
    /**
     * Multiplying degrees by this factor gives radians.
     */
    private static final double _d2r = Math.PI / 180.0;
    /**
     * The radius is in kilometres, so the computed distance is in kilometres too.
     */
    private static final double _eQuatorialEarthRadius = 6378.1370D;

   public DictionaryItem(String phonethree, String phonetwo, String phoneone, String place, String adress, String phonetype, String siteid, Double lat, Double lon) {
        super(phonethree, phonetwo, phoneone, place, adress, phonetype, siteid,lat,lon);
    }

    /**
     * Stays null until setSpace is called.
     */
    private Integer space;

    public Integer getSpace() {
        return space;
    }

    public void setSpace(Integer space) {
        this.space = space;
    }

    // Haversine great-circle distance, truncated to whole kilometres
    public static Integer distanceInKM(double lat1, double long1, double lat2, double long2) {

        double dlong = (long2 - long1) * _d2r;
        double dlat = (lat2 - lat1) * _d2r;
        double a = Math.pow(Math.sin(dlat / 2.0), 2.0) + Math.cos(lat1 * _d2r)
                * Math.cos(lat2 * _d2r) * Math.pow(Math.sin(dlong / 2.0), 2.0);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));

        Double d = _eQuatorialEarthRadius * c;
        // intValue truncates toward zero. For points one degree of latitude apart, c is about
        // 0.017453 and d is about 111.32, so the result is 111.
        return d.intValue();
    }
}
