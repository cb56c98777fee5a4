/*
 * Renders one message entry as a row: title, a body whose "[text]()" markers become clickable
 * links, a relative timestamp and an unread marker. Assigning message drives all rendering. Each
 * link's position in the body selects the URL at the same index of urlList, which either opens a
 * web page or, for the send-SMS action, shows a confirmation dialog. Confirming sends a
 * notification request and rewrites the entry through prepareMessage, keeping the prior state in
 * cachedMessage so the error callback can reassign it to message and re-render.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravel.insurance.api2.ApiManager
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.module.main.ui.activity.MessageListActivity
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationSubmitActivity
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.widget.dialog.base.CommomDialog
import com.gmfs.xs.R
import java.util.Calendar
import java.util.Date

class MessageDetailItemView : ConstraintLayout {

    /**
     * Assigning re-renders every view; literal backslash-n sequences in the body become real line
     * breaks before links are parsed.
     */
    var message: MessageEntry? = null
        set(value) {
            field = value
            tvTitle.text = value?.title
            // The toast also fires when urlList has no element at the clicked index, because the
            // inner let then yields null; for example, three links with two URLs makes the third
            // link show the toast.
            tvContact.setText(
                buildClickableContent(
                    context,
                    value?.content?.replace("\\n", "\n")
                ) { index, text ->
                    value?.let { entry ->
                        entry.urlList?.getOrNull(index)?.let {
                            if (it == "app://sendMessageDialog") {
                                showSendSmsDialog(entry)
                            } else {
                                val intent = Intent(context, WebViewHasTitleActivity::class.java)
                                intent.putExtra("web_url", it)
                                context.startActivity(intent)
                            }
                        }
                    } ?: Toast.makeText(context, "链接错误", Toast.LENGTH_SHORT).show()
                }, TextView.BufferType.NORMAL)
            // createDate must be set; the !! throws on null.
            tvTime.text = formatDate(value?.createDate!!)
            // The unread marker shows only for a non-null readState other than "Y"; a null
            // readState hides it.
            tvReaded.visibility = value?.readState.let { if (it != null && it != "Y") View.VISIBLE else View.GONE }
        }

    /**
     * Snapshot taken by prepareMessage before it mutates the entry; the error callback reassigns
     * it to message.
     */
    private var cachedMessage: MessageEntry? = null

    // item_message_detail 里的视图（原为 kotlinx.android.synthetic）；正文在 CollapsibleTextView 里
    private val tvTitle: TextView get() = findViewById(R.id.tvTitle)
    /**
     * Each getter runs findViewById on every access, so these resolve only after a constructor has
     * inflated item_message_detail into this view.
     */
    private val tvContact: TextView get() = findViewById(R.id.collapsibleContent)
    private val tvTime: TextView get() = findViewById(R.id.tvTime)
    private val tvReaded: View get() = findViewById(R.id.tvReaded)

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.item_message_detail, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.item_message_detail, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        inflate(context, R.layout.item_message_detail, this)
    }

    private fun showSendSmsDialog(message0: MessageEntry) {
        val dialog = CommomDialog(context)
        dialog.setContent("是否发送短信通知给您的客户？")
        dialog.setOnCancelClickListener {
            dialog.dismiss()
        }
        dialog.setPositiveButton("发送") {
            dialog.dismiss()
            // notifyId must be non-null. On success the rewritten entry is kept; onError reverts
            // it to the snapshot.
            ApiManager.getInstance().dataProvider.getNotificationById(message0.notifyId!!,
                object : HttpResponseListener<String>() {
                    override fun onSuccess(response: String?) {
                    }

                    override fun onError(errorCode: Int, msg: String?) {
                        Log.d(
                            "MessageItemView",
                            "onFailure() called with: errorCode = $errorCode, msg = $msg"
                        )
                        Toast.makeText(
                            context,
                            msg,
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.d(
                            "MessageItemView",
                            "onFailure() called with: messageCleanCache = ${cachedMessage?.content}"
                        )
                        Log.d(
                            "MessageItemView",
                            "onFailure() called with: messageCleanCache = ${cachedMessage?.urlList}"
                        )
                        Log.d(
                            "MessageItemView",
                            "onFailure() called with: messageCleanCache = ${message?.content}"
                        )
                        Log.d(
                            "MessageItemView",
                            "onFailure() called with: messageCleanCache = ${message?.urlList}"
                        )
                        // restore the message as it was before the send action was removed
                        message = cachedMessage

                    }
                })
            // Runs right after the request call, so the send link is removed without waiting for a
            // response.
            prepareMessage(message0)
        }
        dialog.show()
    }

    // Drops the send-SMS action from the links and turns its bracketed text into plain text,
    // keeping a copy of the original message.
    private fun prepareMessage(messageDetail: MessageEntry) {
        // The URL list is copied so the snapshot keeps its own list while the entry is rewritten.
        cachedMessage = messageDetail.copy(urlList = messageDetail.urlList.toMutableList())

        var sendSmsActionUrlIndex = -1

        // If the action URL appears more than once, the last index wins; with none, the index
        // stays -1 and neither the list nor the body changes.
        messageDetail.urlList.forEachIndexed { index, url ->
            if (url == "app://sendMessageDialog") {
                sendSmsActionUrlIndex = index
            }
        }

        messageDetail.urlList = messageDetail.urlList.filterIndexed { index, _ ->
            index != sendSmsActionUrlIndex
        }

        var content = messageDetail.content ?: ""
        var sendSmsActionRegexUrlIndex = 0
        for (matchResult in Regex("\\[(.+?)\\]\\(\\)").findAll(messageDetail.content ?: "")) {
            if (sendSmsActionRegexUrlIndex == sendSmsActionUrlIndex) {
                content = content.replace(matchResult.value, matchResult.groupValues[1])
                break
            }
            sendSmsActionRegexUrlIndex++
        }
        messageDetail.content = content

        // Reassigning runs the setter, which re-renders with the rewritten entry.
        message = messageDetail
    }

    private fun formatDate(messageDate: Date): String {
        val messageCalendar = Calendar.getInstance()
        messageCalendar.time = messageDate
        // The checks run in order: after the reference calendar gives today's format, within one
        // day before it gives yesterday's, the same year gives the month format, and anything else
        // gives the year format.
        val formatTime = when {
            messageCalendar.after(MessageListActivity.calendar) -> MessageListActivity.todayFormat.format(
                messageDate
            )
            // isYesterday gets a copy, so the year check below compares the unshifted date.
            isYesterday(messageCalendar.clone() as Calendar) -> MessageListActivity.yestDayFormat.format(
                messageDate
            )
            messageCalendar.get(Calendar.YEAR) == MessageListActivity.calendar.get(
                Calendar.YEAR
            ) -> MessageListActivity.monthFormat.format(
                messageDate
            )
            else -> MessageListActivity.yearFormat.format(
                messageDate
            )
        }
        return formatTime
    }

    // Turns every "[text]()" in the content into a clickable span; onClick gets the link's index and text.
    private fun buildClickableContent(
        context: Context, content: String?,
        onClick: (index: Int, text: String) -> Unit
    ): Spannable? {
        return if (content == null) {
            null
        } else {
            // Index in content just past the last consumed match; text from here to the next match
            // is plain.
            var contentEndPos = 0

            // A non-greedy match of non-empty bracketed text followed by empty parentheses, so
            // "[]()" is not a link.
            val pattern = Regex(pattern = "\\[(.+?)\\]\\(\\)")
            val plainTextColor = Color.parseColor(PLAIN_TEXT_COLOR)
            val actionColor = context.resources.getColor(R.color.colorAccent)

            val spannable = SpannableStringBuilder()
            val actionList = mutableListOf<() -> Unit>()
            // For "Call [us]() now" this yields "Call " in grey, "us" clickable with index 0, and
            // " now" in grey; the brackets and parentheses are dropped.
            pattern.findAll(content).toList().forEachIndexed { index, matchResult ->
                actionList.add {
                    Log.i("MessageDetail", "index = $index\ttext = ${matchResult.groupValues[1]}")
                }

                if (contentEndPos < matchResult.range.first) {
                    spannable.append(
                        content.substring(
                            startIndex = contentEndPos,
                            endIndex = matchResult.range.first
                        ), ForegroundColorSpan(plainTextColor), Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                val text = matchResult.groupValues[1]

                val textSpan = IdentityInformationSubmitActivity.Companion.ActionClickableSpan(actionColor) {
                    onClick(index, text)
                }
                Log.i("MessageDetail", "span\t${textSpan}")
                spannable.append(
                    text,
                    textSpan,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                contentEndPos = matchResult.range.last + 1
            }
            // The tail is appended only if characters remain after the last match; a body ending
            // in a link adds nothing.
            if(contentEndPos <= content.lastIndex) {
                spannable.append(
                    content.substring(
                        startIndex = contentEndPos
                    ), ForegroundColorSpan(plainTextColor), Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            // Each stored action only logs its index and link text, and they all run once, after
            // the whole body is built.
            actionList.forEach { it() }
            spannable
        }
    }

    companion object {
        private const val PLAIN_TEXT_COLOR = "#343434"
    }

    // Moves the given calendar one day forward, then checks it against MessageListActivity.calendar.
    private fun isYesterday(calendar: Calendar): Boolean {
        // Mutates the caller's calendar. A date 20 hours before the reference becomes 4 hours
        // after it and counts as yesterday, while one 30 hours before stays before it.
        val yesterday = calendar.let { it.add(Calendar.DATE, 1);it }
        return yesterday.after(MessageListActivity.calendar)
    }
}
