/*
 * Orders rate data by criteria key alphabetically, ignoring case.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.fms.ratetable.RateData;

import java.util.Comparator;

public class RateDataComparator implements Comparator<RateData> {

    @Override
    public int compare(RateData o1, RateData o2) {
        return o1.getCriteria().compareToIgnoreCase(o2.getCriteria());
    }
}
