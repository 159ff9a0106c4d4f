/*
 * Draws a planned truck route on an AMap map as one polyline with start, end and waypoint markers.
 * The constructor only stores the path, the endpoints, the waypoints, a colour list and one marker
 * View per waypoint. addToMap builds the polyline from the start point, every point of every step
 * and the end point. It gives each point a colour, moving to the next colour at each
 * arrival-at-waypoint step, and it replaces earlier start, end and waypoint markers. removeFromMap
 * clears the base overlay and the waypoint markers. Static helpers compute a great-circle distance
 * in metres and a point a given distance along a segment.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;
import com.qualaro.ksbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线通用样式
 *
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private TruckPath drivePath;
    private TruckStep startStep;
    private TruckStep currentStep;
    private PolylineOptions mPolylineOptions;
    /**
     * Waypoint markers from the last addToMap, kept so they can be removed, hidden or shown later.
     */
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();


    private List<View> throughViews;

    /**
     * Per-section colours. colors[0] also colours the start and end points, and an empty list
     * switches initPolylineOptions to a single colour.
     */
    private List<Integer> colors;


    /**
     * Read whenever waypoint markers are created, so a value set before addToMap also applies.
     */
    private boolean throughPointMarkerVisible = true;
    private boolean isColorfulline = true;
    /**
     * Default line width; addToMap draws nothing when it is 0.
     */
    private float mWidth = 25;

    /**
     * 通过此构造函数创建驾车路线图层。
     *
     * @param context 当前activity。
     * @param amap    地图对象。
     * @param drivePath   驾车路线规划一条道路方案。
     * @param startPoint  起点。
     * @param endPoint    终点。
     * @param throughPointList 途经点。
     * @param colors  路线颜色。
     * @param throughViews 拿到的是返回来得view
     */
    public DrivingRouteOverlay(Context context, AMap amap, TruckPath drivePath,
                               LatLonPoint startPoint,
                               LatLonPoint endPoint,
                               List<LatLonPoint> throughPointList, List<Integer> colors, List<View> throughViews) {
        super(context);
        mAMap = amap;
        this.drivePath = drivePath;
        // Endpoints are converted to LatLng once here. Waypoints stay as LatLonPoint and are
        // converted when markers and bounds are built.
        this.startPoint = convertToLatLng(startPoint);
        this.endPoint = convertToLatLng(endPoint);
        this.throughPointList = throughPointList;
        this.colors = colors;
        this.throughViews = throughViews;

    }


    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    /**
     * 获取路线宽度。
     *
     * @return 路线宽度。
     */
    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    /**
     * 设置路线宽度。
     *
     * @param width 路线宽度。
     */
    public void setRouteWidth(float width) {
        this.mWidth = width;
    }


    /**
     * 向地图添加驾车路线
     *
     * @param startMarkerId A marker
     * @param endMarkerId   B marker
     */
    public void addToMap(int startMarkerId, int endMarkerId, String title) {


        // Runs before the early returns, so mPolylineOptions is rebuilt on every call. It reads
        // colors, which must be non-null.
        initPolylineOptions(title);
        try {
            if (mAMap == null) {
                return;
            }
            if (mWidth == 0 || drivePath == null) {
                return;
            }
            List<TruckStep> drivePaths = drivePath.getSteps();
            List<Integer> colorList = new ArrayList<>();//路线集合
            int colorpoi = 0;//当前颜色下标
            int throughFlag = 0;//是否处在途经地步骤中
            // Reset so that each call starts colouring again from colors[0].
            startStep = null;

            mPolylineOptions.add(startPoint);//添加起点
            // Colours are appended in step with points: one for the start, one per step point and
            // one for the end, so colorValues pairs them by position. Once colorpoi reaches
            // colors.size(), no further colours are appended.
            if (colors.size() != 0) {
                colorList.add(colors.get(0));//颜色集合第一个是我自定义的颜色
            }
            for (TruckStep drivestep : drivePaths) {

                for (LatLonPoint p : drivestep.getPolyline()) {
                    mPolylineOptions.add(convertToLatLng(p));//添加地图中绘制线的点

                    // This check runs for every point, so the colour change happens at the first
                    // point of an arrival step, and that point already takes the new colour. With
                    // colours [A, B, C]: points before the first waypoint get A, and the first
                    // arrival step bumps colorpoi to 1 so later points get B. At the next arrival
                    // step's first point the state is only reset, and the bump to C comes on its
                    // second point.
                    if (drivestep.getAssistantAction().equals("到达途经地") && throughFlag == 0) {
                        if (startStep == null) {
                            //记录到达途经地的步骤，之后的点换用下一个颜色
                            startStep = drivestep;
                            colorpoi++;
                            throughFlag = 1;
                        }
                    } else if (drivestep.getAssistantAction().equals("到达途经地") && throughFlag == 1
                            && startStep != null && startStep != drivestep) {
                        //遇到另一个途经地步骤时重置
                        startStep = null;
                        throughFlag = 0;
                    }
                    if (colorpoi < colors.size()) {
                        colorList.add(colors.get(colorpoi));
                    }
                }
            }
            mPolylineOptions.add(endPoint);//加入终点
            if (colors.size() != 0) {
                colorList.add(colors.get(0));//颜色集合第一个是我自定义的颜色
            }

            mPolylineOptions.colorValues(colorList);

            // Old start and end markers are removed first, so repeated addToMap calls do not stack
            // them.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addStartAndEndMarker(startMarkerId, endMarkerId);

            showPolyline();//开始在地图上绘制线

            // Earlier waypoint markers are removed and the list cleared before new ones are added,
            // for the same reason.
            for (Marker m : throughPointMarkerList) {
                m.remove();
            }
            throughPointMarkerList.clear();
            addThroughPointMarker(throughViews);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void initPolylineOptions(String stutas) {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        // The width is read here, so setRouteWidth only takes effect on a later addToMap call.
        mPolylineOptions.width(getRouteWidth());


        if (colors.size() == 0)
            mPolylineOptions.color(getDriveColor(stutas));




    }

    /**
     * 显示DriveLineOverlay在地图上
     */
    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    /**
     * 转换为LatLng
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 添加行车路线线段节点，并设定图标
     */
    private void addDrivingStationMarkers(DriveStep driveStep, LatLng latLng) {
        // Builds a centred node marker. Its title joins the step's action and road, its snippet is
        // the instruction, and its visibility follows nodeIconVisible.
        addStationMarker(new MarkerOptions()
                .position(latLng)
                .title(
                        "方向:" + driveStep.getAction()
                                + "\n道路:" + driveStep.getRoad())
                .snippet(driveStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f,0.5f)
                .icon(getDriveBitmapDescriptor()));
    }

    @Override
    protected LatLngBounds getLatLngBounds() {
        // The bounds cover the start point, the end point and every waypoint, but not the step
        // points.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                b.include(new LatLng(throughPointList.get(i).getLatitude(),
                        throughPointList.get(i).getLongitude()));
            }
        }

        return b.build();
    }


    // 途经点的相关
    private List<LatLonPoint> throughPointList;// 途经LatLonPoin 点

    /**
     * 设置途经点标记是否可见。默认为true
     */
    public void setThroughPointIconVisibility(boolean visible) {
        try {
            // The flag is stored first so that later markers follow it, then each existing
            // waypoint marker is updated.
            throughPointMarkerVisible = visible;
            if (throughPointMarkerList != null
                    && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).setVisible(visible);

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 添加途经点，对标记进行设置
    private void addThroughPointMarker(List<View> views) {

        if (throughPointList != null && throughPointList.size() > 0) {
            // views is indexed with the same i as the waypoint, so it needs an entry for every
            // waypoint position. A null waypoint is skipped but still uses up its index, which
            // keeps the two lists aligned.
            for (int i = 0; i < throughPointList.size(); i++) {
                LatLonPoint latlng = throughPointList.get(i);
                if (latlng != null) {
                    Marker tempMaker = mAMap.addMarker(new MarkerOptions()
                            .position(
                                    new LatLng(latlng.getLatitude(), latlng
                                            .getLongitude()))
                            .visible(throughPointMarkerVisible).title(""));
                    // The supplied View is rendered into the marker's icon bitmap.
                    tempMaker.setIcon(BitmapDescriptorFactory.fromView(views.get(i)));
                    throughPointMarkerList.add(tempMaker);
                }
            }
        }

    }

    /**
     * 自定义途经点图标
     *
     * @return 标记封装类对象。
     */
    private BitmapDescriptor getThroughPointBitDes() {


        return BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_logo2);

    }


    /**
     * 自定计算两个点之间的距离
     *
     * @return 距离
     */
    public static int calculateDistance(LatLng p1, LatLng p2) {
        return calculateDistance(p1.longitude, p1.latitude, p2.longitude,
                p2.latitude);
    }

    /**
     * 计算在地球上两点之间的距离
     *
     * @param longitude1
     *            第一个点的经度
     * @param latitude1
     *            第一个点的纬度
     * @param longitude2
     *            第二个点的经度
     * @param latitude2
     *            第二个点的纬度
     * @return 返回距离 单位：米
     */
    public static int calculateDistance(double longitude1, double latitude1,
                                        double longitude2, double latitude2) {
        // Multiplying by π/180 converts degrees to radians. Each point becomes (cosLat·cosLon,
        // cosLat·sinLon, sinLat) on the unit sphere. The chord length c between the two points
        // gives a central angle of 2·asin(c/2), and the diameter times asin(c/2) equals radius
        // times angle. Identical points give c = 0 and 0 m, and the cast truncates to whole
        // metres.
        double lon1 = longitude1 * 0.01745329251994329;
        double lat1 = latitude1 * 0.01745329251994329;
        double lon2 = longitude2 * 0.01745329251994329;
        double lat2 = 0.01745329251994329 * latitude2;
        double sinLon1 = Math.sin(lon1);
        double sinLat1 = Math.sin(lat1);
        double cosLon1 = Math.cos(lon1);
        double cosLat1 = Math.cos(lat1);
        double sinLon2 = Math.sin(lon2);
        double sinLat2 = Math.sin(lat2);
        double cosLon2 = Math.cos(lon2);
        double cosLat2 = Math.cos(lat2);
        // 两点在单位球上的直角坐标之差（弦向量）
        double[] chord = {cosLon1 * cosLat1 - cosLon2 * cosLat2, cosLat1 * sinLon1 - cosLat2 * sinLon2, sinLat1 - sinLat2};
        // 由弦长求圆心角，再乘以地球直径（米）
        return (int) (Math.asin(Math.sqrt(chord[0] * chord[0] + chord[1] * chord[1] + chord[2] * chord[2]) / 2.0) * 1.27420015798544E07);
    }



    /**
     * 求从p1出发沿p1到p2方向距离为dis的点
     *
     * @return 坐标点
     */
    public static LatLng getPointForDis(LatLng p1, LatLng p2, double dis) {
        // Interpolates linearly in degrees by the ratio of dis to the great-circle distance. For a
        // 1000 m segment and dis 250, the ratio 0.25 puts the point a quarter of the way from p1.
        // A dis beyond the distance extrapolates past p2.
        double distance = calculateDistance(p1, p2);
        double disR = dis / distance;
        double laR = (p2.latitude - p1.latitude) * disR + p1.latitude;
        double loR = (p2.longitude - p1.longitude) * disR + p1.longitude;
        return new LatLng(laR, loR);
    }

    /**
     * 删除本driveLineOverlay在地图上的相关内容
     */
    @Override
    public void removeFromMap() {
        try {

            // The base overlay is cleared first, then the waypoint markers; any exception is only
            // printed.
            super.removeFromMap();
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();

                }
                throughPointMarkerList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
