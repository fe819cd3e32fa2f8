/*
 * Mutable public-field record of an id, name, phone number and image URL.
 */
package com.valdebex.linkeapp.model.entity;

public class FriendEntity {
	
	public long id; // 序列号       1
	public String Name; //  姓名      2
	public String phoneNum; // 电话   3
	public String imgUrl; // 头像  4
	
	public FriendEntity(){}

}
