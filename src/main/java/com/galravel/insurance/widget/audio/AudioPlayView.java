/*
 * Horizontal row of audio clip items, each with a play toggle and elapsed-time text, all driving
 * one shared AudioPlayer instance. setDatas rebuilds the row from a list of file URLs. createItem
 * inflates one item and wires its click listener. resetPlayIcons puts every item's icon back to
 * the play image before a click toggles playback. Because the player is shared, a click while
 * anything is playing stops it rather than starting the clicked clip.
 */
package com.galravel.insurance.widget.audio;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galravel.insurance.util.ResourceUtils;
import com.gmfs.xs.R;

import java.util.List;

public class AudioPlayView extends LinearLayout {
    private LayoutInflater inflater;
    private AudioPlayer player;
    private ImageView playIcon, deleteIcon;
    private TextView timeText;
    private RelativeLayout playRow;
    private View itemView;

    public AudioPlayView(Context context) {
        super(context);
        initPlayer();
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    /**
     * 初始化播放服务对象
     */
    private void initPlayer() {
        setOrientation(LinearLayout.HORIZONTAL);
        inflater = LayoutInflater.from(getContext());
        player = AudioPlayer.getInstance();
    }

    /**
     * Clears the row first, so a second call replaces the items instead of adding to them; a null
     * or empty list leaves the view empty.
     */
    public void setDatas(List<String> datas) {
        removeAllViews();
        if (datas == null || datas.size() == 0)
            return;
        // One params object with a 30dp left margin is shared by every item, and each item is
        // added at its own list index.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = ResourceUtils.dpToPx(getContext(), 30.0F);
        for (int i = 0; i < datas.size(); i++) {
            addView(createItem(datas.get(i), i), i, params);
        }
    }

    private View createItem(final String fileUrl, int position) {
        // Inflated with a null parent, so the item takes its layout params from addView in
        // setDatas.
        itemView = inflater.inflate(R.layout.layout_audiopaly_item, null, false);
        playRow = (RelativeLayout) itemView.findViewById(R.id.rl_audioPlay);
        playIcon = itemView.findViewById(R.id.iv_play);
        deleteIcon = itemView.findViewById(R.id.iv_audio_del);
        timeText = itemView.findViewById(R.id.tv_playTime);
        // Keep this item's own views for its listener
        final ImageView itemPlayIcon = playIcon;
        final TextView itemTimeText = timeText;
        playRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every icon first, so at most one item shows the pause image, and only
                // after its playback starts.
                resetPlayIcons();
                // If any clip is playing, including another item's, this click only stops it; a
                // second click is needed to start this item.
                if (!player.isPlaying()) {
                    itemPlayIcon.setImageResource(R.mipmap.icon_zt);
                    player.play(getContext(), Uri.parse(fileUrl), new AudioPlayer.PlayListener() {
                        @Override
                        public void onComplete(Uri uri) {
                            itemPlayIcon.setImageResource(R.mipmap.icon_play);
                        }

                        @Override
                        public void onStart(Uri uri) {
                        }

                        @Override
                        public void onProgress(Uri uri, int cur) {
                            // Each progress value from the player is shown with a trailing ’ mark,
                            // for example 12 becomes 12’.
                            itemTimeText.setText(cur + "’");
                        }
                    });
                } else {
                    player.stop();
                    itemPlayIcon.setImageResource(R.mipmap.icon_play);
                }
            }
        });

        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return itemView;
    }

    /**
     * Walks the current children and sets each iv_play back to the play image; afterwards the
     * playIcon field points at the last child's icon.
     */
    private void resetPlayIcons() {
        for (int i = 0; i < getChildCount(); i++) {
            playIcon = getChildAt(i).findViewById(R.id.iv_play);
            playIcon.setImageResource(R.mipmap.icon_play);
        }
    }
}
