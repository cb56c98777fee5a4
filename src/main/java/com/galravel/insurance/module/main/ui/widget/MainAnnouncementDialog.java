/*
 * Full-screen dialog that lists announcements in a RecyclerView and offers close and "all
 * announcements" actions. setAnnouncements must be called before the dialog is first shown,
 * because onCreate hands the current list to the adapter and the adapter's item count reads its
 * size. Tapping a row opens its link in the in-app web view activity. After the first layout pass,
 * the list height is capped at five rows.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.main.bean.AnnouncementVo;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.gmfs.xs.R;

import java.util.List;

public final class MainAnnouncementDialog extends LayoutDialog {

    public static final class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Nullable
        private final List<AnnouncementVo> announcements;

        /**
         * Keeps the caller's list object itself, so changes to that list appear on the next
         * rebind.
         */
        public AnnouncementAdapter(@Nullable List<? extends AnnouncementVo> data) {
            Log.d(TAG, "InnerAdapter() called with: data = [" + data + "]");
            announcements = (List<AnnouncementVo>) data;
        }

        /**
         * Rows without a link do nothing: an empty or null link returns before any Intent is
         * built.
         */
        private static final void openLink(AnnouncementVo announcementVo, TextView tv, View v) {
            if (TextUtils.isEmpty(announcementVo.link)) {
                return;
            }
            Intent intent = new Intent(tv.getContext(), WebViewHasTitleActivity.class);
            intent.putExtra("web_url", announcementVo.link);
            tv.getContext().startActivity(intent);
        }

        @Override
        public int getItemCount() {
            return announcements.size();
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder.itemView + "], position = [" + position + "]");
            AnnouncementVo vo = announcements.get(position);

            TextView tv = holder.itemView.findViewById(R.id.tv);
            // Numbers rows from 1, so position 0 with title "A" shows "1.A".
            tv.setText((position + 1) + "." + vo.title);
            tv.setOnClickListener(v -> openLink(vo, tv, v));

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Log.d(TAG, "onCreateViewHolder() called with: parent = [" + parent + "], viewType = [" + viewType + "]");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_main_announcement, parent, false);
            return new AnnouncementViewHolder(view);
        }
    }


    public static final class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        public AnnouncementViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();

    public MainAnnouncementDialog(Context context) {
        // Uses the full-screen layout, which must contain the announcement, close and
        // all_announcement views that onCreate looks up.
        super(context, R.layout.fragment_full_screen);
    }

    private List<? extends AnnouncementVo> announcements;

    /**
     * Runs through post after layout, so child heights are known. With fewer than five items the
     * list keeps its own height. Otherwise its height becomes the sum of the first five children,
     * for example five 48px rows give 240px; the rest scroll, and the scrollbar never fades. A
     * child that is not laid out adds nothing.
     */
    private static final void updateListHeight(MainAnnouncementDialog dialog, RecyclerView announcement) {
        int visibleNum = 5;

        if (dialog.announcements.size() < visibleNum) {
            return;
        }
        announcement.setScrollbarFadingEnabled(false);
        announcement.setScrollBarFadeDuration(0);
        int height = 0;
        for (int i = 0; i < visibleNum; i++) {
            View childAt = announcement.getChildAt(i);
            if (childAt == null) {
                height += 0;
            } else {
                height += childAt.getHeight();
            }
        }
        ViewGroup.LayoutParams lp = announcement.getLayoutParams();
        lp.height = height;
        announcement.setLayoutParams(lp);

    }

    private static final void dismissDialog(MainAnnouncementDialog dialog, View it) {
        dialog.dismiss();
    }

    private static final void openAllAnnouncements(MainAnnouncementDialog dialog, View it) {
        Intent intent = new Intent(dialog.getContext(), WebViewHasTitleActivity.class);
        // Builds the full-list page URL from the current H5 base address plus the fixed notice
        // path.
        intent.putExtra("web_url", ApiEnvironment.getH5BaseUrl() + "/index/notice");
        dialog.getContext().startActivity(intent);
    }


    private static final String TAG = "MainAnnouncementDialog";

    /**
     * Only stores the list. It is read in onCreate, so calling this after the dialog has been
     * created does not change the list on screen.
     */
    public final void setAnnouncements(@NonNull List<? extends AnnouncementVo> data) {
        Log.d(TAG, "setData() called with: data = [" + data + "]");
        this.announcements = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        super.onCreate(savedInstanceState);
        final RecyclerView announcement = findViewById(R.id.announcement);
        announcement.setAdapter(new AnnouncementAdapter(announcements));
        announcement.setLayoutManager(new LinearLayoutManager(announcement.getContext()));

        announcement.post(() -> updateListHeight(this, announcement));
        findViewById(R.id.close).setOnClickListener(it -> dismissDialog(this, it));
        findViewById(R.id.all_announcement).setOnClickListener(it -> openAllAnnouncements(this, it));
    }
}
