package com.example.capture.utils;

import java.util.Locale;

public class DataUtil {

    /** A number with one decimal, e.g. 36.04 -> "36.0". */
    public static String fomant(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
