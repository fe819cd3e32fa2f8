/*
 * Holds a person's record as strings (city and area ids, real name, id and property numbers, two
 * phone numbers, develop, and frontPic, backPic and picture) plus sex as an int. Every field has a
 * plain getter and setter with no checks or conversion. The fields are package-private, so code in
 * the same package can also read and write them directly.
 */
package com.valdebex.linkeapp.activity;

public class Userinfo {

	String cityid;
	String areaid;
	String realName;
	String id_num;
	String property_num;
	String mobile_phone1;
	String mobile_phone2;
	int sex;
	String develop;
	String frontPic;
	String backPic;
	String picture;
	

	public String getMobile_phone1() {
		return mobile_phone1;
	}

	public void setMobile_phone1(String mobile_phone1) {
		this.mobile_phone1 = mobile_phone1;
	}

	public String getMobile_phone2() {
		return mobile_phone2;
	}

	public void setMobile_phone2(String mobile_phone2) {
		this.mobile_phone2 = mobile_phone2;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getBackPic() {
		return backPic;
	}

	public void setBackPic(String backPic) {
		this.backPic = backPic;
	}

	public String getFrontPic() {
		return frontPic;
	}

	public void setFrontPic(String frontPic) {
		this.frontPic = frontPic;
	}

	public String getCityid() {
		return cityid;
	}
	
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getDevelop() {
		return develop;
	}

	public void setDevelop(String develop) {
		this.develop = develop;
	}

	public String getId_num() {
		return id_num;
	}

	public void setId_num(String id_num) {
		this.id_num = id_num;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getProperty_num() {
		return property_num;
	}

	public void setProperty_num(String property_num) {
		this.property_num = property_num;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	

}
