/*
 * Lists message entries, reloading them from the server in onResume and showing them through the
 * nested MessageAdapter as MessageItemView rows. A tap opens either a notice web page, the
 * XinXueYuan link flow or MessageDetailActivity, depending on the build and the entry's major
 * category. A long press shows a delete popup; its action sends a delete request, and
 * DeleteResponseListener removes the row and records the category in deleteMessageList. finish()
 * returns that list to the caller. The static date formats and the start-of-today calendar are
 * shared with the item views for their time labels.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.binding.MessageListBindingBase;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.MessageRequestBody;
import com.galravel.insurance.module.main.bean.XinxueYuanRequestBean;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.main.ui.adapter.DataSetter;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.MenuRouter;
import com.galravel.insurance.widget.MessageItemView;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.DensityUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class MessageListActivity extends AppCompatActivity {

    /**
     * Single holder for the format getters and the nested adapter and view holder; its constructor
     * is private, so this is the only instance.
     */
    public static final Companion Companion = new Companion();
    public static final int REQ_CODE = 3571;
    /**
     * Used only in the static block, where a format-then-parse round trip drops the time of day.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Chinese characters are not pattern letters, so SimpleDateFormat copies them as literal text;
     * 9:05 in the evening formats as 昨天21:05.
     */
    private static final SimpleDateFormat yesterdayTimeFormat = new SimpleDateFormat("昨天HH:mm");
    /**
     * M gives the month without padding and dd gives a two-digit day, so month 3, day 7 at 14:30
     * becomes 3月07日14:30.
     */
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月dd日HH:mm");
    private static final SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy年M月dd日HH:mm");
    // MessageItemView 与 MessageDetailItemView 读取的名字
    public static final SimpleDateFormat todayFormat = timeFormat;
    /**
     * These aliases are the same objects as the private formats, so both names share one formatter
     * instance.
     */
    public static final SimpleDateFormat yestDayFormat = yesterdayTimeFormat;
    public static final SimpleDateFormat monthFormat = monthDayTimeFormat;
    public static final SimpleDateFormat yearFormat = fullDateTimeFormat;
    /**
     * Set once, when the class loads, to 00:00 of that day in the default time zone.
     */
    public static final Calendar calendar;

    public static final String TAG = "MessageListActivity";
    /**
     * Stays null if DataBindingUtil.bind returns null, so every user of this field checks it
     * first.
     */
    private MessageListBindingBase messageListBinding;
    private Companion.MessageAdapter adapter;
    /**
     * Category numbers of entries the server confirmed as deleted. DeleteResponseListener fills
     * it, and finish() sends it back.
     */
    private final List<Integer> deleteMessageList = new ArrayList();
    /**
     * Taken from the launching intent's "selected" extra, with -1 when the extra is absent.
     */
    private int selectedPosition = -1;


    /**
     * Goes through the overridden finish(), so the toolbar's back arrow still delivers the delete
     * list.
     */
    private static final void onNavigationClick(MessageListActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * Like the navigation handler, this exits through finish(), so the result is set on this path
     * too.
     */
    private static final void onEmptyButtonClick(MessageListActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * 8192 is the platform's light-status-bar UI flag. It draws dark icons and text, which stay
     * readable on the white bar colour set above.
     */
    private final void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        this.getWindow().getDecorView().setSystemUiVisibility(8192);
    }

    @Override
    public void finish() {
        // Every exit that calls finish() reports result code -1 (RESULT_OK), even when nothing was
        // deleted; the extra is then an empty int array.
        Intent intent = new Intent();
        intent.putExtra("delete_message", CollectionsKt.toIntArray(this.deleteMessageList));
        this.setResult(-1, intent);
        super.finish();
    }

    public final MessageListBindingBase getMessageListBinding() {
        return this.messageListBinding;
    }

    public final Companion.MessageAdapter getAdapter() {
        return this.adapter;
    }

    public final List<Integer> getDeleteMessageList() {
        return this.deleteMessageList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setLightStatusBar();//设置statusBar里面的文字，icon等颜色为暗色，因为背景是白色的
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and then bound. If binding fails, setContentView
        // receives null.
        this.messageListBinding = (MessageListBindingBase) DataBindingUtil.bind(View.inflate(this, R.layout.activity_message_list, (ViewGroup) null));
        this.setContentView(this.messageListBinding != null ? this.messageListBinding.getRoot() : null);

        // The toolbar must become the support action bar before getSupportActionBar() is called,
        // or the calls below would get null.
        this.setSupportActionBar(this.findViewById(ViewIds.toolbar));

        final ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            // An empty title leaves the toolbar showing only the up arrow.
            supportActionBar.setTitle("");
        }

        this.selectedPosition = this.getIntent().getIntExtra("selected", -1);

        //ActionBar的点击事件
        ((Toolbar) this.findViewById(ViewIds.toolbar)).setNavigationOnClickListener((v) -> {
            onNavigationClick(MessageListActivity.this, v);
        });


        this.findViewById(ViewIds.emptyButton).setOnClickListener((v) -> {
            onEmptyButtonClick(MessageListActivity.this, v);
        });


        // The adapter is created here and both listeners are set before the adapter reaches the
        // binding. The adapter's listener getters throw if a row is clicked while a listener is
        // unset.
        this.adapter = new Companion.MessageAdapter();

        Companion.MessageAdapter messageAdapter = this.adapter;


        Intrinsics.checkNotNull(messageAdapter);

        //删除消息
        messageAdapter.setOnItemDeleteListener((MessageEntry it) -> {
            // The request carries the entry's major category as an Integer, or null when the entry
            // has none. The row is not removed here; that waits for the server's reply in
            // DeleteResponseListener.
            String majorCategory = it.getMajorCategory();
            ApiManager.getInstance().getDataProvider().deleteMessage(
                    new DeleteMessageRequestBody(majorCategory == null ? null : Integer.valueOf(Integer.parseInt(majorCategory))),
                    new DeleteResponseListener(MessageListActivity.this, it));
            return Unit.INSTANCE;
        });

        //点击消息
        messageAdapter.setOnItemClickListener((MessageEntry it) -> {
            // In the custom build, category "11" opens the H5 notice page and category "13" starts
            // the XinXueYuan flow with icon code "xinxueyuan". Every other case opens
            // MessageDetailActivity with the category and title. areEqual also accepts a null
            // category.
            if (ApiEnvironment.isCustomBuild() && Intrinsics.areEqual("11", it.getMajorCategory())) {
                Intent newIntent = new Intent(MessageListActivity.this, WebViewHasTitleActivity.class);
                newIntent.putExtra("web_url", Intrinsics.stringPlus(ApiEnvironment.getH5BaseUrl(), "/index/notice"));
                MessageListActivity.this.startActivity(newIntent);
            } else if (ApiEnvironment.isCustomBuild() && Intrinsics.areEqual("13", it.getMajorCategory())) {
                MessageListActivity.this.openXinXueYuan(MessageListActivity.this, "xinxueyuan");
            } else {
                Intent newIntent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                MessageDetailActivity.Companion detailCompanion = MessageDetailActivity.Companion;
                newIntent.putExtra(detailCompanion.getMajorCategoryKey(), it.getMajorCategory());
                newIntent.putExtra(detailCompanion.getMajorTitleKey(), it.getMajorTitle());
                MessageListActivity.this.startActivity(newIntent);
            }
            return Unit.INSTANCE;
        });

        // The adapter reaches the RecyclerView only through the binding, so if binding failed the
        // list is never shown.
        MessageListBindingBase binding = this.messageListBinding;
        if (binding != null) {
            binding.setAdapter(this.adapter);
            return;
        }

    }

    @Override
    protected void onResume() {
        // The list is re-requested each time the activity resumes, so returning from a detail page
        // refreshes it.
        super.onResume();


        ApiManager.getInstance().getDataProvider().getMessageList(new MessageRequestBody(), (HttpResponseListener) (new HttpResponseListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Falls back to a fixed message when the server supplies none.
                Toast.makeText(MessageListActivity.this, errorMsg != null ? errorMsg : "查询消息列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {

                // The listener is untyped, so the response is cast to a List of MessageEntry
                // without a check.
                this.showMessages((List) response);
            }

            public void showMessages(List<MessageEntry> response) {

                // The messages are handed to the binding, which is the only path by which they
                // reach the adapter here.
                MessageListBindingBase binding = MessageListActivity.this.getMessageListBinding();

                if (binding != null) {
                    binding.setMessages((List) response);
                }

                // Visibility 0 is VISIBLE and 8 is GONE. The empty-state button, image and text
                // appear only for an empty list, and a null response leaves them as they were.
                if (response != null) {
                    if (response.isEmpty()) {
                        ((Button) MessageListActivity.this.findViewById(ViewIds.emptyButton)).setVisibility(0);
                        ((ImageView) MessageListActivity.this.findViewById(ViewIds.emptyImage)).setVisibility(0);
                        ((TextView) MessageListActivity.this.findViewById(ViewIds.emptyText)).setVisibility(0);
                    } else {
                        ((Button) MessageListActivity.this.findViewById(ViewIds.emptyButton)).setVisibility(8);
                        ((ImageView) MessageListActivity.this.findViewById(ViewIds.emptyImage)).setVisibility(8);
                        ((TextView) MessageListActivity.this.findViewById(ViewIds.emptyText)).setVisibility(8);
                    }

                }
            }
        }));
    }

    /**
     * When MenuRouter.instance.tryEnterBusy() returns true, no request is sent. XinXueYuanListener
     * calls resetBusy after an error, or 3 s after success, which lets the next call through.
     */
    public final void openXinXueYuan(Context context, String iconCode) {
        Intrinsics.checkNotNullParameter(iconCode, "iconCode");
        if (MenuRouter.instance.tryEnterBusy()) {
            return;
        }


        ApiManager.getInstance().getDataProvider().getXinXueYuanUrl(new XinxueYuanRequestBean(iconCode), (HttpResponseListener) (new XinXueYuanListener(context)));
    }

    public final void setAdapter(Companion.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setMessageListBinding(MessageListBindingBase messageListBinding) {
        this.messageListBinding = messageListBinding;
    }

    /**
     * Its getters return the static formats; the alias getters hand back the same objects as the
     * named ones.
     */
    public static final class Companion {

        public final SimpleDateFormat getMonthDayTimeFormat() {
            return MessageListActivity.monthDayTimeFormat;
        }

        public final Calendar getCalendar() {
            return MessageListActivity.calendar;
        }

        public final SimpleDateFormat getTimeFormat() {
            return MessageListActivity.timeFormat;
        }

        private Companion() {
        }

        public final SimpleDateFormat getFullDateTimeFormat() {
            return MessageListActivity.fullDateTimeFormat;
        }

        public final SimpleDateFormat getYesterdayTimeFormat() {
            return MessageListActivity.yesterdayTimeFormat;
        }

        public final SimpleDateFormat getTodayFormat() {
            return MessageListActivity.todayFormat;
        }

        public final SimpleDateFormat getYestDayFormat() {
            return MessageListActivity.yestDayFormat;
        }

        public final SimpleDateFormat getMonthFormat() {
            return MessageListActivity.monthFormat;
        }

        public final SimpleDateFormat getYearFormat() {
            return MessageListActivity.yearFormat;
        }

        /**
         * Holds no fields of its own; its itemView is always the MessageItemView built in
         * onCreateViewHolder.
         */
        public static final class MessageViewHolder extends RecyclerView.ViewHolder {
            public MessageViewHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "view");
            }
        }

        /**
         * Keeps two lists. messageList gains every batch passed to setData, while items is
         * replaced by each new batch and drives display. For example, setData([a,b]) then
         * setData([a,c]) leaves messageList as [a,b,a,c] and items as [a,c].
         */
        public static final class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> implements DataSetter {
            private final List<Object> items = new ArrayList();
            private final List<MessageEntry> messageList = new ArrayList();
            /**
             * Both listeners must be set before any row is clicked or long-pressed, because their
             * getters throw when the field is null.
             */
            public Function1<? super MessageEntry, Unit> onItemClickListener;
            public Function1<? super MessageEntry, Unit> onItemDeleteListener;

            private final void setItems(List<MessageEntry> messages) {
                this.items.clear();
                this.items.addAll(messages);
            }

            @Override
            public void setData(List data) {

                List newData = data;
                if (newData != null) {
                    this.getMessageList().addAll(newData);
                    this.setItems(newData);
                }
            }

            /**
             * Both List.remove(Object) and indexOf match by equals and affect only the first equal
             * element. The whole list is redrawn even when the entry was not found.
             */
            public final void removeMessage(MessageEntry message) {
                Intrinsics.checkNotNullParameter(message, "message");
                this.messageList.remove(message);
                int index = this.items.indexOf(message);
                if (index >= 0) {
                    this.items.remove(index);
                }

                this.notifyDataSetChanged();
            }

            public final Function1<MessageEntry, Unit> getOnItemClickListener() {
                Function1<? super MessageEntry, Unit> listener = this.onItemClickListener;
                if (listener != null) {
                    return (Function1<MessageEntry, Unit>) listener;
                } else {
                    // Throws UninitializedPropertyAccessException, so the following return null is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("onItemClicklistener");
                    return null;
                }
            }

            public final void setOnItemClickListener(Function1<? super MessageEntry, Unit> listener) {
                Intrinsics.checkNotNullParameter(listener, "<set-?>");
                this.onItemClickListener = listener;
            }

            public final Function1<MessageEntry, Unit> getOnItemDeleteListener() {
                Function1<? super MessageEntry, Unit> listener = this.onItemDeleteListener;
                if (listener != null) {
                    return (Function1<MessageEntry, Unit>) listener;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onItemDeletelistener");
                    return null;
                }
            }

            public final void setOnItemDeleteListener(Function1<? super MessageEntry, Unit> listener) {
                Intrinsics.checkNotNullParameter(listener, "<set-?>");
                this.onItemDeleteListener = listener;
            }

            public final List<MessageEntry> getMessageList() {
                return this.messageList;
            }

            @Override
            public int getItemCount() {
                return this.items.size();
            }

            public void onBindViewHolder(MessageViewHolder viewHolder, int position) {
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                // The cast to MessageEntry holds because items is filled only from setData's
                // message list.
                Object data = this.items.get(position);
                MessageItemView itemView = (MessageItemView) viewHolder.itemView;
                itemView.setMessage((MessageEntry) data);
            }

            @Override
            public MessageViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
                // Each row is a new MessageItemView with width -1 (MATCH_PARENT) and height -2
                // (WRAP_CONTENT). The holder is kept in an ObjectRef so the click and long-click
                // lambdas can read it later.
                Intrinsics.checkNotNullParameter(container, "container");

                MessageItemView itemView = new MessageItemView(container.getContext());

                itemView.setLayoutParams((ViewGroup.LayoutParams) (new ViewGroup.MarginLayoutParams(-1, -2)));
                Ref.ObjectRef viewHolder = new Ref.ObjectRef();

                viewHolder.element = new MessageViewHolder((View) itemView);

                //设置点击事件
                ((MessageViewHolder) viewHolder.element).itemView.setOnClickListener((v) -> {
                    handleItemClick(MessageAdapter.this, viewHolder, v);
                });
                //长按事件
                ((MessageViewHolder) viewHolder.element).itemView.setOnLongClickListener((v) ->
                        handleItemLongClick(MessageAdapter.this, viewHolder, container, (View) itemView, v));
                return (MessageViewHolder) viewHolder.element;
            }

            private static final void handleItemClick(MessageAdapter adapter, Ref.ObjectRef viewHolder, View it) {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$viewholder");

                // The position is read when the click happens, not when the holder is built,
                // because a holder is recycled for different rows.
                MessageEntry message = (MessageEntry) adapter.items.get(((MessageViewHolder) viewHolder.element).getAdapterPosition());

                adapter.getOnItemClickListener().invoke(message);
            }

            /**
             * In the custom build, category "11" entries cannot be deleted: the long press is
             * consumed and no popup appears. If looking up the entry throws, the error is logged
             * and the popup is still shown.
             */
            private static final boolean handleItemLongClick(MessageAdapter adapter, Ref.ObjectRef viewHolder, ViewGroup container, View itemView, View it) {


                Intrinsics.checkNotNullParameter(adapter, "this$0");

                Intrinsics.checkNotNullParameter(viewHolder, "$viewholder");
                Intrinsics.checkNotNullParameter(container, "$container");
                Intrinsics.checkNotNullParameter(itemView, "$view");

                try {
                    MessageEntry message = (MessageEntry) adapter.items.get(((MessageViewHolder) viewHolder.element).getAdapterPosition());

                    if (ApiEnvironment.isCustomBuild() && Intrinsics.areEqual("11", message.getMajorCategory())) {
                        return true;
                    }
                } catch (Exception e) {
                    Log.e("MessageListActivity", "onCreateViewHolder: ", (Throwable) e);
                }

                View customView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_delete, (ViewGroup) null, false);

                Intrinsics.checkNotNullExpressionValue(customView, "from(container.context).\u2026yout_delete, null, false)");

                Ref.ObjectRef popupWindow = new Ref.ObjectRef();

                // The popup is 200 dp wide, wraps its height and is focusable (last argument
                // true), so a touch outside dismisses it.
                popupWindow.element = new PopupWindow(customView, DensityUtils.dp2px(container.getContext(), 200.0F), -2, true);

                int[] location = new int[2];

                it.getLocationInWindow(location);

                PopupWindow window = (PopupWindow) popupWindow.element;

                // Gravity 48 is TOP. The popup sits 100 dp from the left, vertically at the row's
                // middle; a row whose top is at 600 px in the window and whose height is 200 px
                // puts the popup at y 700.
                window.showAtLocation(it, 48, DensityUtils.dp2px(container.getContext(), 100.0F), location[1] + ((MessageItemView) itemView).getHeight() / 2);

                ((TextView) customView.findViewById(ViewIds.deleteText)).setOnClickListener((v) -> {
                    handleDeleteClick(adapter, viewHolder, popupWindow, v);
                });
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }

            private static final void handleDeleteClick(MessageAdapter adapter, Ref.ObjectRef viewHolder, Ref.ObjectRef popupWindow, View it) {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$viewholder");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");

                // The entry is looked up again at tap time, so it matches the row's current
                // position. The row is removed later, in DeleteResponseListener, only after the
                // server confirms the delete.
                MessageEntry message = (MessageEntry) adapter.items.get(((MessageViewHolder) viewHolder.element).getAdapterPosition());

                adapter.getOnItemDeleteListener().invoke(message);
                Object window = popupWindow.element;
                // The popup is dismissed only if it is still showing when the delete action
                // returns.
                if (window != null && ((PopupWindow) window).isShowing()) {
                    ((PopupWindow) popupWindow.element).dismiss();
                }

            }
        }
    }

    static {
        Date date = null;
        try {
            // Formatting today as yyyy-MM-dd and parsing it back yields 00:00 of today; at 15:42
            // the result is midnight of the same day.
            date = dayFormat.parse(dayFormat.format(new Date()));
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
            calendar = instance;
            calendar.setTime(date);
        } catch (Throwable e) {
            // A ParseException from the static block leaves as-is, and the class then fails to
            // initialize.
            throw rethrowUnchecked(e);
        }

    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object propagates
        // unchanged. The RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
