/*
 * Carries one contact's name and phone and lets it pass between components as a Parcelable,
 * rebuilt through CREATOR.
 */
package com.galravel.insurance.module.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 导入的联系人（姓名、手机号），以 JSON 交给网页
 */
public class ContactsEntity implements Parcelable {

    private final String name;
    private final String phone;

    public ContactsEntity(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    /**
     * Reads in the same order writeToParcel writes, name then phone; changing one order without
     * the other swaps the two fields.
     */
    protected ContactsEntity(Parcel in) {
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
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<ContactsEntity> CREATOR = new Creator<ContactsEntity>() {
        @Override
        public ContactsEntity createFromParcel(Parcel in) {
            return new ContactsEntity(in);
        }

        @Override
        public ContactsEntity[] newArray(int size) {
            return new ContactsEntity[size];
        }
    };
}
