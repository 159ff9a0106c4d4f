// Stand-in for the AMap REST web service v3 (restapi.amap.com, which the app calls with OkHttp, and
// restsdk.amap.com, which the AMap search SDK calls): geocoding, reverse geocoding, keyword and
// around place search and input tips, answered from the place data set "amapplaces" in seed-address.json,
// and driving routes (one straight step).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class AmapRest {
    private AmapRest() {
    }

    /** The answer to a request on path (e.g. /v3/place/text) with its query and form parameters. */
    static JSONObject answer(List<JSONObject> places, String path, Map<String, String> params) {
        // The AMap web service rejects a request without a valid key, but no key parameter is read
        // here, so every request gets status 1 or one of the two errors below.
        switch (path) {
            case "/v3/geocode/geo":
                return geo(places, params.get("address"), params.get("city"));
            case "/v3/geocode/regeo":
                return regeo(places, params.get("location"));
            case "/v3/place/text":
                return pois(keywordMatches(places, params), params, null);
            case "/v3/place/around":
                double[] centre = point(params.get("location"));
                if (centre == null) return error("INVALID_PARAMS", "20000");
                double radius = BackendServer.isEmpty(params.get("radius")) ? 3000 : Double.parseDouble(params.get("radius"));
                List<JSONObject> near = new ArrayList<>();
                for (JSONObject place : places) {
                    if (ofTypes(place, params.get("types")) && distance(centre, point(place.getString("location"))) <= radius) {
                        near.add(place);
                    }
                }
                near.sort(Comparator.comparingDouble(place -> distance(centre, point(place.getString("location")))));
                return pois(near, params, centre);
            case "/v3/assistant/inputtips":
                JSONArray tips = new JSONArray();
                for (JSONObject place : keywordMatches(places, params)) {
                    JSONObject tip = new JSONObject(true);
                    tip.put("id", place.getString("id"));
                    tip.put("name", place.getString("name"));
                    tip.put("district", place.getString("pname") + place.getString("cityname") + place.getString("adname"));
                    tip.put("adcode", place.getString("adcode"));
                    tip.put("location", place.getString("location"));
                    tip.put("address", place.getString("address"));
                    tip.put("typecode", place.getString("typecode"));
                    tips.add(tip);
                }
                JSONObject r = ok();
                r.put("count", String.valueOf(tips.size()));
                r.put("tips", tips);
                return r;
            case "/v3/direction/driving":
                return driving(params.get("origin"), params.get("destination"));
            default:
                return error("UNKNOWN_ERROR", "20003");
        }
    }

    /** The places that the address names (by name or street address, either way round), in the city if one is given. */
    private static JSONObject geo(List<JSONObject> places, String address, String city) {
        // AMap parses the address against its whole map, but this stub only checks whether the
        // address and a seed place's name or street contain each other. One address can therefore
        // give several geocodes, an address outside the seed gives count 0, and level is always
        // 兴趣点.
        if (BackendServer.isEmpty(address)) return error("INVALID_PARAMS", "20000");
        JSONArray geocodes = new JSONArray();
        for (JSONObject place : places) {
            String name = place.getString("name");
            String street = place.getString("address");
            boolean named = address.contains(name) || address.contains(street) || name.contains(address) || street.contains(address);
            if (named && namesCity(place, city)) {
                JSONObject geocode = new JSONObject(true);
                geocode.put("formatted_address", place.getString("pname") + place.getString("cityname")
                        + place.getString("adname") + place.getString("township") + name);
                geocode.put("country", "中国");
                geocode.put("province", place.getString("pname"));
                geocode.put("citycode", place.getString("citycode"));
                geocode.put("city", place.getString("cityname"));
                geocode.put("district", place.getString("adname"));
                geocode.put("township", place.getString("township"));
                geocode.put("adcode", place.getString("adcode"));
                geocode.put("location", place.getString("location"));
                geocode.put("level", "兴趣点");
                geocodes.add(geocode);
            }
        }
        JSONObject r = ok();
        r.put("count", String.valueOf(geocodes.size()));
        r.put("geocodes", geocodes);
        return r;
    }

    /** A geocode's city is a name (its 市 or 区 may be left off), a city code or an area code. */
    private static boolean namesCity(JSONObject place, String city) {
        if (BackendServer.isEmpty(city)) return true;
        for (String field : new String[] {"pname", "cityname", "adname", "adcode", "citycode"}) {
            if (place.getString(field).startsWith(city)) return true;
        }
        return false;
    }

    /** The address of the place nearest to the point "lng,lat". */
    private static JSONObject regeo(List<JSONObject> places, String location) {
        // AMap describes the point itself, but this stub gives the address of the nearest seed
        // place however far away it lies, and with no places it gives an empty regeocode.
        double[] point = point(location);
        if (point == null) return error("INVALID_PARAMS", "20000");
        JSONObject nearest = null;
        for (JSONObject place : places) {
            if (nearest == null || distance(point, point(place.getString("location"))) < distance(point, point(nearest.getString("location")))) {
                nearest = place;
            }
        }
        JSONObject regeocode = new JSONObject(true);
        if (nearest != null) {
            JSONObject component = new JSONObject(true);
            component.put("country", "中国");
            component.put("province", nearest.getString("pname"));
            component.put("city", nearest.getString("cityname"));
            component.put("citycode", nearest.getString("citycode"));
            component.put("district", nearest.getString("adname"));
            component.put("adcode", nearest.getString("adcode"));
            component.put("township", nearest.getString("township"));
            regeocode.put("formatted_address", nearest.getString("pname") + nearest.getString("cityname")
                    + nearest.getString("adname") + nearest.getString("township") + nearest.getString("name"));
            regeocode.put("addressComponent", component);
        }
        JSONObject r = ok();
        r.put("regeocode", regeocode);
        return r;
    }

    /** Places whose name or address holds the keywords; a city limits them only with citylimit=true. */
    private static List<JSONObject> keywordMatches(List<JSONObject> places, Map<String, String> params) {
        // AMap ranks keyword results by its own relevance over its map data, but this stub keeps
        // seed places whose name or address holds the keywords verbatim, in seed order.
        String keywords = params.get("keywords");
        String city = params.get("city");
        boolean cityLimit = "true".equals(params.get("citylimit"));
        List<JSONObject> found = new ArrayList<>();
        if (BackendServer.isEmpty(keywords)) return found;
        for (JSONObject place : places) {
            boolean named = place.getString("name").contains(keywords) || place.getString("address").contains(keywords);
            if (named && ofTypes(place, params.get("types")) && (!cityLimit || inCity(place, city))) {
                found.add(place);
            }
        }
        return found;
    }

    private static boolean inCity(JSONObject place, String city) {
        if (BackendServer.isEmpty(city)) return true;
        for (String field : new String[] {"pname", "cityname", "adname", "adcode", "citycode"}) {
            if (city.equals(place.getString(field))) return true;
        }
        return false;
    }

    /** Type codes such as 060000|150200: a code ending in zeros stands for its whole category. */
    private static boolean ofTypes(JSONObject place, String types) {
        if (BackendServer.isEmpty(types)) return true;
        for (String type : types.split("\\|")) {
            if (place.getString("typecode").startsWith(type.replaceAll("(00)+$", ""))) return true;
        }
        return false;
    }

    /** One page (offset rows, page from 1) of places, with the distance when a centre is given. */
    private static JSONObject pois(List<JSONObject> places, Map<String, String> params, double[] centre) {
        int offset = BackendServer.isEmpty(params.get("offset")) ? 20 : Integer.parseInt(params.get("offset"));
        int page = BackendServer.isEmpty(params.get("page")) ? 1 : Math.max(1, Integer.parseInt(params.get("page")));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * offset; i < Math.min(places.size(), page * offset); i++) {
            JSONObject poi = new JSONObject(true);
            poi.putAll(places.get(i));
            poi.remove("township");
            if (centre != null) {
                poi.put("distance", String.valueOf(Math.round(distance(centre, point(places.get(i).getString("location"))))));
            }
            rows.add(poi);
        }
        JSONObject r = ok();
        r.put("count", String.valueOf(places.size()));
        r.put("pois", rows);
        return r;
    }

    private static double[] point(String location) {
        String[] parts = location == null ? new String[0] : location.split("\\|")[0].split(",");
        if (parts.length != 2) return null;
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres between two "lng,lat" points on a sphere. */
    private static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A driving route of one straight step from origin to destination, at 40 km/h. */
    private static JSONObject driving(String origin, String destination) {
        // AMap plans along roads with many steps and traffic-based durations, but this stub takes
        // the great-circle metres and gives duration as metres*9/100 seconds, for example 1000 m
        // gives 90 s. The polyline holds only the two end points.
        double[] from = point(origin);
        double[] to = point(destination);
        if (from == null || to == null) return error("INVALID_PARAMS", "20000");
        long metres = Math.round(distance(from, to));
        JSONObject step = new JSONObject(true);
        step.put("instruction", "沿道路行驶" + metres + "米到达目的地");
        step.put("road", "");
        step.put("distance", String.valueOf(metres));
        step.put("duration", String.valueOf(metres * 9 / 100));
        step.put("polyline", origin + ";" + destination);
        JSONObject path = new JSONObject(true);
        path.put("distance", String.valueOf(metres));
        path.put("duration", step.getString("duration"));
        path.put("strategy", "速度最快");
        path.put("steps", List.of(step));
        JSONObject route = new JSONObject(true);
        route.put("origin", origin);
        route.put("destination", destination);
        route.put("paths", List.of(path));
        JSONObject r = ok();
        r.put("count", "1");
        r.put("route", route);
        return r;
    }

    private static JSONObject ok() {
        JSONObject r = new JSONObject(true);
        r.put("status", "1");
        r.put("info", "OK");
        r.put("infocode", "10000");
        return r;
    }

    private static JSONObject error(String info, String infocode) {
        JSONObject r = new JSONObject(true);
        r.put("status", "0");
        r.put("info", info);
        r.put("infocode", infocode);
        return r;
    }
}
