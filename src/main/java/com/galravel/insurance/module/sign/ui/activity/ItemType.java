package com.galravel.insurance.module.sign.ui.activity;

/**
 * Kind of control used by an {@link ItemConfig}.
 */
public enum ItemType {
    /**
     * ItemConfig compares these by identity and hashes them with the enum's identity-based
     * hashCode.
     */
    INPUT,
    SELECT,
    SEND,
    ORGANIZATION,
    ADDRESS,
    NOFOCUSABLEINPUT
}
