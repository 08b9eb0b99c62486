package com.telneria.playersdk.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * A copy to iterate over, so listeners may add or remove themselves while being notified.
     */
    public static <T> List<T> snapshot(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
