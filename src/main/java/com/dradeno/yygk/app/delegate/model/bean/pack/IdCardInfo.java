/*
 * Identity-card details used as request data. It holds nine strings that default to "" and are
 * stored exactly as set, with no validation or formatting.
 */
package com.dradeno.yygk.app.delegate.model.bean.pack;

/**
 * 出车接口请求数据：身份证信息JavaBean对象
 */
public class IdCardInfo {

    private String name = "";// 姓名
    /**
     * No length or checksum check is made here, so an ID number of any shape is accepted.
     */
    private String idCard = "";// 身份证号
    private String sex = "";// 性别
    private String nation = "";// 民族
    /**
     * A date held as text; its format is whatever the caller sets.
     */
    private String birthdate = "";// 出生日期
    private String education = "";// 学历
    private String homeAddress = "";// 家庭住址
    /**
     * Separate from mobile. The two numbers are independent, and either may stay "".
     */
    private String telephone = "";// 家庭电话
    private String mobile = "";// 手机

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
