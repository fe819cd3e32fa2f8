/*
 * Holds one customer follow-up record as mostly text fields, plus an int lock state and a list of
 * dated entries. Each entry is of the nested dateList type, which pairs a date string with an int
 * state. Everything is set by one constructor and reached through getters and setters that store
 * and return values as given, with no parsing or checks.
 */
package com.valdebex.linkeapp.datamodel;

import java.util.List;

/**
 * 下面客户跟进信息数据有日期类型
 */


public class CustomerInformationsData {

    String quser_name;//报备人名
    String status;//状态
    String tel;//客户电话
    String region_id;
    /**
     * min_total_money/max_total_money and min_total_area/max_total_area are kept as separate
     * strings; nothing here checks that a minimum does not exceed its maximum.
     */
    String min_total_money; //最小金额
    String max_total_area; //最大面积
    String date;
    String house_name;
    String c_phone;
    String max_total_money; //最大金额
    String remarks;//客户楼盘要求
    String min_total_area; //最小面积
    String layout;
    String k_name; //客户名
    int grabstatus;//锁定状态
    /**
     * The field and the nested class share the name dateList; Java tells them apart by context, so
     * the type argument here means the nested class below.
     */
    List<dateList> dateList;//看房日期

    String recordId;//房源跟进ID

    /**
     * The parameter order differs from the field order: date comes between min_total_money and
     * max_total_area, and grabstatus, dateList and recordId come last. Adjacent String parameters
     * can be swapped without a compile error, so callers must match this order exactly. A null
     * list is stored as null.
     */
    public CustomerInformationsData(String quser_name, String status,
                                    String tel, String region_id, String min_total_money, String date,
                                    String max_total_area, String house_name, String c_phone, String max_total_money,
                                    String remarks, String min_total_area, String layout, String k_name, int grabstatus,
                                    List<dateList> dateList, String recordId) {
        this.quser_name = quser_name;
        this.status = status;
        this.tel = tel;
        this.region_id = region_id;
        this.min_total_money = min_total_money;
        this.max_total_area = max_total_area;
        this.date = date;
        this.house_name = house_name;
        this.c_phone = c_phone;
        this.max_total_money = max_total_money;
        this.remarks = remarks;
        this.min_total_area = min_total_area;
        this.layout = layout;
        this.k_name = k_name;
        this.grabstatus = grabstatus;
        // The list is kept by reference, not copied, so later changes made through the caller's
        // list or through getDateList show up in this record.
        this.dateList = dateList;
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public List<dateList> getDateList() {
        return dateList;
    }

    public void setDateList(List<dateList> dateList) {
        this.dateList = dateList;
    }

    public int getGrabstatus() {
        return grabstatus;
    }

    public void setGrabstatus(int grabstatus) {
        this.grabstatus = grabstatus;
    }

    public String getQuser_name() {
        return quser_name;
    }

    public void setQuser_name(String quser_name) {
        this.quser_name = quser_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getMin_total_money() {
        return min_total_money;
    }

    public void setMin_total_money(String min_total_money) {
        this.min_total_money = min_total_money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMax_total_area() {
        return max_total_area;
    }

    public void setMax_total_area(String max_total_area) {
        this.max_total_area = max_total_area;
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public String getC_phone() {
        return c_phone;
    }

    public void setC_phone(String c_phone) {
        this.c_phone = c_phone;
    }

    public String getMax_total_money() {
        return max_total_money;
    }

    public void setMax_total_money(String max_total_money) {
        this.max_total_money = max_total_money;
    }

    public String getMin_total_area() {
        return min_total_area;
    }

    public void setMin_total_area(String min_total_area) {
        this.min_total_area = min_total_area;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getK_name() {
        return k_name;
    }

    public void setK_name(String k_name) {
        this.k_name = k_name;
    }

    /**
     * This is a static nested class, so entries can be built without an enclosing record. Its
     * state_c is an int, while CustomerInformationData keeps a field of the same name as a String.
     */
    public static class dateList {
        //        date=日期，state_c=状态
        String date;
        int state_c;

        public dateList(String date, int state_c) {
            this.date = date;
            this.state_c = state_c;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getState_c() {
            return state_c;
        }

        public void setState_c(int state_c) {
            this.state_c = state_c;
        }
    }
}
