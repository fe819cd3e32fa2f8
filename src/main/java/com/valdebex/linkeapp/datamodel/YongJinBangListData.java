/*
 * Holds one ranking entry: picture URL, user id, real name, commission and date as strings, plus
 * two string arrays. All values are set by the constructor and read or replaced through plain
 * accessors.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 佣金榜实体类
 */


public class YongJinBangListData {

    String picture;//图片url

    String quser_id;

    String realname;

    /**
     * commission is text; any arithmetic on it needs parsing by the caller.
     */
    String commission;

    String date;

    /**
     * Both arrays are stored and returned by reference with no copy, so writing into the array
     * from getMonthgetdata or getWeekgetdata changes this object. A null argument stays null.
     */
    String[] monthgetdata;

    String[] weekgetdata;

    public YongJinBangListData(String picture, String quser_id, String realname, String commission, String date, String[] monthgetdata, String[] weekgetdata) {
        this.picture = picture;
        this.quser_id = quser_id;
        this.realname = realname;
        this.commission = commission;
        this.date = date;
        this.monthgetdata = monthgetdata;
        this.weekgetdata = weekgetdata;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getQuser_id() {
        return quser_id;
    }

    public void setQuser_id(String quser_id) {
        this.quser_id = quser_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String[] getMonthgetdata() {
        return monthgetdata;
    }

    public void setMonthgetdata(String[] monthgetdata) {
        this.monthgetdata = monthgetdata;
    }

    public String[] getWeekgetdata() {
        return weekgetdata;
    }

    public void setWeekgetdata(String[] weekgetdata) {
        this.weekgetdata = weekgetdata;
    }
}
