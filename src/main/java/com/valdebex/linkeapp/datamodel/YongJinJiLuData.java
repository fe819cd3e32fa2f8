/*
 * Holds the same commission fields as YongJinJiLu plus allmoney, all strings except the finddata
 * array. Values are set by one constructor and reached through accessors that store and return
 * them as given.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 佣金记录 里面新的层次实体类
 */


public class YongJinJiLuData {
    String property_name;//房地产名
    String commissio;
    String date;
    String record_id;
    String sum;
    String[] finddata;//佣金跟进信息
    String quser_name;
    /**
     * allmoney is stored as given; nothing here sums commissio or sum into it.
     */
    String allmoney;//总共佣金
    String customerName;//客户名里面的

    /**
     * quser_name is the first argument but is assigned after finddata. The order of the
     * assignments does not matter because none reads another field. The argument order does
     * matter: allmoney comes before customerName, and both are Strings.
     */
    public YongJinJiLuData(String quser_name,String property_name, String commissio, String date, String record_id, String sum, String[] finddata, String allmoney,String customerName) {
        this.property_name = property_name;
        this.commissio = commissio;
        this.date = date;
        this.record_id = record_id;
        this.sum = sum;
        this.finddata = finddata;
        this.quser_name=quser_name;
        this.allmoney=allmoney;
        this.customerName=customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAllmoney() {
        return allmoney;
    }

    /**
     * Unlike the other setters, this returns the value it was given, so a caller can store it and
     * use it in one expression.
     */
    public String setAllmoney(String allmoney) {
        this.allmoney = allmoney;
        return allmoney;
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
