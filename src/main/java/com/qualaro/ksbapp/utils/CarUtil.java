/*
 * Holds a single factory method that returns a new, empty, mutable car list.
 */
package com.qualaro.ksbapp.utils;

import com.qualaro.ksbapp.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆
 */
public class CarUtil {

	public static List<CarInfo> getCarList(){
		return new ArrayList<CarInfo>();
	}
	
}
