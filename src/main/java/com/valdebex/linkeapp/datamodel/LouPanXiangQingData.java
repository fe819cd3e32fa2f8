/*
 * Property-detail record holding fifteen values, all set once by the constructor and never
 * changed, since there are no setters. Only nine have getters; id, p_picture, counselor, grab,
 * notgrab and zhanshi are stored but cannot be read from outside the class.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 楼盘详情数据
 */
public class LouPanXiangQingData {

    private int id;
    private int junction;
    private String definition;
    private String address;
    private String name;
    private int money;
    private String begin_date;
    private String date;
    private int money_p;
    private String p_picture;
    private int counselor;
    private int grab;
    private int notgrab;
    private String guize;
    private int zhanshi;

    /**
     * Parameters map one-to-one onto the fields in declaration order. Several int parameters sit
     * next to each other, such as grab and notgrab, so passing them in swapped order still
     * compiles and stores each value in the wrong field.
     */
    public LouPanXiangQingData(int id, int junction, String definition, String address, String name, int money,
            String begin_date, String date, int money_p, String p_picture, int counselor, int grab, int notgrab,
            String guize, int zhanshi) {
        this.id = id;
        this.junction = junction;
        this.definition = definition;
        this.address = address;
        this.name = name;
        this.money = money;
        this.begin_date = begin_date;
        this.date = date;
        this.money_p = money_p;
        this.p_picture = p_picture;
        this.counselor = counselor;
        this.grab = grab;
        this.notgrab = notgrab;
        this.guize = guize;
        this.zhanshi = zhanshi;
    }

    public int getJunction() {
        return junction;
    }

    public String getDefinition() {
        return definition;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getMoney() {
        return money;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getDate() {
        return date;
    }

    public int getMoney_p() {
        return money_p;
    }

    public String getGuize() {
        return guize;
    }
}
