/*
 * Looks up places through the AMap place-text web service and sorts POI lists by whether they fall
 * in a served area. getThePOI builds the request, drops administrative-region entries from the
 * response, and hands the rest to a CallBack on the matching text box's keyword only. showPoiData
 * takes any POI list and reorders it in place: covered entries first, then uncovered ones. It sets
 * a coverage flag on each entry from coordinate and region-name lookups in LineFiltrationUtil, and
 * lineType and ConstValues.currentAllocationInfo choose which lookups run.
 */
package com.qualaro.ksbapp.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.model.PoisApiModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiSearchedUtil {
    /**
     * 根据文本提示获取poi
     */

    public static void getThePOI(String keyword, String cityCode, EditText tvSearch, CallBack callBack) {
        //高德提示服务的key
        String key = "YOUR_AMAP_KEY";
        // A response is used only while the EditText still shows the same keyword, so a reply for
        // an earlier keystroke cannot overwrite newer results. If the text has changed or tvSearch
        // is null, the callback is never called at all.
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (tvSearch != null) {
                        if (tvSearch.getText().toString().equals(keyword)) {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "pois" field makes getString throw JSONException, which
                            // reports null to the callback.
                            List<PoisApiModel> poisApiModels = JSON.parseArray(jsonObject.getString("pois"), PoisApiModel.class);
                            if (poisApiModels != null && poisApiModels.size() > 0) {
                                //过滤省市区数据
                                for (int i = poisApiModels.size() - 1; i >= 0; i--) {
                                    PoisApiModel poisApiModel = poisApiModels.get(i);
                                    // Entries without a type are kept, because the region filter
                                    // below cannot test them.
                                    if (poisApiModel.getType() == null) {
                                        Log.e("", "kongl ");
                                        continue;
                                    }
                                    // Matching is by substring, so any type string containing one
                                    // of these region levels or the hot-spot path is dropped.
                                    if (poisApiModel.getType().contains("乡镇级地名") || poisApiModel.getType().contains("区县级地名") || poisApiModel.getType().contains("地市级地名") || poisApiModel.getType().contains("省级地名") || poisApiModel.getType().contains("地名地址信息;热点地名;热点地名")) {
                                        poisApiModels.remove(i);
                                    }
                                }
                                if (callBack != null) {
                                    callBack.callBack(poisApiModels);
                                }
                            } else if (callBack != null) {
                                // No results yield an empty list rather than null, so callers can
                                // tell "nothing found" from a failure.
                                callBack.callBack(new ArrayList<>());
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response reports null, like the catch below.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.callBack(null);
                    }
                } catch (Exception e) {
                    // Any other error, such as a fastjson parse failure, also reports null.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.callBack(null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Network failures report null, the same as parse errors.
                if (callBack != null) {
                    callBack.callBack(null);
                }
            }
        };

        // Only the keyword is URI-encoded, while cityCode goes into the query as given. The
        // request asks for page 1 with offset=50 and extensions=all.
        OkHttpUtils.get(String.format("https://restapi.amap.com/v3/place/text?key=%s&keywords=%s&types=&city=%s&children=1&offset=50&page=1&extensions=all",
                key, Uri.encode(keyword), cityCode), resultCallback);
    }

    /**
     * 地址是否在有线路网点覆盖下的区域
     */
    public static List<PoisApiModel> showPoiData(List<PoisApiModel> poisApiModels, int lineType) {
        // Passes isIgnoreAll as false, so a POI that misses the region-name check still gets the
        // coordinate check.
        return showPoiData(poisApiModels, lineType, false);
    }


    /**
     * 地址是否在有线路网点覆盖下的区域
     *
     * @param isIgnoreAll   是否忽略全国（禁止整全国）
     */
    public static List<PoisApiModel> showPoiData(List<PoisApiModel> poisApiModels, int lineType, boolean isIgnoreAll) {
        try {
            // Null or empty input returns null, not an empty list.
            if (poisApiModels == null || poisApiModels.size() <= 0) {
                return null;
            }
            List<PoisApiModel> pois = poisApiModels == null ? new ArrayList<>() : poisApiModels;
            Log.e("onPoiSearched", JSON.toJSONString(pois.get(0)));

            // Two buckets keep each group in input order, so covered POIs come first without
            // changing their relative order.
            List<PoisApiModel> tempInPoi = new ArrayList<>();
            List<PoisApiModel> tempOutPoi = new ArrayList<>();
            // Type 0 first tries a coordinate lookup through findGPZXId, then falls back to
            // isInLineForAll on the region names, and records the result with setHave. Every other
            // lineType records its result with setIn.
            if (lineType == 0) {
                for (PoisApiModel model : pois) {
                    // Null models and models without a location are put in neither bucket, so they
                    // disappear from the returned list.
                    if (model != null && !TextUtils.isEmpty(model.getLocation())) {
                        // Element 0 is read as longitude and element 1 as latitude. Anything other
                        // than two parts falls back to (0, 0), and a non-numeric part throws into
                        // the outer catch, which returns null for the whole list.
                        String[] latLngs = LineFiltrationUtil.getLngLat(model.getLocation());
                        double latitude;
                        double longitude;
                        if (latLngs != null && latLngs.length == 2) {
                            longitude = Double.parseDouble(latLngs[0]);
                            latitude = Double.parseDouble(latLngs[1]);
                        } else {
                            latitude = 0;
                            longitude = 0;
                        }
                        String gpzxSerialNumber = LineFiltrationUtil.findGPZXId(longitude, latitude);
                        boolean isInLine = !TextUtils.isEmpty(gpzxSerialNumber);
                        if (isInLine) {
                            model.setHave(isInLine);
                            tempInPoi.add(model);
                        } else {
                            // Province, city and district are joined into one string. A null field
                            // adds the text "null" under Java string concatenation.
                            String regionNames = model.getPname() + model.getCityname() + model.getAdname();
                            boolean isFind = LineFiltrationUtil.isInLineForAll(regionNames, "", "");
                            model.setHave(isFind);
                            if (isFind) {
                                tempInPoi.add(model);
                            } else {
                                tempOutPoi.add(model);
                            }
                        }
                    }
                }
            } else {
                for (PoisApiModel model : pois) {
                    if (model != null && !TextUtils.isEmpty(model.getLocation())) {
                        // With no current allocation, only the coordinate permission check runs.
                        // Otherwise the region-name check through isInLine comes first.
                        if (ConstValues.currentAllocationInfo == null) {
                            double latitude;
                            double longitude;
                            //获取当前地点的经纬度
                            String[] latLngs = LineFiltrationUtil.getLngLat(model.getLocation());
                            if (latLngs != null && latLngs.length == 2) {
                                longitude = Double.parseDouble(latLngs[0]);
                                latitude = Double.parseDouble(latLngs[1]);
                            } else {
                                latitude = 0;
                                longitude = 0;
                            }

                            //是否在有权限的配置内
                            boolean isInAllocationIDListByLine = LineFiltrationUtil.isInAllocationIDListByLine(longitude, latitude);
                            model.setIn(isInAllocationIDListByLine);
                            if (isInAllocationIDListByLine) {
                                tempInPoi.add(model);
                            } else {
                                tempOutPoi.add(model);
                            }
                        } else {
                            //当前网点数据
                            String regionNames = model.getPname() + model.getCityname() + model.getAdname();
                            boolean isFind = LineFiltrationUtil.isInLine(regionNames, "", "");
                            if (isFind) {
                                model.setIn(isFind);
                                tempInPoi.add(model);
                            } else if (!isIgnoreAll) {
                                double latitude;
                                double longitude;
                                //获取当前地点的经纬度
                                String[] latLngs = LineFiltrationUtil.getLngLat(model.getLocation());
                                if (latLngs != null && latLngs.length == 2) {
                                    longitude = Double.parseDouble(latLngs[0]);
                                    latitude = Double.parseDouble(latLngs[1]);
                                } else {
                                    latitude = 0;
                                    longitude = 0;
                                }
                                //是否在有权限的配置内
                                boolean isInAllocationIDListByLine = LineFiltrationUtil.isInAllocationIDListByLine(longitude, latitude);
                                model.setIn(isInAllocationIDListByLine);
                                if (isInAllocationIDListByLine) {
                                    tempInPoi.add(model);
                                } else {
                                    tempOutPoi.add(model);
                                }
                            } else {
                                tempOutPoi.add(model);
                            }
                        }
                    }
                }
            }

            // The caller's list is cleared and refilled, and that same instance is returned. For
            // example, [A(out), B(in), C(in)] becomes [B, C, A].
            pois.clear();
            pois.addAll(tempInPoi);
            pois.addAll(tempOutPoi);

            return pois;
        } catch (Exception e) {
            // An exception thrown while classifying comes before the clear, so the input list
            // stays as it was and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the filtered POIs, an empty list when there are no results, or null on failure.
     */
    public interface CallBack {
        //回调
        void callBack(List<PoisApiModel> pastesUserModel);
    }
}
