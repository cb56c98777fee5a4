/*
 * Non-cancelable alert with a title, a message and up to two buttons, each running an optional
 * callback that receives the dialog. Companion.show builds an instance, sets its fields through
 * setters and shows it under the tag "SignAlertDialog", and showWithDefaults turns selected
 * arguments into null by a bitmask before calling show. onViewCreated fills the layout from the
 * fields, hiding empty buttons and the divider between them, and onStart sizes the window to 80%
 * of the display width.
 */
package com.galravel.insurance.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galravel.insurance.ViewIds;
import com.gmfs.xs.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SignAlertDialog extends DialogFragment {

    public static final class Companion {

        private Companion() {
        }

        // Fills in null for every argument whose bit is set in mask
        public static void showWithDefaults(Companion companion, FragmentManager fragmentManager, String title, String message, String positiveText, Function1 positiveListener, String negativeText, Function1 negativeListener, int mask, Object marker) {
            // Bit values: 2 title, 4 message, 8 positive text, 0x10 positive listener, 0x20
            // negative text, 0x40 negative listener. Example: mask 0x60 nulls both negative
            // arguments, leaving a single-button dialog.
            companion.show(fragmentManager, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : message, (mask & 8) != 0 ? null : positiveText, (mask & 0x10) != 0 ? null : positiveListener, (mask & 0x20) != 0 ? null : negativeText, (mask & 0x40) == 0 ? negativeListener : null);
        }

        /**
         * Each call creates a new dialog; any argument may be null, and a null or empty button
         * text hides that button.
         */
        public final void show(FragmentManager fragmentManager, String title, String message, String positiveText, Function1<? super DialogFragment, Unit> positiveListener, String negativeText, Function1<? super DialogFragment, Unit> negativeListener) {
            SignAlertDialog dialog = new SignAlertDialog();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveListener(positiveListener);
            dialog.setPositiveText(positiveText);
            dialog.setNegativeListener(negativeListener);
            dialog.setNegativeText(negativeText);
            dialog.show(fragmentManager, "SignAlertDialog");
        }

    }

    public static final Companion Companion = new Companion();

    /**
     * One button; the form Kotlin calls with its defaults (no negative button).
     */
    public static void show(FragmentManager fragmentManager, String title, String message, String button, Function1<? super DialogFragment, Unit> listener) {
        Companion.show(fragmentManager, title, message, button, listener, null, null);
    }

    private String title;
    private String message;
    private String positiveText;
    private Function1<? super DialogFragment, Unit> positiveListener;
    private String negativeText;
    private Function1<? super DialogFragment, Unit> negativeListener;

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }

    public final void setPositiveText(final String positiveText) {
        this.positiveText = positiveText;
    }

    public final void setPositiveListener(Function1<? super DialogFragment, Unit> positiveListener) {
        this.positiveListener = positiveListener;
    }

    public final void setNegativeListener(Function1<? super DialogFragment, Unit> negativeListener) {
        this.negativeListener = negativeListener;
    }

    public final void setNegativeText(final String negativeText) {
        this.negativeText = negativeText;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners cannot be kept across recreation; the texts are restored so the buttons still
        // show and close the dialog.
        if (savedInstanceState != null) {
            // These keys must match those written in onSaveInstanceState.
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("positiveText", positiveText);
        outState.putString("negativeText", negativeText);
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert_dialog_layout, container, false);
    }

    public void onStart() {
        super.onStart();
        // The metrics stay zero unless the activity, its window manager and its default display
        // are all available.
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(dm);
                }
            }
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is 80% of the display width truncated to int, so 1080 px gives 864; the
                // height wraps the content.
                window.setLayout((int)((double)dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Back presses and outside taps do not close it, so only the buttons or a call to dismiss
        // can.
        setCancelable(false);
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));

        // With no title, the message moves into the title view at 16sp and left-aligned, and the
        // message view is hidden.
        if (TextUtils.isEmpty(title)) {
            ((TextView)view.findViewById(ViewIds.alertTitle)).setText(message);
            ((TextView)view.findViewById(ViewIds.alertTitle)).setTextSize(16);
            ((TextView)view.findViewById(ViewIds.alertMessage)).setVisibility(View.GONE);
            ((TextView)view.findViewById(ViewIds.alertTitle)).setGravity(Gravity.LEFT);
        } else {
            ((TextView)view.findViewById(ViewIds.alertTitle)).setText(title);
            ((TextView)view.findViewById(ViewIds.alertMessage)).setText(message);
        }

        ((TextView)view.findViewById(ViewIds.alertPositive)).setText(positiveText);
        ((TextView)view.findViewById(ViewIds.alertPositive)).setOnClickListener(v -> onPositiveClicked(SignAlertDialog.this, v));

        ((TextView)view.findViewById(ViewIds.alertNegative)).setText(negativeText);
        ((TextView)view.findViewById(ViewIds.alertNegative)).setOnClickListener(v -> onNegativeClicked(SignAlertDialog.this, v));

        ((TextView)view.findViewById(ViewIds.alertNegative)).setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        ((TextView)view.findViewById(ViewIds.alertPositive)).setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        // The divider shows only when both buttons are visible.
        view.findViewById(ViewIds.alertDivider).setVisibility(TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
    }

    // Without a listener the button just closes the dialog
    private static final void onPositiveClicked(final SignAlertDialog dialog, final View view) {
        Function1<? super DialogFragment, Unit> it = dialog.positiveListener;
        if (it != null) {
            it.invoke(dialog);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Same rule for the negative button: a listener, when set, must close the dialog itself.
     */
    private static final void onNegativeClicked(final SignAlertDialog dialog, final View view) {
        Function1<? super DialogFragment, Unit> it = dialog.negativeListener;
        if (it != null) {
            it.invoke(dialog);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Emptied in onDestroyView so no cached view outlives the layout it came from.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void dismiss() {
        super.dismiss();
    }

}
