/*
 * Mutable public-field record of an id, name, phone number and flag.
 */
package com.valdebex.linkeapp.model.entity;

public class FaDanEntity {
    public long id;
    public String name;
    public String phoneNum;
    public int shifoubaobei;    //是否報備 2已報備，1未报备

}
