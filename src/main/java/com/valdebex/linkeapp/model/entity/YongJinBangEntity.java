/*
 * Public-field record of an id, name, image URL and double yongJin.
 */
package com.valdebex.linkeapp.model.entity;

public class YongJinBangEntity {
	public long id;
	public String name; //名字
	public String imgUrl; //头像地址
	public double yongJin; //佣金
	
	public YongJinBangEntity(){}

}
