/*
 * Holds the fixed bridge names; each of the six abstract bridge classes returns a distinct one
 * from getName, so the name travels with the bridge object.
 */
package com.galravel.insurance.webview;

/**
 * H5的交互类的基类，用于声明每个js交互对应的代码
 */
public interface IJsInterface {

    String XIN_SHAN_JsInterface = "xsNative";

    String ZHONG_YING_JsInterface = "AndroidWebView";

    String YANG_GUANG_JsInterface = "Native";

    String CHANG_CHENG_JsInterface = "jsObj";

    String KUN_LUN_JsInterface = "mobile_obj";

    String ZA_JsInterface = "AppJSInterface";

    String getName();

}
