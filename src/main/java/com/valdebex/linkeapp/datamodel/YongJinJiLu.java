/*
 * Holds one commission record: user, property, customer name, amounts and date as strings, plus a
 * finddata string array. All values are set by one constructor and read or replaced through plain
 * accessors with no checks.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 本类: 佣金记录实体类
 */
public class YongJinJiLu {
    String quser_name;//用户名
    String property_name;//房地产名
    /**
     * commissio and sum are stored as text. This class does no arithmetic on them, so parsing and
     * totals are left to callers.
     */
    String commissio;
    String date;
    String record_id;
    String sum;
    /**
     * The array is kept by reference, so changes to the caller's array, or to the one returned by
     * getFinddata, appear here.
     */
    String[] finddata;//佣金跟踪状态
    String customerName;//客户名外层的

    /**
     * customerName is the last argument. The String parameters before finddata are positional and
     * would compile in any order.
     */
    public YongJinJiLu(String quser_name, String property_name, String commissio, String date, String record_id, String sum, String[] finddata, String customerName) {
        this.quser_name = quser_name;
        this.property_name = property_name;
        this.commissio = commissio;
        this.date = date;
        this.record_id = record_id;
        this.sum = sum;
        this.finddata = finddata;
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getQuser_name() {
        return quser_name;
    }

    public void setQuser_name(String quser_name) {
        this.quser_name = quser_name;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getCommissio() {
        return commissio;
    }

    public void setCommissio(String commissio) {
        this.commissio = commissio;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String[] getFinddata() {
        return finddata;
    }

    public void setFinddata(String[] finddata) {
        this.finddata = finddata;
    }
}
