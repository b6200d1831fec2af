/*
 * One class serves two shapes of company data: twelve fields describe the company itself and the
 * last four describe one related company. A reply that fills only one group leaves the other at
 * its "" default. Every field is a String, including counts, ratios and dates, so any arithmetic
 * or date handling needs parsing first.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

/**
 * 企业信息：本企业详情（CorpActivity 显示第一条）与关联公司列表（CorpAdapter）
 */
public class CorpBean {

    private String companyNumber = "";// 统一社会信用代码
    private String eRegistrationName = "";// 企业营业执照名称
    /**
     * A count held as text. Parse it before comparing, and expect "" when it is absent.
     */
    private String techniciansNumber = "";// 技术人员数
    private String cityCode = "";// 注册城市
    private String legalPersonName = "";// 法人代表
    private String cContacts = "";// 联系地址
    private String phone = "";// 联系电话
    private String cSPRoute = "";// 合同路由
    private String epiboly = "";// 经营范围
    private String glgss = "";// 关联公司
    /**
     * A volume held as text, with no unit or number format applied here.
     */
    private String qyhts = "";// 签约货运量
    /**
     * A date held as text; this class fixes no format for it.
     */
    private String htzdrq = "";// 合同终止日期
    private String glgsmc = "";// 关联公司名称
    private String glgssx = "";// 关联公司属性
    /**
     * A ratio held as text; no scale or percent sign is added or removed here.
     */
    private String kgbl = "";// 关联公司控股比例
    private String jyfw = "";// 关联公司经营范围

    public String getCompanyNumber() {
        return companyNumber;
    }

    public void setCompanyNumber(String companyNumber) {
        this.companyNumber = companyNumber;
    }

    /**
     * The getter keeps the field's lowercase first letter after "get". Under JavaBeans rules,
     * renaming it to getERegistrationName would change the property name derived from it.
     */
    public String geteRegistrationName() {
        return eRegistrationName;
    }

    public void seteRegistrationName(String eRegistrationName) {
        this.eRegistrationName = eRegistrationName;
    }

    public String getTechniciansNumber() {
        return techniciansNumber;
    }

    public void setTechniciansNumber(String techniciansNumber) {
        this.techniciansNumber = techniciansNumber;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    /**
     * Same naming pattern as geteRegistrationName: the lowercase "c" keeps the derived property
     * name equal to the field name cContacts.
     */
    public String getcContacts() {
        return cContacts;
    }

    public void setcContacts(String cContacts) {
        this.cContacts = cContacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The derived property name is cSPRoute only while the "c" after "get" stays lowercase.
     */
    public String getcSPRoute() {
        return cSPRoute;
    }

    public void setcSPRoute(String cSPRoute) {
        this.cSPRoute = cSPRoute;
    }

    public String getEpiboly() {
        return epiboly;
    }

    public void setEpiboly(String epiboly) {
        this.epiboly = epiboly;
    }

    public String getGlgss() {
        return glgss;
    }

    public void setGlgss(String glgss) {
        this.glgss = glgss;
    }

    public String getQyhts() {
        return qyhts;
    }

    public void setQyhts(String qyhts) {
        this.qyhts = qyhts;
    }

    public String getHtzdrq() {
        return htzdrq;
    }

    public void setHtzdrq(String htzdrq) {
        this.htzdrq = htzdrq;
    }

    public String getGlgsmc() {
        return glgsmc;
    }

    public void setGlgsmc(String glgsmc) {
        this.glgsmc = glgsmc;
    }

    public String getGlgssx() {
        return glgssx;
    }

    public void setGlgssx(String glgssx) {
        this.glgssx = glgssx;
    }

    public String getKgbl() {
        return kgbl;
    }

    public void setKgbl(String kgbl) {
        this.kgbl = kgbl;
    }

    public String getJyfw() {
        return jyfw;
    }

    public void setJyfw(String jyfw) {
        this.jyfw = jyfw;
    }
}
