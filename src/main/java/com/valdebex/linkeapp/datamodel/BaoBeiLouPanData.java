/*
 * Selectable property entry with an id, a name and a selection flag; a new entry starts unselected
 * (type 1), and only setType changes it.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 可报备楼盘；type 1 为未选中，2 为选中
 */
public class BaoBeiLouPanData {

    private String property_id;
    private String property_name;
    private int type = 1;

    public BaoBeiLouPanData(String property_id, String property_name) {
        this.property_id = property_id;
        this.property_name = property_name;
    }

    public String getProperty_id() {
        return property_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
