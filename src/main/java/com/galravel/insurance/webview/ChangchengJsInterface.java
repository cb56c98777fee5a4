/*
 * Abstract page bridge that reports "jsObj" as its name and requires subclasses to supply the
 * share handler.
 */
package com.galravel.insurance.webview;

/**
 * H5交互代码
 */
public abstract class ChangchengJsInterface implements IJsInterface {

    @Override
    public String getName() {
        return CHANG_CHENG_JsInterface;
    }

    public abstract void jsCallShare(String argument);

}
