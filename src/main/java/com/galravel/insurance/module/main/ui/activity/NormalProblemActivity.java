/*
 * Shows the common-questions screen. onCreate sets up a RecyclerView with a vertical
 * LinearLayoutManager and a CommonQuestionAdapter over the questions list, adds a back button to
 * the title bar, and then calls getData. getData requests the questions, appends the response to
 * the list given to the adapter and redraws the whole list. Errors are ignored, so the screen
 * stays empty when the request fails.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.module.main.ui.adapter.CommonQuestionAdapter;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.TitleBar;
import com.minofen.appbasemodule.ui.TitleBarSide;

import java.util.ArrayList;
import java.util.List;

public class NormalProblemActivity extends ActivityBase {

    private static String tag = WebViewActivity.class.getSimpleName();
    RecyclerView    recyclerView;
    TitleBar actionPanel;
    /**
     * Created with the activity, so the adapter always receives a non-null list.
     */
    List<CommonQuestion> questions=new ArrayList<>();

    public void getData(){
        ApiManager.getInstance().getDataProvider().getCommonQuestions(new HttpResponseListener<List<CommonQuestion>>() {
            @Override
            public void onSuccess(List<CommonQuestion> response) {
                // The response is appended, not swapped in; only onCreate calls getData here, so
                // one batch is loaded per activity instance.
                questions.addAll(response);
                // The adapter exists by now because onCreate attaches it before calling getData;
                // calling getData earlier would find no adapter.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_problem);
        setActionBarTitle("常见问题");

        try {
            // Build.VERSION.SDK is a string; when it parses to 11 or more, the window is hardware
            // accelerated. A parse failure skips this and is ignored.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_NormalProblem);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(new CommonQuestionAdapter(questions));

        setActionBarPanel();
        getData();
    }

    public void setActionBarPanel() {
        // A single left-side panel at index 0 holds the back icon. The listener below closes the
        // screen only for that side and index.
        actionPanel = new TitleBar(this, TitleBarSide.LEFT);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_login_back);
        actionPanel.addPanel(drawable, null);
        actionPanel.setPanelVisible(0, true);
        setActionBarPanel(actionPanel, null, new TitleBar.TitleBarListener() {
            @Override
            public void onPanelClick(TitleBarSide side, TitleBar titleBar, View panel, int position) {

                if (side == TitleBarSide.LEFT) {
                    if (position == 0) {
                        finish();
                    }
                }

            }
        });
    }
}
