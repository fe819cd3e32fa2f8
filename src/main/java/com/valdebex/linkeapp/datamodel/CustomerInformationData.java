/*
 * Holds one customer record as plain text fields, filled all at once by the constructor and read
 * or changed through matching getters and setters. No value is parsed, checked or derived. Numbers
 * such as min_area or max_money, and every date, are kept as strings exactly as given, so any
 * conversion is up to callers.
 */
package com.valdebex.linkeapp.datamodel;

/**
 * 显示客户信息实体类
 */


public class CustomerInformationData {

    /**
     * Fields are package-private, so code in the same package can read or write them directly and
     * bypass the accessors below.
     */
    String recordId;//房源跟进ID
    String status;
    String userName;//客户姓名
    String dates;
    String quyu;//地区
    String tel;
    String sex;
    String reminddate;
    String errornumber; //错号
    String remindname;
    String number; //楼座
    String phone2;
    String date;
    String house_name;
    String phone1;
    String logname;
    String state_c;
    String min_area;
    String max_money;
    /**
     * key_cus is a String here, while FaDanIndexData keeps a field of the same name as an int, so
     * moving a value between the two needs a conversion.
     */
    String key_cus; //房源ID
    String logdate;
    String max_area;
    String layout;
    String name; //客户名
    String errorfang; //错房
    /**
     * The pairs min_area/max_area and mix_money/max_money are stored independently; nothing here
     * checks that a lower value is below its upper one.
     */
    String mix_money;
    String customer_id;

    /**
     * All 27 parameters are Strings, and they come in a different order than the fields are
     * declared: sex comes first and recordId last, although recordId is the first field. Because
     * the types match, swapping two arguments still compiles and silently stores a value in the
     * wrong field. Callers must follow this parameter order, not the field list. Nulls and empty
     * strings are stored unchanged.
     */
    public CustomerInformationData(String sex, String reminddate, String errornumber, String remindname, String number, String phone2,
                                   String date, String house_name, String phone1, String logname, String state_c, String min_area,
                                   String max_money, String key_cus, String logdate, String max_area, String layout, String name,
                                   String errorfang, String mix_money, String customer_id, String tel, String quyu, String dates,
                                   String userName, String status, String recordId) {
        this.sex = sex;
        this.reminddate = reminddate;
        this.errornumber = errornumber;
        this.remindname = remindname;
        this.number = number;
        this.phone2 = phone2;
        this.date = date;
        this.house_name = house_name;
        this.phone1 = phone1;
        this.logname = logname;
        this.state_c = state_c;
        this.min_area = min_area;
        this.max_money = max_money;
        this.key_cus = key_cus;
        this.logdate = logdate;
        this.max_area = max_area;
        this.layout = layout;
        this.name = name;
        this.errorfang = errorfang;
        this.mix_money = mix_money;
        this.customer_id = customer_id;
        // The last six parameters map in reverse onto the first six declared fields: tel is the
        // sixth field and recordId is the first.
        this.tel=tel;
        this.quyu=quyu;
        this.dates=dates;
        this.userName=userName;
        this.status=status;
        this.recordId=recordId;
    }

    /**
     * Every accessor below is a direct read or write with no checks. A setter accepts null and
     * overwrites the earlier value. Nothing ties fields together, so changing customer_id does not
     * touch key_cus or recordId.
     */
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getQuyu() {
        return quyu;
    }

    public void setQuyu(String quyu) {
        this.quyu = quyu;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getReminddate() {
        return reminddate;
    }

    public void setReminddate(String reminddate) {
        this.reminddate = reminddate;
    }

    public String getErrornumber() {
        return errornumber;
    }

    public void setErrornumber(String errornumber) {
        this.errornumber = errornumber;
    }

    public String getRemindname() {
        return remindname;
    }

    public void setRemindname(String remindname) {
        this.remindname = remindname;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getLogname() {
        return logname;
    }

    public void setLogname(String logname) {
        this.logname = logname;
    }

    public String getState_c() {
        return state_c;
    }

    public void setState_c(String state_c) {
        this.state_c = state_c;
    }

    public String getMin_area() {
        return min_area;
    }

    public void setMin_area(String min_area) {
        this.min_area = min_area;
    }

    public String getMax_money() {
        return max_money;
    }

    public void setMax_money(String max_money) {
        this.max_money = max_money;
    }

    public String getKey_cus() {
        return key_cus;
    }

    public void setKey_cus(String key_cus) {
        this.key_cus = key_cus;
    }

    public String getLogdate() {
        return logdate;
    }

    public void setLogdate(String logdate) {
        this.logdate = logdate;
    }

    public String getMax_area() {
        return max_area;
    }

    public void setMax_area(String max_area) {
        this.max_area = max_area;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * getName returns the name field, which is separate from userName; each is set by its own
     * constructor argument and neither is derived from the other.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getErrorfang() {
        return errorfang;
    }

    public void setErrorfang(String errorfang) {
        this.errorfang = errorfang;
    }

    public String getMix_money() {
        return mix_money;
    }

    public void setMix_money(String mix_money) {
        this.mix_money = mix_money;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
