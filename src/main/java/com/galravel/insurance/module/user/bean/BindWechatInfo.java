/*
 * Mutable holder for a third-party account binding: a user id, a user type and a string binding
 * flag, with a toString that lists all three fields.
 */
package com.galravel.insurance.module.user.bean;

public class BindWechatInfo {
    private String thirdUserId;
    private String thirdUserType;
    /**
     * Starts as "NO", so an instance whose flag was never set reads "NO" rather than null.
     */
    private String isBindWechat = "NO";

    public String getIsBindWechat() {
        return isBindWechat;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public String getThirdUserType() {
        return thirdUserType;
    }

    public void setIsBindWechat(String isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public void setThirdUserType(String thirdUserType) {
        this.thirdUserType = thirdUserType;
    }

    @Override
    public String toString() {
        return "BindWechatInfo{" +
                "thirdUserType='" + thirdUserType + '\'' +
                ", thirdUserId='" + thirdUserId + '\'' +
                ", isBindWechat='" + isBindWechat + '\'' +
                '}';
    }
}
