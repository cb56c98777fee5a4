package com.minofen.appbasemodule.utils;

import android.view.View;

import rx.Observable;
import rx.functions.Func1;

/**
 * Clicks of a view as the view itself (app.rx.ViewClicks emits null).
 */
public final class ViewClicks {

    public static Observable<View> clicks(final View view) {
        return app.rx.ViewClicks.clicks(view).map(new Func1<Void, View>() {
            @Override
            public View call(Void click) {
                return view;
            }
        });
    }
}
