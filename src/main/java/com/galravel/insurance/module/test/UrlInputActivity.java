/*
 * Screen with a single text field. Pressing the keyboard's done action opens
 * WebViewHasTitleActivity, passing the trimmed field text under the "web_url" extra.
 */
package com.galravel.insurance.module.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;

import kotlin.text.StringsKt;

public final class UrlInputActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_input);
        ((EditText) findViewById(ViewIds.urlEditText)).setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false so their default handling still applies, while
            // true marks the done action as consumed.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Intent intent = new Intent(this, WebViewHasTitleActivity.class);
                // Leading and trailing whitespace is removed. An empty field still starts the
                // activity, with an empty string as the extra.
                intent.putExtra("web_url", StringsKt.trim(
                        (CharSequence) ((EditText) findViewById(ViewIds.urlEditText)).getText().toString()).toString());
                startActivity(intent);
                return true;
            }
            return false;
        });
    }
}
