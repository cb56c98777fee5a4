/*
 * Collects a feedback report and sends it through MainApi: an optional category chosen from six
 * labels, a description capped at 1000 characters, a phone number and/or email, and up to three
 * pictures. onCreate sets up the title bar and the service, then initView binds the views and
 * listeners. picturePaths is shared by the picture adapter, the tip label, the gallery pick limit
 * and onActivityResult; it holds real paths plus, unless three pictures are held, one empty
 * add-slot entry. Tapping submit runs validateInput, builds a FeedBackParam, saves any pictures
 * through ImageSaveHelper, then calls submitFeedback, whose callbacks hide the progress dialog and
 * close the screen on success.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api.main.MainApi;
import com.galravel.insurance.appbase.IntentActions;
import com.galravel.insurance.module.main.bean.FeedBackParam;
import com.galravel.insurance.module.main.ui.adapter.FeedbackPictureAdapter;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ImageSaveHelper;
import com.galravel.insurance.widget.dialog.PhotoSourceDialog;
import com.galravel.insurance.widget.flowlayout.FlowLayout;
import com.galravel.insurance.widget.flowlayout.FlowLayoutAdapter;
import com.gmfs.xs.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.minofen.appbasemodule.permission.PermissionCallback;
import com.minofen.appbasemodule.prefs.StoragePaths;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.TitleBar;
import com.minofen.appbasemodule.ui.TitleBarSide;
import com.minofen.appbasemodule.ui.widget.ToastHelper;
import com.minofen.appbasemodule.utils.LogUtils;
import com.minofen.appbasemodule.utils.ValidateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedBackActivity extends ActivityBase implements FeedbackPictureAdapter.OnPictureClickListener, View.OnClickListener {
    /**
     * Passed unchanged as the "type" extra of the crop-photo intent in onCameraSelected.
     */
    public static String FeedBack = "";
    public static String TAG = FeedBackActivity.class.getSimpleName();
    FlowLayout typeLayout;
    EditText feedbackEdit;
    EditText phoneEdit;
    EditText emailEdit;
    RecyclerView picturesRecycler;
    FeedbackPictureAdapter pictureAdapter;
    TextView pictureTips;
    TextView countTips;

    TitleBar actionPanel;

    /**
     * Order matters: onClick sends the 1-based position of the selected label as the opinion type,
     * so reordering or inserting labels changes the number that submitFeedback sends.
     */
    String[] feedbackTypes = new String[]{"报价投保", "计划书", "客户", "保单查询", "邀新/好友", "其他"};

    /**
     * This is the same list handed to FeedbackPictureAdapter, so edits here appear after
     * notifyDataSetChanged; paths are appended in pick order and the add-slot entry, when present,
     * is re-added at the end.
     */
    List<String> picturePaths = new ArrayList<>();
    /**
     * Assigned in onCreate before initView runs, and used only by submitFeedback.
     */
    MainApi feedBackService;

    /**
     * Looks up views from activity_feed_back, so it must run after setContentView. It pre-fills
     * the phone field with the login name from UserProfile and sets up the category flow layout,
     * the horizontal picture strip and the character counter.
     */
    private void initView() {
        typeLayout = (FlowLayout) findViewById(R.id.fl_feedBack);
        feedbackEdit = (EditText) findViewById(R.id.edt_feedback);
        phoneEdit = (EditText) findViewById(R.id.edt_FeedBack_Phone);
        emailEdit = (EditText) findViewById(R.id.edt_FeedBack_Email);
        pictureTips = (TextView) findViewById(R.id.tv_PictureTips);
        countTips = (TextView) findViewById(R.id.tv_feedback_tips);

        phoneEdit.setText(UserProfile.getUserProfile().getLoginName());
        updatePictureTips();
        // Each label becomes one inflated item_insurance_type row; onClick later reads the
        // selection back through getSelectedList.
        typeLayout.setAdapter(new FlowLayoutAdapter<String>(Arrays.asList(feedbackTypes)) {

            @Override
            public View getView(String item, int index) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_insurance_type, null, false);
                TextView insuranceType = (TextView) layout.findViewById(R.id.tv_FeedBackType);
                insuranceType.setText(item);
                return layout;
            }
        });

        picturesRecycler = (RecyclerView) findViewById(R.id.rv_feedBack);
        // the empty entry stands for the "add picture" slot
        picturePaths.add("");
        pictureAdapter = new FeedbackPictureAdapter(picturePaths);
        pictureAdapter.setOnItemClickListener(this);
        // The adapter reports a deletion here; this class only refreshes the remaining-picture
        // tip.
        pictureAdapter.setOnDeleteListener(new FeedbackPictureAdapter.OnPictureDeleteListener() {
            @Override
            public void onDelete(View v, int position) {
                updatePictureTips();
            }
        });
        picturesRecycler.setAdapter(pictureAdapter);
        picturesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Deleting inside afterTextChanged fires this watcher again; the second pass sees
                // exactly 1000 characters, skips the delete and updates the counter. For example,
                // pasting 1200 characters cuts 200 of them and shows "1000/1000".
                if (editable.length() > 1000) {
                    editable.delete(1000, editable.length());
                }
                countTips.setText(editable.length() + "/1000");
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.tv_feedback_conmmit).getLayoutParams();
        // The submit button is the only view that routes to onClick, so onClick does not check
        // which view was tapped.
        findViewById(R.id.tv_feedback_conmmit).setOnClickListener(this);
    }


    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast: the
     * description must not be blank, a phone or an email must be given, a non-empty phone must be
     * exactly 11 characters, and a non-empty email must pass ValidateUtils.isEmail. Every field is
     * trimmed first, so a field holding only spaces counts as empty.
     */
    private boolean validateInput() {
        if (feedbackEdit.getText().toString().trim().length() == 0) {
            ToastHelper.showToast(this, "请描述您的问题或建议！");
            return false;
        }
        if (phoneEdit.getText().toString().trim().length() == 0 && emailEdit.getText().toString().trim().length() == 0) {
            ToastHelper.showToast(this, "手机、邮箱请至少输入一项");
            return false;
        }

        // Only the length is tested, so "13800000000" passes and "1380000000" fails.
        if (phoneEdit.getText().toString().trim().length() > 0 && phoneEdit.getText().toString().trim().length() != 11) {
            ToastHelper.showToast(this, "请输入正确的手机号!");
            return false;
        }

        if (emailEdit.getText().toString().trim().length() > 0 && !ValidateUtils.isEmail(emailEdit.getText().toString().trim())) {
            ToastHelper.showToast(this, "请输入正确的邮箱!");
            return false;
        }


        return true;
    }

    /**
     * Sends param through MainApi. Both callbacks post their UI work through a new Handler and
     * hide the progress dialog that onClick showed. On success a toast appears and the activity
     * finishes 1000 ms later, so the form closes after the toast is on screen.
     */
    private void submitFeedback(FeedBackParam param) {
        feedBackService.submitFeedback(param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String entityBean) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(false);
                        ToastHelper.showToastWithIcon(FeedBackActivity.this, "反馈成功,感谢您的支持!", getResources().getDrawable(R.mipmap.flower));
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onError(int code, String desc) {
                // The error description becomes the toast text. The activity is not finished, so
                // the filled-in form stays available for another attempt.
                LogUtils.log(TAG, "onFailure: " + code);

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(false);
                        ToastHelper.showToast(FeedBackActivity.this, desc);
                    }
                });
            }
        });
    }

    /**
     * The number of real pictures is the list size minus the add-slot entry, if one is present,
     * and the tip shows how many more fit within three. For example, ["a", ""] gives 3 - 1 = 2.
     * Three real paths give 0 and make the tip INVISIBLE, which keeps its space in the layout.
     */
    private void updatePictureTips() {
        int count = 3 - (picturePaths.contains("") ? picturePaths.size() - 1 : picturePaths.size());
        if (count == 0) {
            pictureTips.setVisibility(View.INVISIBLE);
        } else {
            pictureTips.setVisibility(View.VISIBLE);
            pictureTips.setText("可添加" + count + "张\n问题图");
        }
    }

    /**
     * Request 101 comes from the gallery picker and 100 from the camera crop; null data leaves the
     * list untouched. Each branch removes the add-slot entry, appends the new paths, re-adds the
     * slot at the end unless three paths are held, then refreshes the tip and the adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (picturePaths.contains("")) {
                picturePaths.remove("");
            }
            for (int i = 0; i < images.size(); i++) {
                picturePaths.add(images.get(i).path);
            }
            // For example, ["a", ""] plus two picks becomes ["a", "b", "c"] with no slot, while
            // ["a", ""] plus one pick becomes ["a", "b", ""]. The pick limit set in
            // onGallerySelected keeps the total from going past three.
            if (picturePaths.size() != 3) {
                picturePaths.add("");
            }
            updatePictureTips();
            pictureAdapter.notifyDataSetChanged();
        }
        if (requestCode == 100 && data != null) {
            // The crop screen returns the path of its saved file in the "file" extra.
            String path = data.getStringExtra("file");
            LogUtils.log(TAG, "onActivityResult: " + path);
            if (picturePaths.contains("")) {
                picturePaths.remove("");
            }
            picturePaths.add(path);
            if (picturePaths.size() != 3) {
                picturePaths.add("");
            }
            updatePictureTips();
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the request only after validation passes. The opinion type is set only when exactly
     * one category is selected; with none or with several, an empty type is sent.
     */
    @Override
    public void onClick(View v) {
        if (!validateInput()) {
            return;
        }
        FeedBackParam param = new FeedBackParam();
        param.setLoginName(UserProfile.getUserProfile().getLoginName());
        param.setOpinionContent(feedbackEdit.getText().toString().trim());
        if (typeLayout.getSelectedList().size() == 1) {
            // indexOf plus one turns the label into its 1-based position, so "保单查询" at index 3 is
            // sent as "4".
            param.setOpinionType((Arrays.asList(feedbackTypes).indexOf(typeLayout.getSelectedList().get(0)) + 1) + "");
        } else {
            param.setOpinionType("");
        }
        param.setUserEmail(emailEdit.getText().toString().trim());
        param.setUserTel(phoneEdit.getText().toString().trim());

        List<File> pictures = new ArrayList<>();
        // This local list shadows the field. It copies only the real paths, skipping the add-slot
        // entry, and it is the list that gets saved.
        List<String> picturePaths = new ArrayList<>();
        for (int i = 0; i < this.picturePaths.size(); i++) {
            if (!this.picturePaths.get(i).equals("")) {
                pictures.add(new File(this.picturePaths.get(i)));
                picturePaths.add(this.picturePaths.get(i));
            }
        }
        // The field keeps the add slot whenever fewer than three pictures are held, so a size
        // above one means at least one real picture: [""] has size 1, and ["a", ""] has size 2.
        if (this.picturePaths.size() > 1) {
            showProgressDialog(true);
            // The progress dialog stays up through both saving and uploading. The saved paths are
            // joined with commas into opinionImg, for example "/c/1.jpg,/c/2.jpg", and then
            // submitFeedback is called.
            new ImageSaveHelper().saveImages(this, picturePaths, new ImageSaveHelper.OnImagesSavedListener() {
                @Override
                public void onImagesSaved(List<String> strings) {
                    List<File> pictures = new ArrayList<>();
                    for (int i = 0; i < strings.size(); i++) {
                        pictures.add(new File(strings.get(i)));
                    }
                    param.setOpinionImg(TextUtils.join(",", strings));
                    submitFeedback(param);
                }
            });
        } else {
            param.setOpinionImg("");
            showProgressDialog(true);
            submitFeedback(param);
        }
    }

    /**
     * The layout must be set before initView looks up its views, and feedBackService is assigned
     * before any submit can happen.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feed_back);
        showActionBar(true);
        setActionBarTitle(getResources().getString(R.string.feedback));
        setActionBarPanel();
        feedBackService = ApiManager.getInstance().getDataProvider();
        initView();
    }

    /**
     * Any tap on a picture opens the source dialog; the tapped position is not used. Choosing the
     * gallery opens ImageGridActivity with request 101; choosing the camera goes through a
     * permission check to the crop-photo action with request 100.
     */
    @Override
    public void onItemClick(View v, int position) {
        final PhotoSourceDialog dialog = PhotoSourceDialog.newInstance("");
        dialog.setOnSourceSelectedListener(new PhotoSourceDialog.OnSourceSelectedListener() {
            @Override
            public void onGallerySelected() {
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(true);
                imagePicker.setCrop(false);
                imagePicker.setSaveRectangle(true);
                // Limits the gallery pick to the free slots, 3 minus the real pictures held, so
                // one held picture allows two more.
                imagePicker.setSelectLimit(3 - (picturePaths.contains("") ? picturePaths.size() - 1 : picturePaths.size()));
                Intent intent = new Intent(FeedBackActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 101);
            }

            @Override
            public void onCameraSelected() {
                // The crop screen opens only in onGranted; onDenied shows a permission failure
                // message and nothing is added.
                checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(IntentActions.ACTION_CROP_PHOTO);
                        intent.putExtra("crop", true);
                        intent.putExtra("type", FeedBack);
                        // The output file goes in the app cache directory and its name starts with
                        // the current time in milliseconds, so each capture gets a new file.
                        intent.putExtra("path", StoragePaths.INSTANCE.getCacheDirectory() + File.separator + System.currentTimeMillis() + "photo.jpg");
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onDenied() {
                        showResultInfo(R.string.getPermission_fail);
                    }
                });
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adds a single left-side item with the back icon at index 0; the listener finishes the
     * activity only for that side and index.
     */
    public void setActionBarPanel() {
        actionPanel = new TitleBar(this, TitleBarSide.LEFT);
        Drawable leftDrawable = ContextCompat.getDrawable(this, R.mipmap.icon_login_back);
        actionPanel.addItem(leftDrawable, null);
        actionPanel.setItemVisible(0, true);

        setActionBarPanel(actionPanel, null, new TitleBar.TitleBarListener() {
            @Override
            public void onTitleBarClick(TitleBarSide side, TitleBar bar, View view, int index) {
                if (side == TitleBarSide.LEFT && index == 0) {
                    finish();
                }
            }
        });
    }

}
