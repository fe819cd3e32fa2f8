/*
 * Holds six profile strings set by one constructor and exposed through plain getters and setters
 * that store values unchanged.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 本类: 个人信息实体类
 */
public class PersonalInformationData {
    String Picture; //图片
    String realName;//用户名
    String sex; //性别
    String Mobile_phone1; //联系方式1
    String Moblie_phone2;//联系方式2
    String develop; //所属开发商

    public PersonalInformationData(String picture, String realName, String sex, String mobile_phone1, String moblie_phone2, String develop) {
        // Picture, Mobile_phone1 and Moblie_phone2 differ from their parameters only by letter
        // case, so they are assigned without this. A parameter named exactly like its field would
        // need this.
        Picture = picture;
        this.realName = realName;
        this.sex = sex;
        Mobile_phone1 = mobile_phone1;
        Moblie_phone2 = moblie_phone2;
        this.develop = develop;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile_phone1() {
        return Mobile_phone1;
    }

    public void setMobile_phone1(String mobile_phone1) {
        Mobile_phone1 = mobile_phone1;
    }

    /**
     * The accessor names follow the field spellings as they stand, so callers must use
     * getMoblie_phone2 and setMoblie_phone2 exactly.
     */
    public String getMoblie_phone2() {
        return Moblie_phone2;
    }

    public void setMoblie_phone2(String moblie_phone2) {
        Moblie_phone2 = moblie_phone2;
    }

    public String getDevelop() {
        return develop;
    }

    public void setDevelop(String develop) {
        this.develop = develop;
    }
}
