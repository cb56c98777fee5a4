/*
 * Shows a small borderless popup with a message, closes it after two seconds and then calls an
 * optional callback. The companion show function sets the message and listener before showing, so
 * that onViewCreated can put the text in place. onStart styles and sizes the window each time the
 * dialog starts, and onDismiss calls the listener once the dialog has been dismissed.
 */
package com.galravel.insurance.widget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galravel.insurance.ViewIds
import com.galravel.insurance.util.ResourceUtils
import com.gmfs.xs.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AuthSuccessDialog : DialogFragment() {
    var dismissListener: (() -> Unit)? = null
    var message: String? = null

    val views = mutableMapOf<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_auth_success, container, false)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Called after the superclass handling, for every dismissal, including the timed one.
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setDimAmount(0f)
        // Back presses and outside taps cannot close it; only the timer or an explicit dismiss
        // call does.
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Sets a fixed square window of 90 dp by 90 dp, converted to pixels for the screen
        // density.
        dialog?.window?.setLayout(
            ResourceUtils.dpToPx(
                context, 90f
            ), ResourceUtils.dpToPx(context, 90f)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<TextView>(ViewIds.msgTxt).text = message
        // Closes itself after two seconds, on the main thread, unless it has left its screen by then.
        GlobalScope.launch(Dispatchers.Main) {
            delay(2000)
            if (isAdded) dismissAllowingStateLoss()
        }
    }

    companion object {
        fun show(manager: FragmentManager, message: String?, dismissListener: (() -> Unit)?) {
            val fragment = AuthSuccessDialog()
            fragment.message = message
            fragment.dismissListener = dismissListener
            // The fragment tag is the message text, or "auth_success" when the message is null.
            fragment.show(manager, message ?: "auth_success")
        }
    }

    fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
