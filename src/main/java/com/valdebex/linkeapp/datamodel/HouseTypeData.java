/*
 * Floor-plan record of id, price, area, plan type and picture, all set once in the constructor
 * with no setters; id has no getter, so it cannot be read from outside the class.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 户型数据
 */
public class HouseTypeData {

    private int id;
    private int price;
    private int area;
    private String type;
    private String show_picture;

    public HouseTypeData(int id, int price, int area, String type, String show_picture) {
        this.id = id;
        this.price = price;
        this.area = area;
        this.type = type;
        this.show_picture = show_picture;
    }

    public int getPrice() {
        return price;
    }

    public int getArea() {
        return area;
    }

    public String getType() {
        return type;
    }

    public String getShow_picture() {
        return show_picture;
    }
}
