package com.galravel.insurance.module.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 导入的联系人（姓名、手机号），以 JSON 交给网页
 */
public class ContactsEntity2 implements Parcelable {

    private final String name;
    private final String phone;

    public ContactsEntity2(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    protected ContactsEntity2(Parcel in) {
        name = in.readString();
        phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactsEntity2> CREATOR = new Creator<ContactsEntity2>() {
        @Override
        public ContactsEntity2 createFromParcel(Parcel in) {
            return new ContactsEntity2(in);
        }

        @Override
        public ContactsEntity2[] newArray(int size) {
            return new ContactsEntity2[size];
        }
    };
}
