package com.ps.sdk.base.utils;

import java.util.ArrayList;
import java.util.Collections;

public class Utils {

    /**
     * 返回打乱顺序的副本，null 返回 null
     */
    public static ArrayList<String> getShuffleList(ArrayList<String> list) {
        if (list == null) {
            return null;
        }
        ArrayList<String> shuffleList = new ArrayList<>(list);
        Collections.shuffle(shuffleList);
        return shuffleList;
    }
}
