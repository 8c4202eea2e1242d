/*
 * Scales coordinates and sizes by a factor, rounding to the nearest int, and reads a view's
 * position on screen.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.view.View;

public class GraphicsUtils {

    /**
     * With count 1.5, x 3 and y 5 the result is {5, 8}, because Math.round rounds 4.5 and 7.5 up.
     */
    public static int[] resizeCoordinateTo(float count, int x, int y) {
        int newX = Math.round(x * count);
        int newY = Math.round(y * count);
        return new int[]{newX, newY};
    }

    public static int resizeMetric(float count, int metric) {
        return Math.round(metric * count);
    }

    public static int getXcoordinate(View v){
        int[] coordinate = new int[2];
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        v.getLocationOnScreen(coordinate);
        return coordinate[0];
    }

    public static int getYcoordinate(View v){
        int[] coordinate = new int[2];
        v.getLocationOnScreen(coordinate);
        return coordinate[1];
    }
}
