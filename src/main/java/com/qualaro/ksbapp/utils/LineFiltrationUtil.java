/*
 * Decides which jurisdiction center a point or an address belongs to, and which delivery lines
 * cover an address, using shared lists in ConstValues. Each center's boundary is rebuilt from its
 * center_lat and center_lng strings into one or more polygons, and RailCheckUtil.isInPolygon tests
 * the point against each of them. Address checks compare a province+city+area string with each
 * line's own province+city+area, and a line's del_street list can exclude single streets. Several
 * methods write ConstValues.currentAllocationInfo, lineInfosforCurrentAllocation and
 * allocationIDListByLine. isInLine, isInLine1 and getiNowLine read that state, so
 * isInGPZXAndSetGPZX, getAllocationInfo or isInCenter must run before them.
 */
package com.qualaro.ksbapp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.LineInfo;

import java.util.ArrayList;
import java.util.List;

public class LineFiltrationUtil {



    /**
     * 根据传入的 经、纬度，返回是否在管辖中心内
     */
    public static boolean isInGPZX(double lng, double lat) {

        // With no centers loaded there is no boundary to test, so every point counts as inside.
        if (ConstValues.allocationInfoList == null || ConstValues.allocationInfoList.size() == 0) {
            return true;
        }
        Point2D inputPoint = new Point2D();
        inputPoint.setX(lng);//当前定位的经度
        inputPoint.setY(lat);// 当前定位的纬度
        boolean isIn = false;// 是否在当前管辖中心
        for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
            AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);


            // Both strings hold the same polygons separated by ";" with their vertices separated
            // by ",": center_lat "30.1,30.2,30.3;31.0,31.1,31.2" with center_lng
            // "120.1,120.3,120.2;121.0,121.2,121.1" gives two triangles, the first being
            // (120.1,30.1),(120.3,30.2),(120.2,30.3).
            String center_lat = allocationInfo.getCenter_lat();// 中心点
            // 纬度 ,北纬
            String center_lng = allocationInfo.getCenter_lng();// 中心点
            // 经度,东经
            String[] latArr = center_lat.split(";");
            String[] lnArr = center_lng.split(";");

