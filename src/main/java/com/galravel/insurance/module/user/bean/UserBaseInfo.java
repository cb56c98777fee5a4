/*
 * Serializable user summary that Gson can fill from JSON. It holds identity and company fields,
 * money and count totals, links, a license image, an agency name and agent code, a contract list
 * and a nested CommissionRatesVO. Only some fields carry @Expose and @SerializedName. With a Gson
 * built to exclude fields that lack @Expose, the remaining fields are skipped during JSON mapping
 * and must be set through setters. Numeric values use boxed Double and Integer, so a missing value
 * stays null and callers must check for null before unboxing.
 */
package com.galravel.insurance.module.user.bean;

import com.galravel.insurance.module.setting.javabean.Contract;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfo implements Serializable {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The explicit JSON key keeps the wire name stable if the Java field is renamed.
     */
    @Expose
    @SerializedName("headImage")
    private String headImage;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("companyName")
    private String companyName;
    private String companyPosition;
    @Expose
    @SerializedName("balance")
    private Double balance;
    @Expose
    @SerializedName("intransitIncome")
    private Double intransitIncome;
    @Expose
    @SerializedName("userStatus")
    private String userStatus;
    @Expose
    @SerializedName("totalCustomer")
    private Integer totalCustomer;
    @Expose
    @SerializedName("totalRenewed")
    private Integer totalRenewed;
    @Expose
    @SerializedName("totalIncome")
    private Double totalIncome;
    private String jumpUrl;
    private String jumpImgUrl;
    private String licenseImage;
    private String serviceMessagesNum;
    private String thirdUserId;
    private String agencyName;
    private String agentCode;
    /**
     * The setter stores the list reference directly, so later changes to the caller's list show
     * through here.
     */
    private List<Contract> elecContractList;
    /**
     * Null until it is set or mapped. CommissionRatesVO is itself Serializable, so it is
     * serialized together with this object.
     */
    private CommissionRatesVO commissionRatesVO;

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public Double getBalance() {
        return balance;
    }

    public CommissionRatesVO getCommissionRatesVO() {
        return commissionRatesVO;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public List<Contract> getElecContractList() {
        return elecContractList;
    }

    public String getHeadImage() {
        return headImage;
    }

    public Double getIntransitIncome() {
        return intransitIncome;
    }

    public String getJumpImgUrl() {
        return jumpImgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLicenseImage() {
        return licenseImage;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getServiceMessagesNum() {
        return serviceMessagesNum;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public Integer getTotalCustomer() {
        return totalCustomer;
    }

    public Double getTotalIncome() {
        return totalIncome;
    }

    public Integer getTotalRenewed() {
        return totalRenewed;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCommissionRatesVO(CommissionRatesVO commissionRatesVO) {
        this.commissionRatesVO = commissionRatesVO;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPosition(String companyName) {

    }

    public void setElecContractList(List<Contract> elecContractList) {
        this.elecContractList = elecContractList;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIntransitIncome(Double intransitIncome) {
        this.intransitIncome = intransitIncome;
    }

    public void setJumpImgUrl(String jumpImgUrl) {
        this.jumpImgUrl = jumpImgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLicenseImage(String licenseImage) {
        this.licenseImage = licenseImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setServiceMessagesNum(String serviceMessagesNum) {
        this.serviceMessagesNum = serviceMessagesNum;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public void setTotalCustomer(Integer totalCustomer) {
        this.totalCustomer = totalCustomer;
    }

    public void setTotalIncome(Double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setTotalRenewed(Integer totalRenewed) {
        this.totalRenewed = totalRenewed;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
