package com.jalledor.godhaniparivar.other;

import java.util.List;

public class ArrayHelper {
    public static List<FilterData> filterData;
    public static List<FilterJobData> filterJobData;
}
