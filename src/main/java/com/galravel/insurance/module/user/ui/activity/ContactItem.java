/*
 * Holds one contact entry as a DataBaseItem with a name, a code, a value, a selection flag and a
 * sort letter, all read and written through plain accessors. getPhone/setPhone and
 * isChecked/setChecked work on the same fields as value and selected, so writing through one pair
 * changes what the other pair returns.
 */
package com.galravel.insurance.module.user.ui.activity;

import com.galravel.insurance.module.user.bean.DataBaseItem;

public class ContactItem extends DataBaseItem {

    private String name;
    private String code;
    private String value;
    /**
     * A new item starts unselected until a setter changes it.
     */
    private boolean selected = false;
    /**
     * Stored exactly as given; nothing in this class derives it from the name.
     */
    private String sortLetter;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // A contact's phone number is its value, and checking it selects it.
    public String getPhone() {
        return value;
    }

    public void setPhone(String phone) {
        this.value = phone;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
