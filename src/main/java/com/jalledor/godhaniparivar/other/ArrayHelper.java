/*
 * Holds two static lists shared by reference; both stay null until assigned.
 */
package com.jalledor.godhaniparivar.other;

import java.util.List;

public class ArrayHelper {
    public static List<MyBioResponse> filterData;
    public static List<MyJOBResponse> filterJobData;
}
