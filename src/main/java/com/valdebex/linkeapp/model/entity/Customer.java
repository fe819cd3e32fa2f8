/*
 * Mutable customer record of name, sex code and date, with a getter and setter for each; sex reads
 * 0 until it is set.
 */
package com.valdebex.linkeapp.model.entity;

/**
 * 抢单客户；sex 1 为女
 */
public class Customer {
    private String name;
    private int sex;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
