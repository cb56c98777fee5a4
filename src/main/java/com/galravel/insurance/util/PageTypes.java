/*
 * Holds string keys for app screens: flash registration, account login, password recovery and car
 * insurance. navigate takes a Context together with one of these keys.
 */
package com.galravel.insurance.util;

import android.content.Context;

/**
 * The keys are public static and not final, so any code can reassign them.
 */
public class PageTypes {

    /**
     * <h2>闪注册界面</h2>
     */
    public static String sunRegisterLogin = "sunRegisterLogin";

    /**
     * <h2>账号注册登录界面</h2>
     */
    public static String registerLogin = "registerLogin";

    /**
     * <h2>账号找回密码界面</h2>
     */
    public static String forgetPassword = "forgrtPassword";

    /**
     * 车险界面
     */
    public static String carInsurance = "carInsurance";


    public static void navigate(Context context, String type) {
    }
}
