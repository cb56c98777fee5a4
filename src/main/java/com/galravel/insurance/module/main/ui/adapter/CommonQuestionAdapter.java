/*
 * Lists common questions, filling each row with the title, a numbered label and the answer content
 * from the list given at construction.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.gmfs.xs.R;

import java.util.List;

public class CommonQuestionAdapter extends RecyclerView.Adapter<CommonQuestionAdapter.CommonQuestionViewHolder> {

    public static class CommonQuestionViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView numberText;
        TextView titleText;

        public CommonQuestionViewHolder(View itemView) {
            super(itemView);

            this.contentText = itemView.findViewById(R.id.tv_QustionContent);
            this.numberText = itemView.findViewById(R.id.tv_QustionNumber);
            this.titleText = itemView.findViewById(R.id.tv_QustionTitle);
        }
    }

    /**
     * Held by reference, so the caller's later changes show up only after a notify call. It must
     * not be null, since getItemCount reads its size.
     */
    List<CommonQuestion> questions;

    public CommonQuestionAdapter(List<CommonQuestion> questions) {
        this.questions = questions;
    }

    @Override
    public void onBindViewHolder(CommonQuestionViewHolder holder, int position) {
        holder.titleText.setText(questions.get(position).getTitle());
        // Numbering is 1-based: position 0 shows "Q1", position 4 shows "Q5".
        holder.numberText.setText("Q" + (position + 1));
        holder.contentText.setText(questions.get(position).getContent());
    }

    @Override
    public CommonQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonQuestionViewHolder holder = new CommonQuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normalquestion, null));

        return holder;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
