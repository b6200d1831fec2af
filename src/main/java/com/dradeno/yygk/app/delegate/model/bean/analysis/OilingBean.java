/*
 * Holds one signing record as eleven strings. fastjson fills and writes them from JSON using the
 * key given in each @JSONField, and Android can pass the bean between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same eleven fields in the same order, so a
 * parcelled copy carries every field. Every field starts as an empty string, so a key missing from
 * the JSON leaves "" rather than null. The getters and setters do no checks or conversion.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 加油管控-签约信息实体类
 */
public class OilingBean implements Parcelable {

    @JSONField(name = "c_qdjdm")
    private String contractCode = "";
    @JSONField(name = "c_qymc")
    private String contractName = "";
    @JSONField(name = "c_yldm")
    private String oilingCode   = "";
    @JSONField(name = "c_ylmc")
    private String oilingName  = "";
    @JSONField(name = "n_qylx")
    private String contractType  = "";
    @JSONField(name = "c_qdjmc")
    private String signBoardName = "";
    /**
     * Prices are kept as the raw strings from the JSON and nothing in this class parses them.
     * Callers that compute with them must parse them and handle "" themselves.
     */
    @JSONField(name = "n_hdjg")
    private String  ratifyPrice = "";
    @JSONField(name = "n_pjjg")
    private String averagePrice = "";
    @JSONField(name = "n_cx")
    private String vehicleModel   = "";
    @JSONField(name = "c_fzjglxr")
    private String  branchContacts   = "";
    @JSONField(name = "n_zxcls")
    private String  pVehicleNum  = "";

    /**
     * The no-argument constructor builds an empty bean that keeps the "" defaults, which is the
     * form fastjson can create before setting fields.
     */
    public OilingBean() {
    }
    /**
     * Rebuilds a bean by reading strings in exactly the order writeToParcel writes them. Adding,
     * removing or reordering a field on only one side would shift every later value into the wrong
     * field. A null written by the sender comes back as null here and replaces the "" default.
     */
    protected OilingBean(Parcel in) {
        contractCode = in.readString();
        contractName = in.readString();
        oilingCode = in.readString();
        oilingName = in.readString();
        contractType = in.readString();
        signBoardName = in.readString();
        ratifyPrice = in.readString();
        averagePrice = in.readString();
        vehicleModel = in.readString();
        branchContacts = in.readString();
        pVehicleNum = in.readString();
    }
    /**
     * Android calls this to rebuild single beans and arrays of them when unparcelling, for example
     * from an Intent extra or a Bundle.
     */
    public static final Creator<OilingBean> CREATOR = new Creator<OilingBean>() {
        @Override
        public OilingBean createFromParcel(Parcel in) {
            return new OilingBean(in);
        }
        @Override
        public OilingBean[] newArray(int size) {
            return new OilingBean[size];
        }
    };

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getOilingCode() {
        return oilingCode;
    }

    public void setOilingCode(String oilingCode) {
        this.oilingCode = oilingCode;
    }

    public String getOilingName() {
        return oilingName;
    }

    public void setOilingName(String oilingName) {
        this.oilingName = oilingName;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getSignBoardName() {
        return signBoardName;
    }

    public void setSignBoardName(String signBoardName) {
        this.signBoardName = signBoardName;
    }

    public String getRatifyPrice() {
        return ratifyPrice;
    }

    public void setRatifyPrice(String ratifyPrice) {
        this.ratifyPrice = ratifyPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getBranchContacts() {
        return branchContacts;
    }

    public void setBranchContacts(String branchContacts) {
        this.branchContacts = branchContacts;
    }

    public String getpVehicleNum() {
        return pVehicleNum;
    }

    public void setpVehicleNum(String pVehicleNum) {
        this.pVehicleNum = pVehicleNum;
    }

    @Override
    public String toString() {
        return "OilingBean [contractName=" + contractName + ", oilingCode=" + oilingCode + ", oilingName=" + oilingName
                + ", contractType=" + contractType + ", signBoardName=" + signBoardName + ", ratifyPrice=" + ratifyPrice
                + ", averagePrice=" + averagePrice + ", vehicleModel=" + vehicleModel + ", branchContacts="
                + branchContacts + ", pVehicleNum=" + pVehicleNum + "]";
    }
    /**
     * Returns 0 because the bean holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes the eleven fields in the order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractCode);
        dest.writeString(contractName);
        dest.writeString(oilingCode);
        dest.writeString(oilingName);
        dest.writeString(contractType);
        dest.writeString(signBoardName);
        dest.writeString(ratifyPrice);
        dest.writeString(averagePrice);
        dest.writeString(vehicleModel);
        dest.writeString(branchContacts);
        dest.writeString(pVehicleNum);
    }

}
