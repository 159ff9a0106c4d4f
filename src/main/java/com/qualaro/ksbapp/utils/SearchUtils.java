/*
 * Filters model lists for a search string by case-sensitive substring matching. Each method
 * returns a new ArrayList with the matches in input order and leaves the input list untouched. An
 * empty query matches every item, because "".contains("") is true. A null query, or a null value
 * in any field that gets tested, throws NullPointerException.
 */
package com.qualaro.ksbapp.utils;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.model.BaseModel;
import com.qualaro.ksbapp.model.DriverModel;
import com.qualaro.ksbapp.model.KuaiZhao;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.model.OrderTakePhotos;
import com.qualaro.ksbapp.model.VehicleTeam;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {
    /**
     * Each item is serialized with fastjson and the query is matched against the whole JSON text.
     * A query that appears only in a JSON key name, or in quotes and braces, therefore matches as
     * well.
     */
    public static ArrayList<? extends BaseModel> ContainsIn(ArrayList<? extends BaseModel> list, String query) {
        ArrayList<BaseModel> arrayList = new ArrayList<>();
        for (BaseModel item : list) {
            String string = JSONObject.toJSONString(item);
            if (string.contains(query)) {
                arrayList.add(item);
            }
        }
        return arrayList;

    }

    /**
     * Only the vehicle number is tested.
     */
    public static ArrayList<VehicleTeam> ContainsInTeam(List<VehicleTeam> list, String query) {
        ArrayList<VehicleTeam> arrayList = new ArrayList<>();
        for (VehicleTeam item : list) {
            if (item.getVehicle_no().contains(query)) {
                arrayList.add(item);
            }
        }
        return arrayList;

    }

    public static ArrayList<DriverModel> ContainsInDriver(List<DriverModel> list, String query) {
        ArrayList<DriverModel> arrayList = new ArrayList<>();
        for (DriverModel item : list) {
            // An item matches when any one of the four fields contains the query.
            if (item.getVehicleno().contains(query) || item.getName().contains(query) || item.getNikeName().contains(query) || item.getVehiclemodel().contains(query)) {
                arrayList.add(item);
            }
        }
        return arrayList;

    }

    /**
     * The order-level fields are tested first, and the item addresses are searched only when those
     * miss.
     */
    public static ArrayList<OrderModel> ContainsInOrder(List<OrderModel> list, String query) {
        ArrayList<OrderModel> arrayList = new ArrayList<>();
        for (OrderModel o : list) {
            if (o.getOrd_id().contains(query) || o.getVehicletype().contains(query) || o.getFreight().contains(query)) {
                arrayList.add(o);
            } else {
                // A null item list throws, while an empty one just fails to match.
                if (o.getItemList().size() > 0) {
                    for (OrderItem item : o.getItemList()) {
                        if (item.getR_province().contains(query) || item.getR_city().contains(query) ||
                                item.getR_area().contains(query) || item.getR_street().contains(query) ||
                                item.getR_addr().contains(query) || item.getR_name().contains(query) || item.getR_mobile().contains(query)) {
                            arrayList.add(o);
                            // The break adds the order once, even when several of its items match.
                            break;
                        }
                    }
                }

            }
        }
        return arrayList;

    }

    /**
     * The order id and the r_ address and contact fields are all on the order itself here, so
     * there is no item loop.
     */
    public static ArrayList<OrderInfoNew> ContainsInOrder_new(List<OrderInfoNew> list, String query) {
        ArrayList<OrderInfoNew> arrayList = new ArrayList<>();
        for (OrderInfoNew o : list) {
            if (o.getOrd_id().contains(query)) {
                arrayList.add(o);
            } else {
                if (o.getR_province().contains(query) || o.getR_city().contains(query) ||
                        o.getR_area().contains(query) || o.getR_street().contains(query) ||
                        o.getR_addr().contains(query) || o.getR_name().contains(query) || o.getR_mobile().contains(query)) {
                    arrayList.add(o);

                }

            }
        }
        return arrayList;

    }

    public static ArrayList<OrderTakePhotos> ContainsInOrderTP(List<OrderTakePhotos> list, String query) {
        ArrayList<OrderTakePhotos> arrayList = new ArrayList<>();
        for (OrderTakePhotos o : list) {
            // The order number and the s_ fields are tested, and any one hit is enough.
            if (o.getOrderno().contains(query) || o.getS_province().contains(query) || o.getS_city().contains(query) ||
                    o.getS_area().contains(query) || o.getS_street().contains(query) ||
                    o.getS_addr().contains(query) || o.getS_name().contains(query) || o.getS_mobile().contains(query)) {
                arrayList.add(o);
            }
        }
        return arrayList;

    }

    public static ArrayList<KuaiZhao> ContainsInKuaiZhao(List<KuaiZhao> list, String query) {
        ArrayList<KuaiZhao> arrayList = new ArrayList<>();
        for (KuaiZhao k : list) {
            // Numbers are tested with their unit suffix added. For example, qty 3 becomes "3件", so
            // the query "3件" matches, and "件" alone matches every item.
            if (k.getUnit().contains(query) || k.getBillno().contains(query) ||
                    k.getBilldate().contains(query) || k.getProduct().contains(query) || (k.getQty() + "件").contains(query) ||
                    (k.getWeight() + "KG").contains(query) || (k.getVolumn() + "方").contains(query) || k.getConsignee().contains(query) ||
                    k.getConsigneemb().contains(query) || k.getConsigneetel().contains(query) || k.getAddress().contains(query) ||
                    k.getAccarrived().contains(query) || k.getAccdaishou().contains(query) || k.getRemark().contains(query) ||
                    k.getPackageX().contains(query) || k.getBackqty().contains(query) || k.getOkprocess().contains(query)

            ) {
                arrayList.add(k);
            }
        }
        return arrayList;

    }

    public static ArrayList<MailBook> ContainsInMailbook(List<MailBook> list, String query) {
        ArrayList<MailBook> arrayList = new ArrayList<>();
        for (MailBook k : list) {
            // Besides each field on its own, the joined address is also tested, so a query that
            // spans two adjacent fields can match. Area appears only in the single-field checks,
            // not in the joined string.
            if (k.getName().contains(query) || k.getAddr().contains(query) || k.getProv().contains(query) || k.getCity().contains(query) || k.getArea().contains(query) || k.getStreet().contains(query) ||
                    k.getPhone().contains(query) || k.getBuilding_number().contains(query) || k.getCounty().contains(query) || (k.getProv() + k.getCity() + k.getCounty() +
                    k.getStreet() + k.getAddr() + k.getBuilding_number()).contains(query)
            ) {
                arrayList.add(k);
            }
        }
        return arrayList;

    }
}
