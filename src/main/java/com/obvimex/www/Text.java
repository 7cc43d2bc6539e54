/*
 * Builds twenty numbered sample strings, numbers 1 to 20 in order, in a new list on each call.
 */
package com.obvimex.www;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample rows for HomePagerFragment's list.
 */
public class Text {

    public static List<String> getData() {
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            data.add("第" + i + "条");
        }
        return data;
    }
}
