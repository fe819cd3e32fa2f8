/*
 * Public-field record pairing an image URL and name with a shftd flag.
 */
package com.valdebex.linkeapp.model.entity;

/**
 * 佣金详情(提单/停单)-(客户信息)
 */
public class KeHuEntity {
    public String imgUrl;
    public String name;
    public int shftd;//是否提单 1已提单，2未提单，3停单
}