            // Polygon s takes its latitudes from latArr[s] and its longitudes from lnArr[s], so
            // both strings must list the same number of polygons.
            for (int s = 0; s < latArr.length; s++) {
                String[] str_lat = latArr[s].split(",");
                String[] str_lng = lnArr[s].split(",");

                List<Point2D> polygonPoint = new ArrayList<>();
                // Vertex j pairs the j-th longitude (x) with the j-th latitude (y), in the same x
                // = lng, y = lat order as inputPoint.
                for (int j = 0; j < str_lng.length; j++) {
                    Point2D point2D = new Point2D();
                    point2D.setX(Double.parseDouble(str_lng[j]));
                    point2D.setY(Double.parseDouble(str_lat[j]));
                    polygonPoint.add(point2D);
                }
                // The point is tested against each polygon of this center in turn, and one polygon
                // containing it is enough.
                boolean contains = RailCheckUtil.isInPolygon(inputPoint, polygonPoint);
                Log.e("isIn", "isIn" + contains);
                // A match records this center's id in the shared ConstValues.centerid for later
                // callers.
                if (contains) {
                    isIn = true;
                    ConstValues.centerid = allocationInfo.getCenter_id();
                    // This break leaves only the polygon loop; the outer loop still checks later
                    // centers, so centerid ends up holding the last center in list order whose
                    // boundary contains the point.
                    break;
                }
            }
        }
        // True if any polygon of any center contains the point.
        return isIn;
    }

    /**
     * 根据传入的 经、纬度，返回所在的管辖中心信息，不在任何管辖中心内时返回 null
     */
    public static AllocationInfo isInGPZXNew(double lng, double lat) {
        AllocationInfo currentAllocationInfo =null;
        // Unlike isInGPZX, an empty center list gives null, meaning "no center", not "no
        // restriction".
        if (ConstValues.allocationInfoList == null || ConstValues.allocationInfoList.size() == 0) {
            return null;
        }
        Point2D inputPoint = new Point2D();
        inputPoint.setX(lng);//当前定位的经度
        inputPoint.setY(lat);// 当前定位的纬度
        for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
            AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);


            String center_lat = allocationInfo.getCenter_lat();// 中心点
            // 纬度 ,北纬
            String center_lng = allocationInfo.getCenter_lng();// 中心点
            // 经度,东经
            String[] latArr = center_lat.split(";");
            String[] lnArr = center_lng.split(";");

            for (int s = 0; s < latArr.length; s++) {
                String[] str_lat = latArr[s].split(",");
                String[] str_lng = lnArr[s].split(",");

                List<Point2D> polygonPoint = new ArrayList<>();
                for (int j = 0; j < str_lng.length; j++) {
                    Point2D point2D = new Point2D();
                    point2D.setX(Double.parseDouble(str_lng[j]));
                    point2D.setY(Double.parseDouble(str_lat[j]));
                    polygonPoint.add(point2D);
                }
                boolean is = RailCheckUtil.isInPolygon(inputPoint, polygonPoint);
                Log.e("isIn", "isIn" + is);
                if (is) {
                    currentAllocationInfo = allocationInfo;
                    // Only the polygon loop stops here; a later center that also contains the
                    // point replaces this one, so the last match in list order is returned.
                    break;
                }
            }
        }

        return currentAllocationInfo;
    }


    /**
     * 根据传入的 经、纬度，返回是否在 allocationIDListByLine 中的管辖中心内
     */
    public static boolean isInAllocationIDListByLine(double lng, double lat) {

        // An empty center list gives false here, because the point must also fall in a center
        // listed in allocationIDListByLine.
        if (ConstValues.allocationInfoList == null || ConstValues.allocationInfoList.size() == 0) {
            return false;
        }
        Point2D inputPoint = new Point2D();
        inputPoint.setX(lng);//当前定位的经度
        inputPoint.setY(lat);// 当前定位的纬度
        boolean isIn = false;// 是否在当前管辖中心
        for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
            AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);


            String center_lat = allocationInfo.getCenter_lat();// 中心点
            // 纬度 ,北纬
            String center_lng = allocationInfo.getCenter_lng();// 中心点
            // 经度,东经
            String[] latArr = center_lat.split(";");
            String[] lnArr = center_lng.split(";");

            for (int s = 0; s < latArr.length; s++) {
                String[] str_lat = latArr[s].split(",");
                String[] str_lng = lnArr[s].split(",");

                List<Point2D> polygonPoint = new ArrayList<>();
                for (int j = 0; j < str_lng.length; j++) {
                    Point2D point2D = new Point2D();
                    point2D.setX(Double.parseDouble(str_lng[j]));
                    point2D.setY(Double.parseDouble(str_lat[j]));
                    polygonPoint.add(point2D);
                }
                boolean contains = RailCheckUtil.isInPolygon(inputPoint, polygonPoint);
                Log.e("isIn", "isIn" + contains);
                if (contains) {
                    // allocationIDListByLine is the set of center ids that
                    // findLineByAddrAndSetGPZXList found for an address; a center that contains
                    // the point but is not in that list does not count, and the search goes on.
                    if(ConstValues.allocationIDListByLine.contains(allocationInfo.getCenter_id())){
                        isIn = true;
                        break;
                    }

                }
            }
        }
        return isIn;
    }
    /**
     * 根据传入的 经、纬度，返回所在且属于 allocationIDListByLine 的管辖中心ID，没有时返回空串
     */
    public static String findAllocationIdByLine(double lng, double lat) {

        // The empty string is the "not found" result, both for an empty center list and when no
        // center qualifies.
        if (ConstValues.allocationInfoList == null || ConstValues.allocationInfoList.size() == 0) {
            return "";
        }
        Point2D inputPoint = new Point2D();
        inputPoint.setX(lng);//当前定位的经度
        inputPoint.setY(lat);// 当前定位的纬度
        String centerId = "";
        for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
            AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);


            String center_lat = allocationInfo.getCenter_lat();// 中心点
            // 纬度 ,北纬
            String center_lng = allocationInfo.getCenter_lng();// 中心点
            // 经度,东经
            String[] latArr = center_lat.split(";");
            String[] lnArr = center_lng.split(";");

            for (int s = 0; s < latArr.length; s++) {
                String[] str_lat = latArr[s].split(",");
                String[] str_lng = lnArr[s].split(",");

                List<Point2D> polygonPoint = new ArrayList<>();
                for (int j = 0; j < str_lng.length; j++) {
                    Point2D point2D = new Point2D();
                    point2D.setX(Double.parseDouble(str_lng[j]));
                    point2D.setY(Double.parseDouble(str_lat[j]));
                    polygonPoint.add(point2D);
                }
                boolean contains = RailCheckUtil.isInPolygon(inputPoint, polygonPoint);
                Log.e("isIn", "isIn" + contains);
                if (contains) {
                    if(ConstValues.allocationIDListByLine.contains(allocationInfo.getCenter_id())){
                        centerId = allocationInfo.getCenter_id();
                        // Returning at once gives the first qualifying center in list order,
                        // whereas findGPZXId keeps the last one.
                        return centerId;
                    }

                }
            }

        }
        return "";
    }

    /**
     * 根据传入的 经、纬度，返回是否在管辖中心内，并设置当前管辖信息及其线路
     */
    public static boolean isInGPZXAndSetGPZX(double lng, double lat) {

        // With no centers loaded this returns true and does not reset currentAllocationInfo or
        // lineInfosforCurrentAllocation, so those keep whatever they held before.
        if (ConstValues.allocationInfoList == null || ConstValues.allocationInfoList.size() == 0) {
            return true;
        }
        // The current center and its lines are cleared before the scan, so a point outside every
        // center leaves them null and empty instead of stale.
        ConstValues.currentAllocationInfo =null;
        ConstValues.lineInfosforCurrentAllocation = new ArrayList<>();
        Point2D inputPoint = new Point2D();
        inputPoint.setX(lng);//当前定位的经度
        inputPoint.setY(lat);// 当前定位的纬度
        boolean isIn = false;// 是否在当前管辖中心
        for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
            AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);


            String center_lat = allocationInfo.getCenter_lat();// 中心点
            // 纬度 ,北纬
            String center_lng = allocationInfo.getCenter_lng();// 中心点
            // 经度,东经
            String[] latArr = center_lat.split(";");
            String[] lnArr = center_lng.split(";");

            for (int s = 0; s < latArr.length; s++) {
                String[] str_lat = latArr[s].split(",");
                String[] str_lng = lnArr[s].split(",");

                List<Point2D> polygonPoint = new ArrayList<>();
                for (int j = 0; j < str_lng.length; j++) {
                    Point2D point2D = new Point2D();
                    point2D.setX(Double.parseDouble(str_lng[j]));
                    point2D.setY(Double.parseDouble(str_lat[j]));
                    polygonPoint.add(point2D);
                }
                boolean contains = RailCheckUtil.isInPolygon(inputPoint, polygonPoint);
                Log.e("isIn", "isIn" + contains);
                if (contains) {
                    ConstValues.currentAllocationInfo = allocationInfo;//获得当前管辖信息

                    if(ConstValues.currentAllocationInfo !=null){
                        //计算当前管辖的下级区域信息（线路）
                        List<LineInfo> lineInfos = new ArrayList<>();
                        // The lines for the current center are those in the full
                        // ConstValues.lineInfos whose center_id equals this center's id; lineInfos
                        // must be non-null once a center matches.
                        for(int j=0;j<ConstValues.lineInfos.size();j++){
                            LineInfo lineInfo = ConstValues.lineInfos.get(j);
                            if(lineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id())){
                                lineInfos.add(lineInfo);
                            }
                        }
                        ConstValues.lineInfosforCurrentAllocation = lineInfos;
                    }

                    isIn = true;
                    // Only the polygon loop ends here; a later containing center overwrites
                    // currentAllocationInfo and recomputes its lines, so the last match in list
                    // order is kept.
                    break;
                }
            }
        }
        return isIn;
    }



    //方法一：根据传入的省市县判断是否在区域范围内
    public static boolean isInLine(String prov,String city,String area) {

        // The parts are joined with no separator, so a line matches when its own joined text
        // appears inside this: prov "P", city "C", area "A" give "PCA".
        String address = prov+city+area;
        // If no lines were set for the current center, no address is rejected.
        if(ConstValues.lineInfosforCurrentAllocation == null || ConstValues.lineInfosforCurrentAllocation.size() == 0){
            return true;
        }
        boolean is = false;
        if (ConstValues.lineInfosforCurrentAllocation != null) {

            for (int i = 0; i < ConstValues.lineInfosforCurrentAllocation.size(); i++) {
                LineInfo lineInfo = ConstValues.lineInfosforCurrentAllocation.get(i);
                // currentAllocationInfo must be set whenever the line list is non-empty, because
                // its center id is read for every line.
                if(lineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id())){
                    // A line with an empty province or city is skipped and can never make the
                    // result true.
                    if (TextUtils.isEmpty(lineInfo.getProv()) || TextUtils.isEmpty(lineInfo.getCity())) {//管辖信息为空，全省不配送

                    } else {

                        // If the joined address contains 中山市 or 东莞市, only the line's province+city
                        // is compared and its area is ignored.
                        if(address.contains("中山市")||address.contains("东莞市")){

                            if(address.contains(lineInfo.getProv()+lineInfo.getCity()) ){//当前地址为： 乡.县.市.省

                                is = true;
                            }

                        }else{
                            // If a line's area is empty, this reduces to province+city, so "PC"
                            // matches any area of that city: "PCA" and "PCB" both contain "PC".
                            String line = lineInfo.getProv()+lineInfo.getCity()+lineInfo.getArea();
                            if(address.contains(line) ){//当前地址为： 乡.县.市.省 或乡.市.省

                                is = true;
                            }

                        }

                    }

                }
            }

        }
        return is;
    }


    //方法一：根据传入的省市县判断是否在区域范围内
    public static boolean isInLineForAll(String prov,String city,String area) {

        String address = prov+city+area;
        // The same test as isInLine, but against every line of every center, with no center
        // filter; an empty or null line list again accepts every address.
        if(ConstValues.lineInfos == null || ConstValues.lineInfos.size() == 0){
            return true;
        }
        boolean is = false;
        if (ConstValues.lineInfos != null) {

            for (int i = 0; i < ConstValues.lineInfos.size(); i++) {
                LineInfo lineInfo = ConstValues.lineInfos.get(i);


                    // As in isInLine, lines with an empty province or city never match.
                    if (TextUtils.isEmpty(lineInfo.getProv()) || TextUtils.isEmpty(lineInfo.getCity())) {//管辖信息为空，全省不配送

                    } else {

                        if(address.contains("中山市")||address.contains("东莞市")){

                            if(address.contains(lineInfo.getProv()+lineInfo.getCity()) ){//当前地址为： 乡.县.市.省

                                is = true;
                            }

                        }else{
                            String line = lineInfo.getProv()+lineInfo.getCity()+lineInfo.getArea();
                            if(address.contains(line) ){//当前地址为： 乡.县.市.省 或乡.市.省

                                is = true;
                            }

                        }

                    }


            }

        }
        return is;
    }

    /**
     * 按逗号拆分经纬度
     * @param location
     * @return  返回string数组，location 为空时返回 null
     */
    public static String[] getLngLat(String location){

        if(TextUtils.isEmpty(location)){
            return null;
        }
        // Callers expect "lng,lat": "113.2,23.1" gives two parts, while a value such as
        // "113.2,23.1,0" gives three and is rejected by the callers' length check.
        return location.split(",");
    }

    /**
     * 根据传入的参数获得当前区域的管辖信息和管辖下的所有网点
     * @param location
     */
    public static void getAllocationInfo(String location){

        // These early returns happen before currentAllocationInfo is reset, so a missing center
        // list or a bad location leaves the shared state unchanged.
        if(ConstValues.allocationInfoList ==null){
            return ;
        }
        if(TextUtils.isEmpty(location)){
            return ;
        }
        String [] lnglat = getLngLat(location);
        // Exactly two parts are required: the first is read as longitude and the second as
        // latitude.
        if(lnglat == null || lnglat.length !=2){
            return ;
        }

        // The current center is cleared only after the location has passed its checks, so an empty
        // center list still ends with a null center and an empty line list.
        ConstValues.currentAllocationInfo =null;

        Point2D inputPoint = new Point2D();
        inputPoint.setX(Double.parseDouble(lnglat[0]));//当前定位的经度
        inputPoint.setY(Double.parseDouble(lnglat[1]));// 当前定位的纬度
        for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {

            AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);

            String center_lat = allocationInfo.getCenter_lat();// 中心点
            // 纬度 ,北纬
            String center_lng = allocationInfo.getCenter_lng();// 中心点
            // 经度,东经
            String[] latArr = center_lat.split(";");
            String[] lnArr = center_lng.split(";");

            for (int s = 0; s < latArr.length; s++) {
                String[] str_lat = latArr[s].split(",");
                String[] str_lng = lnArr[s].split(",");

                List<Point2D> polygonPoint = new ArrayList<>();
                for (int j = 0; j < str_lng.length; j++) {
                    Point2D point2D = new Point2D();
                    point2D.setX(Double.parseDouble(str_lng[j]));
                    point2D.setY(Double.parseDouble(str_lat[j]));
                    polygonPoint.add(point2D);
                }
                boolean contains = RailCheckUtil.isInPolygon(inputPoint, polygonPoint);
                Log.e("isIn", "isIn" + contains);
                // There is no break, so every containing polygon of every center is visited and
                // the last match in list order becomes the current center.
                if (contains) {

                    ConstValues.currentAllocationInfo = allocationInfo;//获得当前管辖信息
                }
            }
        }
        // The current center's lines are rebuilt from the full lineInfos, filtered by center id.
        if(ConstValues.currentAllocationInfo !=null){
            //计算当前管辖的下级区域信息（线路）
            List<LineInfo> lineInfos = new ArrayList<>();
            for(int j=0;j<ConstValues.lineInfos.size();j++){
                LineInfo lineInfo = ConstValues.lineInfos.get(j);
                if(lineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id())){
                    lineInfos.add(lineInfo);
                }
            }
            ConstValues.lineInfosforCurrentAllocation = lineInfos;
        }else{
            // With no containing center the line list is replaced by an empty one, which isInLine
            // then treats as "accept any address".
            ConstValues.lineInfosforCurrentAllocation = new ArrayList<>();
        }

    }


    /**
     * 该方法会分解location，判断是否在当前的区域中
     * @param location
     * @return
     */
    public static boolean isInCenter(String location,String prov,String city,String area){

        // A null center list gives false here, unlike getAllocationInfo, which just returns and
        // leaves the state as it was.
        if(ConstValues.allocationInfoList ==null){
            return false;
        }
        // An empty location makes getLngLat return null, so it is rejected here together with
        // locations that do not split into exactly two parts.
        String [] lnglat = getLngLat(location);
        if(lnglat == null || lnglat.length !=2){
            return false;
        }

        ConstValues.currentAllocationInfo =null;

        Point2D inputPoint = new Point2D();
        inputPoint.setX(Double.parseDouble(lnglat[0]));//当前定位的经度
        inputPoint.setY(Double.parseDouble(lnglat[1]));// 当前定位的纬度
        for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {

            AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);


            String center_lat = allocationInfo.getCenter_lat();// 中心点
            // 纬度 ,北纬
            String center_lng = allocationInfo.getCenter_lng();// 中心点
            // 经度,东经
            String[] latArr = center_lat.split(";");
            String[] lnArr = center_lng.split(";");

            for (int s = 0; s < latArr.length; s++) {
                String[] str_lat = latArr[s].split(",");
                String[] str_lng = lnArr[s].split(",");

                List<Point2D> polygonPoint = new ArrayList<>();
                for (int j = 0; j < str_lng.length; j++) {
                    Point2D point2D = new Point2D();
                    point2D.setX(Double.parseDouble(str_lng[j]));
                    point2D.setY(Double.parseDouble(str_lat[j]));
                    polygonPoint.add(point2D);
                }
                boolean contains = RailCheckUtil.isInPolygon(inputPoint, polygonPoint);
                Log.e("isIn", "isIn" + contains);
                if (contains) {
                    // There is no break here either, so the last containing center in list order
                    // wins, as in getAllocationInfo.
                    ConstValues.currentAllocationInfo = allocationInfo;//获得当前管辖信息
                }
            }
        }
        if(ConstValues.currentAllocationInfo !=null){
            //计算当前管辖的下级区域信息（线路）
            List<LineInfo> lineInfos = new ArrayList<>();
            for(int j=0;j<ConstValues.lineInfos.size();j++){
                LineInfo lineInfo = ConstValues.lineInfos.get(j);
                if(lineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id())){
                    lineInfos.add(lineInfo);
                }
            }
            // The line list is set before isInLine1 runs, because isInLine1 reads it from
            // ConstValues, not from a parameter.
            ConstValues.lineInfosforCurrentAllocation = lineInfos;

            //判断区域 是否在区域管辖内
            return isInLine1(prov,city,area);
        }else{
           // A point outside every center fails at once, and the line list keeps its previous
           // content.
           return false;
        }

    }
    /**
     * 判断区域 是否在区域管辖内
     * @param prov
     * @param city
     * @param area
     * @return
     */
    public static boolean isInLine1(String prov,String city,String area) {

        // Unlike isInLine, an empty or null line list gives false here, and lines with an empty
        // province or city are not skipped.
        boolean is = false;
        if (ConstValues.lineInfosforCurrentAllocation != null) {

            for (int i = 0; i < ConstValues.lineInfosforCurrentAllocation.size(); i++) {
                LineInfo lineInfo = ConstValues.lineInfosforCurrentAllocation.get(i);
                // Requires currentAllocationInfo to be non-null whenever the list has entries.
                if(lineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id())){

                    // The special case tests the city argument alone; isInLine tests the whole
                    // joined address.
                    if(city.contains("中山市")||city.contains("东莞市")){

                        if((prov+city).contains(lineInfo.getProv()+lineInfo.getCity()) ){//当前地址为： 乡.县.市.省

                            is = true;
                        }

                    }else{
                        // Example: prov "P", city "C", area "A" match a line of "P","C","A", and
                        // also a line of "P","C" with an empty area.
                        if((prov+city+area).contains(lineInfo.getProv()+lineInfo.getCity()+lineInfo.getArea())){//当前地址为： 乡.县.市.省 或乡.市.省

                            is = true;
                        }

                    }

                }
            }

        }
        return is;
    }



    public static void bsite(){
    }

    /**
     * The sender's center and lines, as NewKaiDanActivity's guolv finds them: the receiver pickers'
     * search offers the places these cover (PoiSearchedUtil). An empty list stands for no line found.
     */
    public static void setLinesBySender(AddressInfo bsite) {
        // The list is cleared first, so a sender found inside a center polygon leaves it empty.
        ConstValues.allocationIDListByLine = new ArrayList<>();
        // The address lookup runs only when the sender's coordinates fall in no center polygon;
        // with no centers loaded, isInGPZXAndSetGPZX returns true, so the lookup is skipped.
        if (!isInGPZXAndSetGPZX(bsite.getLongitude(), bsite.getLatitude())) {
            // This call fills allocationIDListByLine with the center id of each line that covers
            // the sender's address.
            findLineByAddrAndSetGPZXList(bsite.getProvince(), bsite.getCity(), bsite.getArea(), bsite.getStreet());
        }
    }

    /**
     * 判断地址是否能被揽派
     * @return 能：true；false：不能
     */
    public static boolean isCanDispatching(String prov,String city,String area,String street){

        // An address can be dispatched exactly when getiNowLine finds a line for it in the current
        // center.
        LineInfo linfo = getiNowLine(prov,  city,  area,  street);

        if(linfo == null){
            return false;
        }else{
            return true;
        }

    }

    /**
     * 返回当前地址可揽件产生的线路信息
     * @param prov
     * @param city
     * @param area
     * @param street
     * @return
     */
    public static LineInfo getiNowLine(String prov,String city,String area,String street){

        // An empty province is rejected before any line is read, so the city and area arguments
        // are only used once the province is present.
        if(TextUtils.isEmpty(prov)){
            return null;
        }



        LineInfo linfo =null;
        // Only the current center's lines are searched, so a center must already have been set by
        // isInGPZXAndSetGPZX, getAllocationInfo or isInCenter.
        if (ConstValues.lineInfosforCurrentAllocation != null) {
            for (int i = 0; i < ConstValues.lineInfosforCurrentAllocation.size(); i++) {
                LineInfo lineInfo = ConstValues.lineInfosforCurrentAllocation.get(i);
                if(lineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id())){

                    // For 中山市 or 东莞市 in the city argument, the area is ignored and province+city
                    // alone must match.
                    if(city.contains("中山市")||city.contains("东莞市")){

                        if((prov+city).contains(lineInfo.getProv()+lineInfo.getCity())){//当前地址为： 乡.县.市.省

                        }else{
                            continue;
                        }

                        boolean is = true;
                        // del_street holds streets this line excludes, separated by commas: with
                        // "S1,S2" the street "S2" is rejected and "S3" is not; the comparison is
                        // exact and case-sensitive.
                        String del_street = lineInfo.getDel_street();
                        if(!TextUtils.isEmpty(del_street)){
                            String[] delStreetArr = del_street.split(",");
                            for (int j = 0; j < delStreetArr.length; j++) {
                                if (delStreetArr[j].equals(street)) {
                                    is = false;
                                    break;
                                }
                            }
                        }
                        if(!is){
                            continue;
                        }else{
                            // There is no break, so a later line that also matches replaces this
                            // one, and the last matching line in list order is returned.
                            linfo = lineInfo;
                        }

                    }else{
                        // The area-level match: the line's province+city+area must appear inside
                        // the address's province+city+area.
                        if((prov+city+area).contains(lineInfo.getProv()+lineInfo.getCity()+lineInfo.getArea())){//当前地址为： 乡.县.市.省 或乡.市.省

                        }else{
                            continue;
                        }

                        boolean is = true;
                        //判断是否有此乡
                        String del_street = lineInfo.getDel_street();
                        if(!TextUtils.isEmpty(del_street)){
                            String[] delStreetArr = del_street.split(",");
                            for (int j = 0; j < delStreetArr.length; j++) {
                                if (delStreetArr[j].equals(street)) {
                                    is = false;
                                    break;
                                }
                            }
                        }
                        if(!is){
                            continue;
                        }else{
                            linfo = lineInfo;
                        }

                    }

                }
            }

        }
        // Null means no line of the current center covers this address, or none was set.
        return  linfo;
    }


    /**
     * 根据揽件地址判断是否在省市区（线路）之内，若在，则在 allocationIDListByLine中加入此线路id
     * @param prov
     * @param city
     * @param area
     * @param street
     * @return
     */
    public static boolean findLineByAddrAndSetGPZXList(String prov,String city,String area,String street){

        // The list is rebuilt from scratch on every call, so ids from an earlier address never
        // remain.
        ConstValues.allocationIDListByLine = new ArrayList<>();


        if (ConstValues.lineInfos != null) {


            for (int i = 0; i < ConstValues.lineInfos.size(); i++) {
                LineInfo lineInfo = ConstValues.lineInfos.get(i);
                boolean is ;
                // Same matching rules as getiNowLine, but over every line in lineInfos, whatever
                // its center.
                if(city.contains("中山市")||city.contains("东莞市")){

                    if((prov+city).contains(lineInfo.getProv()+lineInfo.getCity())){//当前地址为： 乡.县.市.省

                        String del_street = lineInfo.getDel_street();
                        // An empty del_street excludes nothing, so a matching line always
                        // qualifies.
                        if (TextUtils.isEmpty(del_street)) {
                            is = true;
                        } else {
                            is = true;

                            String[] delStreetArr = del_street.split(",");
                            for (int j = 0; j < delStreetArr.length; j++) {
                                if (delStreetArr[j].equals(street)) {
                                    is = false;
                                    break;
                                }
                            }
                        }
                    }else{
                        is = false;

                    }

                }else{
                    if((prov+city+area).contains(lineInfo.getProv()+lineInfo.getCity()+lineInfo.getArea())){//当前地址为： 乡.县.市.省 或乡.市.省

                        String del_street = lineInfo.getDel_street();
                        if (TextUtils.isEmpty(del_street)) {
                            is = true;
                        } else {
                            is = true;

                            //判断是否有此乡
                            String[] delStreetArr = del_street.split(",");
                            for (int j = 0; j < delStreetArr.length; j++) {
                                if (delStreetArr[j].equals(street)) {
                                    is = false;
                                    break;
                                }
                            }
                        }
                    }else{
                        is = false;

                    }


                }

                if(is){

                    // A center id is added once per qualifying line, so a center with two matching
                    // lines appears twice in the list.
                    ConstValues.allocationIDListByLine.add(lineInfo.getCenter_id());
                }

            }
        }

        // True if at least one line covers the address.
        if(ConstValues.allocationIDListByLine.size() >0){
            return true;
        }else{
            return false;
        }
    }


    /**
     * 根据传入的 经、纬度，返回管辖中心ID
     */
    public static String findGPZXId(double lng, double lat) {

        // An empty string stands for no center, both when no centers are loaded and when none
        // contains the point.
        if (ConstValues.allocationInfoList == null || ConstValues.allocationInfoList.size() == 0) {
            return "";
        }
        Point2D inputPoint = new Point2D();
        inputPoint.setX(lng);//当前定位的经度
        inputPoint.setY(lat);// 当前定位的纬度
        String centerId = "";
        for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
            AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);


            String center_lat = allocationInfo.getCenter_lat();// 中心点
            // 纬度 ,北纬
            String center_lng = allocationInfo.getCenter_lng();// 中心点
            // 经度,东经
            String[] latArr = center_lat.split(";");
            String[] lnArr = center_lng.split(";");

            for (int s = 0; s < latArr.length; s++) {
                String[] str_lat = latArr[s].split(",");
                String[] str_lng = lnArr[s].split(",");

                List<Point2D> polygonPoint = new ArrayList<>();
                for (int j = 0; j < str_lng.length; j++) {
                    Point2D point2D = new Point2D();
                    point2D.setX(Double.parseDouble(str_lng[j]));
                    point2D.setY(Double.parseDouble(str_lat[j]));
                    polygonPoint.add(point2D);
                }
                boolean contains = RailCheckUtil.isInPolygon(inputPoint, polygonPoint);
                Log.e("isIn", "isIn" + contains);
                if (contains) {

                    // The break leaves only the polygon loop, so a later center that contains the
                    // point overwrites centerId and the last match in list order is returned.
                    centerId = allocationInfo.getCenter_id();
                    break;
                }
            }

        }
        return centerId;
    }

    /**
     * 根据揽件地址判断是否在省市区（线路）之内，返回其中管辖中心为 center_id 的线路的中心id列表
     * @param prov
     * @param city
     * @param area
     * @param street
     * @param center_id
     * @return
     */
    public static List<String> findLineByAddrAndSetGPZXList1(String prov,String city,String area,String street,String center_id){

        // A fresh local list is returned and no ConstValues field is written.
        List<String> list = new ArrayList<>();


        if (ConstValues.lineInfos != null) {


            for (int i = 0; i < ConstValues.lineInfos.size(); i++) {
                LineInfo lineInfo = ConstValues.lineInfos.get(i);
                boolean is ;
                if(city.contains("中山市")||city.contains("东莞市")){

                    if((prov+city).contains(lineInfo.getProv()+lineInfo.getCity())){//当前地址为： 乡.县.市.省

                        is = true;
                        String del_street = lineInfo.getDel_street();
                        if(!TextUtils.isEmpty(del_street)){
                            String[] delStreetArr = del_street.split(",");
                            for (int j = 0; j < delStreetArr.length; j++) {
                                if (delStreetArr[j].equals(street)) {
                                    is = false;
                                    break;
                                }
                            }
                        }
                    }else{
                        is = false;

                    }

                }else{
                    // Example: prov "P", city "C", area "A", street "S2" against a line
                    // "P","C","A" with del_street "S1,S2" gives false because the street is
                    // excluded.
                    if((prov+city+area).contains(lineInfo.getProv()+lineInfo.getCity()+lineInfo.getArea())){//当前地址为： 乡.县.市.省 或乡.市.省

                        is = true;

                        //判断是否有此乡
                        String del_street = lineInfo.getDel_street();
                        if(!TextUtils.isEmpty(del_street)){
                            String[] delStreetArr = del_street.split(",");
                            for (int j = 0; j < delStreetArr.length; j++) {
                                if (delStreetArr[j].equals(street)) {
                                    is = false;
                                    break;
                                }
                            }
                        }
                    }else{
                        is = false;

                    }


                }

                if(is){

                    // Only lines belonging to the given center are kept, so every entry equals
                    // center_id and the list's size is the number of that center's lines covering
                    // the address.
                    if(center_id.equals(lineInfo.getCenter_id())){
                        list.add(lineInfo.getCenter_id());
                    }
                }

            }
        }

        // An empty list means no line of that center covers the address, or lineInfos is null.
        return list;
    }


}
