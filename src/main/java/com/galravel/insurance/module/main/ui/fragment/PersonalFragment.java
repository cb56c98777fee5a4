/*
 * Shows the user's profile header from a user-info request made when the view is created and again
 * each time the page is shown. A successful reply is stored on the binding, which feeds the header
 * fields and the message badge and also decides whether the profile screen can open. Four fixed
 * rows come from two parallel arrays, names and target activities, matched by index. Clicks on the
 * three header views all go through one onClick handler.
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.binding.MyselfBinding;
import com.galravel.insurance.module.main.ui.activity.AboutActivity;
import com.galravel.insurance.module.main.ui.activity.ContactUsActivity;
import com.galravel.insurance.module.main.ui.activity.FeedBackActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.activity.NormalProblemActivity;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.BaseFragment;

/**
 * “我的”页：头像、姓名、公司来自 queryMinePage；点头像或设置进个人资料，
 * 消息按钮进消息列表，列表项进意见反馈、联系我们、关于我们、常见问题
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Must keep the same length and order as optionScreens; the row count comes from this array,
     * so a name without a screen would throw when its row is tapped.
     */
    String[] optionNames = new String[]{"意见反馈", "联系我们", "关于我们", "常见问题"};
    Class<?>[] optionScreens = new Class<?>[]{FeedBackActivity.class, ContactUsActivity.class, AboutActivity.class, NormalProblemActivity.class};

    /**
     * Set in onViewCreated; the request callback checks it for null before use.
     */
    MyselfBinding myselfBinding;

    public PersonalFragment() {
        // This layout's binding is what onViewCreated casts to MyselfBinding, so the two must
        // match.
        setLayoutId(R.layout.fragment_myself);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myselfBinding = (MyselfBinding) binding;
        myselfBinding.headImage.setOnClickListener(this);
        myselfBinding.settingImage.setOnClickListener(this);
        myselfBinding.messageButton.setOnClickListener(this);
        myselfBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myselfBinding.recyclerView.setAdapter(new OptionAdapter());
        // First load; onHiddenChanged repeats it whenever the page is shown again.
        loadUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 每次切回本页都重新取，个人资料里换过的头像随之更新
        if (!hidden) {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        ApiManager.getInstance().getDataProvider().getUserBaseInfo(new HttpResponseListener<UserBaseInfo>() {
            @Override
            public void onSuccess(UserBaseInfo data) {
                // Ignores a reply without a binding or without data, leaving the last shown info
                // in place.
                if (myselfBinding == null || data == null) {
                    return;
                }
                myselfBinding.setUserInfo(data);
                String messageNum = data.getServiceMessagesNum();
                // The badge shows only for a non-empty count other than "0"; e.g. "3" shows it,
                // while "" or "0" hides it. The text is set either way.
                boolean hasMessage = !TextUtils.isEmpty(messageNum) && !"0".equals(messageNum);
                myselfBinding.messageNumText.setText(messageNum);
                myselfBinding.messageNumText.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only raise a toast; any earlier user info stays on the binding.
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The message button works at once; the head and setting images open the profile only
        // after loadUserInfo has stored user info, and do nothing before that.
        if (v == myselfBinding.messageButton) {
            startActivity(new Intent(getActivity(), MessageListActivity.class));
        } else if (myselfBinding.getUserInfo() != null) {
            // 头像和设置都进个人资料，资料页读取 extra "userinfo"
            Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
            // Passes the object last stored by loadUserInfo, so the profile screen sees the latest
            // successful reply.
            intent.putExtra("userinfo", myselfBinding.getUserInfo());
            startActivity(intent);
        }
    }

    class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myself, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_Myself_Name)).setText(optionNames[position]);
            // The position captured at bind time picks the screen; the rows never change, so it
            // stays the right index.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(getActivity(), optionScreens[position])));
        }

        @Override
        public int getItemCount() {
            // One row per entry in optionNames, four in all.
            return optionNames.length;
        }
    }
}
