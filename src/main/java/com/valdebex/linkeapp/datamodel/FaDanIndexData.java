/*
 * Holds one entry made of an int key_cus and string fields for state, customer id, name, phone,
 * picture URL and property name. All values are set by the constructor and exposed through plain
 * getters and setters.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 发单实体类
 */


public class FaDanIndexData {

    /**
     * key_cus is an int here, while CustomerInformationData keeps it as a String, so values passed
     * between them need converting.
     */
    int key_cus;//见房源的ID键
    String state_c;

    String customer_id;

    String k_name;

    String k_phone1;

    String show_picture;//房子图片url
    String propertyName;

    /**
     * key_cus is the last argument even though it is the first field. The six String arguments
     * before it are positional and would compile in any order.
     */
    public FaDanIndexData(String state_c, String customer_id, String k_name, String k_phone1, String show_picture, String propertyName, int key_cus) {
        this.state_c = state_c;
        this.customer_id = customer_id;
        this.k_name = k_name;
        this.k_phone1 = k_phone1;
        this.show_picture = show_picture;
        this.propertyName=propertyName;
        this.key_cus=key_cus;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public int getKey_cus() {
        return key_cus;
    }

    public void setKey_cus(int key_cus) {
        this.key_cus = key_cus;
    }

    public String getShow_picture() {
        return show_picture;
    }

    public void setShow_picture(String show_picture) {
        this.show_picture = show_picture;
    }

    public String getState_c() {
        return state_c;
    }

    public void setState_c(String state_c) {
        this.state_c = state_c;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getK_name() {
        return k_name;
    }

    public void setK_name(String k_name) {
        this.k_name = k_name;
    }

    public String getK_phone1() {
        return k_phone1;
    }

    public void setK_phone1(String k_phone1) {
        this.k_phone1 = k_phone1;
    }
}
