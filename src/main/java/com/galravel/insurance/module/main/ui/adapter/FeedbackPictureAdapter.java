/*
 * Shows feedback pictures from local file paths, with an empty string entry acting as the add
 * slot. Deleting removes the entry, adds an empty slot back when fewer than three remain and none
 * exists, tells the delete listener, and refreshes all rows. Only a tap on the empty slot reaches
 * the item-click listener.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.LogUtils;

import java.util.List;

public class FeedbackPictureAdapter extends RecyclerView.Adapter<FeedbackPictureAdapter.PictureViewHolder> {

    /**
     * Shared with the caller and changed in place by the delete button. Entries are file paths,
     * and "" marks the add slot.
     */
    List<String> pictures;

    static String TAG = "f";

    public interface OnPictureClickListener {
        void onItemClick(View view, int position);
    }

    OnPictureClickListener itemClickListener;

    public void setOnItemClickListener(OnPictureClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnPictureDeleteListener {
        void onDelete(View view, int position);
    }

    OnPictureDeleteListener deleteListener;

    public void setOnDeleteListener(OnPictureDeleteListener listener) {
        this.deleteListener = listener;
    }

    public FeedbackPictureAdapter(List<String> pictures) {
        this.pictures = pictures;
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, final int position) {
        holder.image.setImageURI(Uri.parse("file://" + pictures.get(position)));

        // Real pictures show the delete button. The add slot and null entries hide it with
        // INVISIBLE, which keeps its space in the layout.
        if (pictures.get(position) != null && !pictures.get(position).equals("")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Example: [a, b, c] with b deleted becomes [a, c]; size 2 is under 3 and no ""
                // exists, so it becomes [a, c, ""]. With [a, ""] and a deleted, "" remains and
                // nothing is added.
                pictures.remove(position);
                if (pictures.size() < 3 && !pictures.contains("")) {
                    pictures.add("");
                }
                // The listener runs after the list has changed, so it sees the new contents
                // together with the removed position.
                if (deleteListener != null) {
                    deleteListener.onDelete(view, position);
                }
                // Rebinding every row refreshes the positions the click handlers captured, since
                // the removal shifts later entries.
                notifyDataSetChanged();
            }
        });

        // Non-slot rows clear the handler so a recycled view does not keep the add-slot click.
        if (pictures.get(position) != null && pictures.get(position).equals("")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Delegates to the base class, which forwards to the two-argument bind above.
     */
    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout view = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback_picture, null, false);
        return new PictureViewHolder(view);
    }

    @Override
    public int getItemCount() {
        LogUtils.debug(TAG, "getItemCount: " + pictures.size());
        return pictures.size();
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        ImageView deleteButton;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_feedback_image);
            this.deleteButton = itemView.findViewById(R.id.iv_feedback_delete);
        }
    }
}
