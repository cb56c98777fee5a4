/*
 * Converts an Android Location into a JSON string. The coordinates are reverse-geocoded into at
 * most one Address. If geocoding throws or finds nothing, only longitude and latitude are written;
 * otherwise the address parts are added too. The static toJson forwards to the single shared
 * formatter.
 */
package app.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationJsonUtils {
    /**
     * The formatter's constructor is private, so this is its only instance.
     */
    public static final LocationJsonFormatter formatter = new LocationJsonFormatter();

    public static final String toJson(Context context, Location location) {
        return formatter.toJson(context, location);
    }

    public static final class LocationJsonFormatter {

        private LocationJsonFormatter() {
        }

        public String toJson(Context context, Location location) {
            try {
                JSONObject jsonObject = new JSONObject();
                List addressList = null;
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // Geocoder can throw, for example an IOException when no service or network is
                    // available, so any failure falls back to coordinates only.
                    addressList = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    addressList = null;
                }
                if (addressList != null && addressList.size() > 0) {
                    jsonObject.put("longitude", location.getLongitude());
                    jsonObject.put("latitude", location.getLatitude());
                    // org.json removes a key whose value is null, so address parts that the
                    // Address lacks are left out.
                    jsonObject.put("province", ((Address) addressList.get(0)).getAdminArea());
                    jsonObject.put("city", ((Address) addressList.get(0)).getLocality());
                    jsonObject.put("district", ((Address) addressList.get(0)).getSubLocality());
                    jsonObject.put("township", ((Address) addressList.get(0)).getSubAdminArea());
                    jsonObject.put("street", ((Address) addressList.get(0)).getThoroughfare());
                    // Joins the street and its sub-part with no separator: "Main St" and "12" give
                    // "Main St12".
                    jsonObject.put("road", ((Address) addressList.get(0)).getThoroughfare() + ((Address) addressList.get(0)).getSubThoroughfare());
                    jsonObject.put("building", ((Address) addressList.get(0)).getFeatureName());
                } else {
                    jsonObject.put("longitude", location.getLongitude());
                    jsonObject.put("latitude", location.getLatitude());
                }
                String json = jsonObject.toString();
                return json;
            } catch (JSONException e) {
                // JSONObject.put declares a checked exception; rethrow it unchanged
                throw sneakyThrow(e);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
