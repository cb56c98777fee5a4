/*
 * Shows the messages of one category in a RecyclerView under a toolbar whose back arrow finishes
 * the activity. onCreate builds the adapter and attaches the click and delete callbacks. It then
 * requests the entries for the category named by the majorCategory extra and hands the loaded list
 * to the adapter. Tapping an entry opens its link and, if the entry is unread, sends a read
 * update; deleting sends the entry's id. The replies arrive in MarkMessageReadListener and
 * DeleteMessageListener, which reach the list only through getAdapter.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.EntryList;
import com.galravel.insurance.module.main.bean.MessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.MessageOptRequestBody;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/*
 * 消息详情列表
 */
public final class MessageDetailActivity extends AppCompatActivity {
    private static String majorTitleKey = "majorTitle";
    private static String majorCategoryKey = "majorCategory";
    private TitleBar left_panel;
    private int panelBack;
    public MessageListAdapter adapter;
    /**
     * Entries loaded so far; each successful load appends to this list, and it is the list then
     * given to the adapter.
     */
    private List<MessageEntry> data = new ArrayList<MessageEntry>();

    /**
     * Exposes the two extra key names; only the category key is read in this class.
     */
    public static final MessageDetailActivity.Companion Companion = new MessageDetailActivity.Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLightStatusBar();
        this.setContentView(R.layout.activity_message_detail);
        this.setSupportActionBar((Toolbar)this.findViewById(ViewIds.toolbar));
        ((TextView)this.findViewById(ViewIds.toolbarTitle)).setText("消息");
        ActionBar supportActionBar = this.getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        ActionBar supportActionBar1 = this.getSupportActionBar();
        if(supportActionBar1 != null) {
            supportActionBar1.setTitle("");
        }

        MessageDetailActivity activity = this;
        ((Toolbar)this.findViewById(ViewIds.toolbar)).setNavigationOnClickListener(view -> onNavigationClick(activity, view));
        MessageListAdapter newAdapter = new MessageListAdapter();
        this.setAdapter(newAdapter);
        // The callbacks are set before the adapter is attached to the RecyclerView.
        this.getAdapter().setOnItemClickListener(new ItemClickAction());
        this.getAdapter().setOnItemDeleteListener(new ItemDeleteAction());
        ((RecyclerView)this.findViewById(ViewIds.messageRecyclerView)).setAdapter(this.getAdapter());
        ((RecyclerView)this.findViewById(ViewIds.messageRecyclerView)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // null when the extra is missing; it is passed to the request as is.
        String majorCategory = this.getIntent().getStringExtra(majorCategoryKey);
        ApiManager.getInstance().getDataProvider().queryMessageDetail(new MessageDetailRequestBody(majorCategory, 0, 0), new HttpResponseListener<EntryList<MessageEntry>>() {
            @Override
            public void onSuccess(EntryList<MessageEntry> entryList) {
                // A null result shows a "no messages" toast and redraws the list unchanged.
                if(entryList == null) {
                    Toast.makeText(MessageDetailActivity.this, "暂无消息!", Toast.LENGTH_SHORT).show();
                    MessageDetailActivity.this.getAdapter().notifyDataSetChanged();
                } else {
                    List<MessageEntry> entries = MessageDetailActivity.this.getData();
                    List<MessageEntry> datas = entryList.getDatas();
                    // getDatas must not be null; otherwise checkNotNull throws and nothing is
                    // added.
                    Intrinsics.checkNotNull(datas);
                    entries.addAll(datas);
                    // 列表末尾追加一条 notifyId 为 -1 的条目
                    MessageDetailActivity.this.getData().add(new MessageEntry(Integer.valueOf(-1), "", "", "", "", "0", "", "", "", "", new ArrayList() , "", "-100", "", Long.valueOf(-1L)));
                    // The adapter's current list is cleared before the data list is passed in, and
                    // then the view is redrawn.
                    MessageDetailActivity.this.getAdapter().getMessages().clear();
                    MessageDetailActivity.this.getAdapter().setMessages(MessageDetailActivity.this.getData());
                    MessageDetailActivity.this.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Shows the server message, or a generic failure text when that message is null or
                // empty; the list stays as it was.
                Toast.makeText(MessageDetailActivity.this, TextUtils.isEmpty(msg) ? "加载失败" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final TitleBar getLeft_panel() { return this.left_panel; }

    public final void setLeft_panel(TitleBar titleBar) { this.left_panel = titleBar; }

    public final int getPANEL_BACK() { return this.panelBack; }

    private static void onNavigationClick(MessageDetailActivity activity, View view) { activity.finish(); }

    public final MessageListAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(MessageListAdapter newAdapter) { this.adapter = newAdapter; }

    public final List<MessageEntry> getData() { return this.data; }

    public final void setData(List<MessageEntry> list) { this.data = list; }

    private final void setLightStatusBar() {
        if(Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(-1);
        }

        this.getWindow().getDecorView().setSystemUiVisibility(8192);
    }

    public static final class Companion {
        private Companion() {
        }
        public final String getMajorTitleKey() { return MessageDetailActivity.majorTitleKey;  }

        public final String getMajorCategoryKey() { return MessageDetailActivity.majorCategoryKey; }
    }

    /**
     * Kotlin Function1 bridge for the adapter's delete callback: invoke casts its argument to
     * MessageEntry and returns Unit.
     */
    private final class ItemDeleteAction extends Lambda implements Function1 {
        ItemDeleteAction() {
            super(1);
        }

        @Override
        public Object invoke(Object p) { onItemDelete((MessageEntry)p); return Unit.INSTANCE; }

        public void onItemDelete(MessageEntry it) {
            // The request body takes an array of ids; only the tapped entry's id is sent.
            int[] array = new int[1];
            Integer notifyId = it.getNotifyId();
            // A null notifyId throws here, before any request is sent.
            Intrinsics.checkNotNull(notifyId);
            array[0] = notifyId.intValue();
            // The entry leaves the list only when DeleteMessageListener receives a success reply.
            ApiManager.getInstance().getDataProvider().deleteMessageDetail(new DeleteMessageDetailRequestBody(array), new DeleteMessageListener(MessageDetailActivity.this, it));
        }
    }

    /**
     * Function1 bridge for item taps, called with the tapped MessageEntry.
     */
    private final class ItemClickAction extends Lambda implements Function1 {

        ItemClickAction() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) { onItemClick((MessageEntry)p1);return Unit.INSTANCE; }

        /**
         * Opening the link and marking as read are independent. An entry without a link is still
         * marked read, and an already read entry with a link only opens it.
         */
        public void onItemClick(MessageEntry it) {
            String link = it.getLink();
            if(!TextUtils.isEmpty(link)) {
                Intent intent = (new Intent(MessageDetailActivity.this, WebViewHasTitleActivity.class)).putExtra("web_url", it.getLink());
                MessageDetailActivity.this.startActivity(intent);
            }

            // The comparison is case-sensitive, so "N" triggers the update but "n" does not. The
            // id is sent in its string form, e.g. 42 becomes "42".
            if(StringsKt.equals(it.getReadState(), "N", false)) {
                ApiManager.getInstance().getDataProvider().updateMessageState(new MessageOptRequestBody(String.valueOf(it.getNotifyId()),
                        "Y"), new MarkMessageReadListener(it, MessageDetailActivity.this));
            }
        }
    }
}
