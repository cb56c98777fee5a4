package com.minofen.appbasemodule.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.gmfs.xs.R;
import com.minofen.appbasemodule.databinding.ActivityBaseBinding;
import com.minofen.appbasemodule.permission.PermissionCallback;
import com.minofen.appbasemodule.permission.PermissionsManager;
import com.minofen.appbasemodule.ui.widget.ToastHelper;
import com.minofen.appbasemodule.utils.StatusBarUtils;

/**
 * 页面基类：顶部标题栏（左右 TitleBar 面板与标题）、内容区、进度条、提示与权限申请。
 * setContentView(int) 把页面布局放进基础布局的内容区；布局带数据绑定时，绑定对象在 mViewDataBinding。
 */
public class ActivityBase extends AppCompatActivity {

    /**
     * The binding of the layout last given to setContentView(int), or null for a plain layout.
     */
    protected ViewDataBinding mViewDataBinding;

    private ActivityBaseBinding baseBinding;
    private Fragment lastShowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_base, null);
        // Installed through super, so subclasses' setContentView overrides never see it.
        super.setContentView(root);
        baseBinding = DataBindingUtil.bind(root);
    }

    @Override
    public void setContentView(int layoutResID) {
        mViewDataBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, baseBinding.centerFrame, false);
        putContent(mViewDataBinding != null ? mViewDataBinding.getRoot()
                : getLayoutInflater().inflate(layoutResID, baseBinding.centerFrame, false));
    }

    @Override
    public void setContentView(View view) {
        putContent(view);
    }

    private void putContent(View content) {
        baseBinding.centerFrame.removeAllViews();
        baseBinding.centerFrame.addView(content);
    }

    public void showActionBar(boolean show) {
        baseBinding.topFrame.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hiding the status bar makes the window full screen.
     */
    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 状态栏高度（像素），沉浸式页面用它把标题栏下移
     */
    public int getStatusHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    }

    public void setActionBarTitle(String title) {
        baseBinding.titleText.setText(title);
    }

    /**
     * Replaces the panels of the action bar: left's panels before the title, right's after it.
     * Either bar may be null; both report clicks to listener.
     */
    public void setActionBarPanel(TitleBar left, TitleBar right, TitleBar.TitleBarListener listener) {
        LinearLayout bar = baseBinding.topLinear;
        bar.removeAllViews();
        addPanels(bar, left, listener);
        bar.addView(baseBinding.titleText);
        addPanels(bar, right, listener);
    }

    private void addPanels(LinearLayout bar, TitleBar titleBar, TitleBar.TitleBarListener listener) {
        if (titleBar == null) {
            return;
        }
        titleBar.setListener(listener);
        for (int i = 0; i < titleBar.getCount(); i++) {
            bar.addView(titleBar.getView(i, null, bar));
        }
    }

    public void showResultInfo(String message) {
        ToastHelper.showToast(this, message);
    }

    public void showResultInfo(int messageRes) {
        showResultInfo(getString(messageRes));
    }

    public void showProgressDialog(boolean show) {
        showProgressDialog(show, null, 0);
    }

    public void showProgressDialog(boolean show, int color) {
        showProgressDialog(show, null, color);
    }

    /**
     * Shows or hides the progress over the screen, tinted with color unless it is 0. The base
     * layout has no text beside the progress, so message is not shown.
     */
    public void showProgressDialog(boolean show, String message, int color) {
        if (color != 0) {
            baseBinding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
        baseBinding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLastShowFragment(Fragment fragment) {
        lastShowFragment = fragment;
    }

    /**
     * Asks for the permissions still missing; callback hears the outcome once.
     */
    public void checkPermission(String[] permissions, PermissionCallback callback) {
        PermissionsManager.getInstance().requestPermissions(this, permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes belong to the subclass.
        if (requestCode == PermissionsManager.REQUEST_CODE_ASK_PERMISSIONS) {
            PermissionsManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionsManager.getInstance().onSettingsResult(this, requestCode);
    }

    /**
     * The last shown BaseFragment sees keys first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (lastShowFragment instanceof BaseFragment && ((BaseFragment) lastShowFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (lastShowFragment instanceof BaseFragment) {
            ((BaseFragment) lastShowFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
