/*
 * Groups two lists for one detail screen. Both are passed in together through the constructor and
 * are stored and returned by reference.
 */
package com.valdebex.linkeapp.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘详情界面外层实体类
 */


public class LouPanOneData {

    /**
     * The empty ArrayList initializers are always replaced by the constructor's arguments, so a
     * null argument leaves the field null.
     */
    List<LouPanXiangQingData> lpxqdata = new ArrayList<LouPanXiangQingData>();

    List<HouseTypeData> htdata = new ArrayList<HouseTypeData>();

    public LouPanOneData(List<LouPanXiangQingData> lpxqdata, List<HouseTypeData> htdata) {
        this.lpxqdata = lpxqdata;
        this.htdata = htdata;
    }

    public List<LouPanXiangQingData> getLpxqdata() {
        return lpxqdata;
    }

    public void setLpxqdata(List<LouPanXiangQingData> lpxqdata) {
        this.lpxqdata = lpxqdata;
    }

    public List<HouseTypeData> getHtdata() {
        return htdata;
    }

    public void setHtdata(List<HouseTypeData> htdata) {
        this.htdata = htdata;
    }
}
