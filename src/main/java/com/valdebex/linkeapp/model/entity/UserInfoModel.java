/*
 * Groups a Users record and a House record with area, city and develop names. Every field is
 * package-private and none is set by a constructor, so each reference starts null and the int sex
 * starts 0 until a setter runs. Code outside this package reads and writes the data only through
 * the getter and setter pairs, which keep the field spellings exactly, so the getter for id_num is
 * getId_num.
 */
package com.valdebex.linkeapp.model.entity;

public class UserInfoModel{
        /**
         * These five fields start null; nothing here fills them, so a caller must check getHouse
         * and getQuser before going into the nested records.
         */
        String   areaName;
        String   cityName;
        String   developName;
        House     house;
        Users     quser;

        /**
         * Holds the account record; each field has its own getter and setter pair and no accessor
         * checks or changes a value.
         */
        public static class  Users {
            String areaid;//"areaid": "310103",
            String backPic;//: "visitor/frontPic/89969438-b7f3-4ea9-a068-d36d591cbc84.jpg",
            String cityid;//": "3101",
            String develop;//': '3101',
            String frontPic;//": "visitor/frontPic/12399cc4-a45e-4ae3-8dff-73dd2dbabf49.jpg",
            /**
             * id_num and both phone fields have no sample beside them; the two phone fields are
             * independent, and nothing requires either one to be set.
             */
            String id_num;
            String mobile_phone1;
            String mobile_phone2;
            String picture;//": "visitor/photo/6da8697c-6478-4e81-afb2-1b9eeec8b1f1.jpg",
            String property_num;//": "ccdd",
            String realName;//": "ddd",
            /**
             * Because sex is a primitive int, an unset value reads as 0, so it cannot be told
             * apart from an explicit 0 like the one in the sample.
             */
            int sex;//": 0,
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
        /**
         * Holds only property_name, which stays null until setProperty_name is called.
         */
        public static class House{
            String property_name;

            public String getProperty_name() {
                return property_name;
            }
            public void setProperty_name(String property_name) {
                this.property_name = property_name;
            }
        }
        public String getAreaName() {
            return areaName;
        }
        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
        public String getCityName() {
            return cityName;
        }
        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
        public String getDevelopName() {
            return developName;
        }
        public void setDevelopName(String developName) {
            this.developName = developName;
        }
        /**
         * Returns the stored House itself, not a copy, so setters called on the result change this
         * model; it is null until setHouse runs.
         */
        public House getHouse() {
            return house;
        }
        public void setHouse(House house) {
            this.house = house;
        }
        /**
         * Returns the stored Users itself, so changes made through it show here too; it is null
         * until setQuser runs.
         */
        public Users getQuser() {
            return quser;
        }
        public void setQuser(Users quser) {
            this.quser = quser;
        }
}
