package com.telneria.playersdk.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * A copy to iterate over while the original list may change.
     */
    public static <T> List<T> snapshot(List<T> list) {
        return new ArrayList<>(list);
    }
}
