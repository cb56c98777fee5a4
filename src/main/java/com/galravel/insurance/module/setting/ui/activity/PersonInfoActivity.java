/*
 * Shows the signed-in user's profile, built from a UserBaseInfo passed in the launching intent,
 * and handles the actions that can be started from it. Changing the avatar runs showPickDialog,
 * then a permission explanation dialog and the permission check, then either the image picker
 * (request 101) or a capture activity (request 100); onActivityResult turns the image into a
 * base64 data URI and upLoadImage sends it, then saves the returned URL to the profile. Logging
 * out asks for confirmation, calls the logout service, and on either outcome clears local user
 * data, returns to the main screen and broadcasts "appLogout". The permissionDialog field is
 * shared between showPermissionDialog and the permission callbacks that dismiss it.
 */
package com.galravel.insurance.module.setting.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.user.service.UserService;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.appbase.IntentActions;
import com.galravel.insurance.binding.UserProfileBinding;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.setting.javabean.Contract;
import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.BitmapUtils;
import com.galravel.insurance.widget.dialog.ConfirmDialog;
import com.galravel.insurance.widget.dialog.ContractDialog;
import com.galravel.insurance.widget.dialog.PhotoSourceDialog;
import com.bumptech.glide.Glide;
import com.gmfs.xs.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.minofen.appbasemodule.permission.PermissionCallback;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.widget.ToastHelper;
import com.minofen.appbasemodule.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Used as the log tag for the avatar upload path.
     */
    public static final String sChange = "PersonInfoActivity";
    /**
     * Sent as the "type" extra to the capture activity when a photo is taken for the avatar.
     */
    public static String sChangeAvatar = "changeAvatar";
    UserProfileBinding binding;
    AlertDialog permissionDialog;
    /**
     * Starts empty so the "my contracts" empty check works when the profile carries no contract
     * list; loadUserInfo replaces it only with a non-null list.
     */
    List<Contract> contracts = new ArrayList<>();

    private void initView() {
        binding.phoneText.setOnClickListener(this);
        binding.idCardLayout.setOnClickListener(this);
        binding.avatar.setOnClickListener(this);
        binding.realNameLayout.setOnClickListener(this);
        binding.phoneLayout.setOnClickListener(this);
        binding.addressLayout.setOnClickListener(this);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Reads the permissionDialog field rather than the passed dialog. It copies the current window
     * attributes so that only gravity changes, pinning the dialog to the top of the screen; before
     * the window exists nothing happens.
     */
    private void setPermissionDialogGravity(DialogInterface dialog) {
        Window window = permissionDialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
            attributes.copyFrom(window.getAttributes());
            attributes.gravity = Gravity.TOP;
            window.setAttributes(attributes);
        }
    }

    private void loadUserInfo() {
        // The "userinfo" extra is required: the following lines dereference it without a null
        // check.
        UserBaseInfo userinfo = (UserBaseInfo) getIntent().getSerializableExtra("userinfo");

        binding.setUserInfo(userinfo);
        if (userinfo.getElecContractList() != null) {
            contracts = userinfo.getElecContractList();
        }
    }

    /**
     * Builds a non-cancelable explanation dialog and stores it in permissionDialog so the
     * permission callbacks can dismiss it; each call replaces the previous reference.
     */
    private void showPermissionDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限使用说明");
        builder.setMessage(message);
        builder.setCancelable(false);
        permissionDialog = builder.create();
        permissionDialog.setOnShowListener(dialog -> setPermissionDialogGravity(dialog));
        permissionDialog.show();
    }

    /**
     * App登出
     */
    public void appLogout() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确定要退出当前账号吗");
        confirmDialog.show(getSupportFragmentManager());
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                final UserService userService = ApiManager.getInstance().getUserService();
                // Both callbacks run the same teardown, so the local session is cleared even when
                // the server logout request fails.
                userService.logout(new HttpResponseListener<String>(PersonInfoActivity.this) {
                                  @Override
                                  public void onFailure(int errorCode, String errorMsg) {
                                      userService.clearUserInfo();
                                      // Returns to the main route with tab index "0"; CLEAR_TOP
                                      // with NEW_TASK removes activities above it.
                                      ARouter.getInstance().build("/main/index").withString("index", "0").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).navigation(PersonInfoActivity.this);
                                      // The "appLogout" broadcast is limited to this package and
                                      // sent both system-wide and through LocalBroadcastManager,
                                      // reaching receivers registered either way.
                                      Intent brocast = new Intent("appLogout");
                                      brocast.setPackage(getPackageName());
                                      sendBroadcast(brocast);
                                      LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(brocast);
                                      finish();
                                  }

                                  @Override
                                  public void onSuccess(String data) {
                                      userService.clearUserInfo();
                                      ARouter.getInstance().build("/main/index").withString("index", "0").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).navigation(PersonInfoActivity.this);
                                      Intent brocast = new Intent("appLogout");
                                      brocast.setPackage(getPackageName());
                                      sendBroadcast(brocast);
                                      LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(brocast);
                                      finish();
                                  }
                              });
            }
        });
    }

    /**
     * Listener is raw-typed; upLoadImage uses it to save the uploaded avatar URL to the profile.
     */
    public void changeUserInfo(String url, HttpResponseListener listener) {
        ApiManager.getInstance().getProfileService().updateUserInfo(url, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the album picker. Only the first selected item is used, since
        // single-selection mode was set before launch; resultCode is not checked, so only a null
        // intent or null list stops the upload.
        if (requestCode == 101 && data != null) {
            //从自定义图库中选择
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null) {
                return;
            }
            BitmapUtils.prepare();
            // Prefixing the base64 text gives a data URI, which upLoadImage sends as it is.
            String base64Image = "data:image/jpg;base64," + BitmapUtils.imageToBase64(images.get(0).path);
            upLoadImage(base64Image);
        }
        // Request 100 is the capture activity, which returns the saved file path in the "file"
        // extra; an empty path aborts.
        if (requestCode == 100 && data != null) {
            String path = data.getStringExtra("file");
            if (TextUtils.isEmpty(path)) {
                return;
            }
            LogUtils.debug(sChange, "onActivityResult: " + path);
            BitmapUtils.prepare();
            String base64Image = "data:image/jpg;base64," + BitmapUtils.imageToBase64(path);
            upLoadImage(base64Image);
        }
    }

    @Override
    public void onClick(View view) {
        String url;
        switch (view.getId()) {
            case R.id.iv_PersonalInfo_Avatar:
            case R.id.ll_PersonalInfo_Avatar:
                //头像选取或拍摄
                showPickDialog();
                break;
            case R.id.identified:
                //身份认证
                if (ApiEnvironment.isLicenseEnabled()) {
                    if (!TextUtils.isEmpty(binding.getUserInfo().getLicenseImage())) {
                        ARouter.getInstance().build("/main/previewPDF").greenChannel().withString("ppt_content_str", binding.getUserInfo().getLicenseImage()).withString("ppt_title", "资质认证").navigation();
                    } else {
                        Toast.makeText(this, "您暂无资质信息!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ARouter.getInstance().build("/sign/result").withBoolean("isSigned", true).navigation();
                }
                break;
            case R.id.ll_ecard:
                //电子名片
                url = ApiEnvironment.getH5Url() + "/index/businessCard?isInnerEntry=true";
                LogUtils.info("URL", url);
                Intent intent = new Intent(this, WebViewHasTitleActivity.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
                break;
            case R.id.ll_detail:
                //详细资料
                url = ApiEnvironment.getH5Url() + "/index/userInfo";
                LogUtils.info("URL", url);
                Intent intent1 = new Intent(this, WebViewHasTitleActivity.class);
                intent1.putExtra("web_url", url);
                startActivity(intent1);
                break;
            case R.id.ll_myContract:
                //我的合同
                if (contracts.size() == 0) {
                    Toast.makeText(this, "您暂无合同!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ContractDialog contractDialog = ContractDialog.newInstance("");
                // The dialog is shown first and receives the contract list afterwards.
                contractDialog.show(getSupportFragmentManager());
                contractDialog.setContracts(contracts);
                break;
            case R.id.tv_PersonalInfo_Logout:
                appLogout();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's contents out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_person_info);
        showStatusBar(true);
        showActionBar(false);
        setActionBarTitle("个人资料");
        setActionBarPanel();
        // initView and loadUserInfo both dereference binding, so they must run after this
        // assignment.
        binding = (UserProfileBinding) mViewDataBinding;
        initView();
        loadUserInfo();
        // The environment label is only made visible when the environment switch says so.
        if (ApiEnvironment.isShowEnvironment()) {
            binding.nameText.setVisibility(View.VISIBLE);
            binding.nameText.setText("当前环境：" + ApiEnvironment.getEnvironmentName());
        }
    }

    public void setActionBarPanel() {
        View backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    public void showPickDialog() {
        // The two callbacks differ in the permissions they request and in the screen they launch;
        // both show the explanation dialog first and dismiss it whether permission is granted or
        // denied.
        PhotoSourceDialog photoSourceDialog = PhotoSourceDialog.newInstance("");
        photoSourceDialog.setOnSourceSelectedListener(new PhotoSourceDialog.OnSourceSelectedListener() {
            @Override
            public void onPickFromAlbum() {
                //从相册中选择
                showPermissionDialog("我们需要存储权限，以便您能够上传图片。");
                // Storage permissions only, since the album picker reads existing images.
                checkPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 权限被授予时执行的操作
                        if (null != permissionDialog) {
                            permissionDialog.dismiss();
                        }
                        // The picker is a shared singleton, so it is reconfigured on every use: no
                        // camera tile, one image, no crop. The result comes back to
                        // onActivityResult under 101.
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        imagePicker.setShowCamera(false);
                        imagePicker.setMultiMode(false);
                        imagePicker.setCrop(false);
                        imagePicker.setSaveRectangle(true);
                        Intent intent = new Intent(PersonInfoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, 101);
                    }

                    @Override
                    public void onDenied() {
                        // 权限被拒绝时执行的操作
                        if (null != permissionDialog) {
                            permissionDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onTakePhoto() {
                //拍照
                showPermissionDialog("我们需要相机和存储权限来提供拍照功能，以便您能够上传图片。");
                // Camera plus storage, since the capture activity both takes the photo and writes
                // it to a file.
                checkPermission(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 权限被授予时执行的操作
                        if (null != permissionDialog) {
                            permissionDialog.dismiss();
                        }
                        // The capture activity is started by action with cropping on. The output
                        // path is the app image directory plus the current time in milliseconds
                        // followed by "photo.jpg", so each capture gets a new file name.
                        Intent intent = new Intent(IntentActions.IMAGE_SELECT_CAPTURE_ACTION);
                        intent.putExtra("crop", true);
                        intent.putExtra("type", sChangeAvatar);
                        intent.putExtra("path", com.minofen.appbasemodule.prefs.StoragePaths.INSTANCE.getImageDir() + File.separator + System.currentTimeMillis() + "photo.jpg");
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onDenied() {
                        // 权限被拒绝时执行的操作
                        if (null != permissionDialog) {
                            permissionDialog.dismiss();
                        }
                    }
                });
            }
        });
        photoSourceDialog.show(getSupportFragmentManager());
    }

    //上传头像
    public void upLoadImage(String path) {
        LogUtils.debug(sChange, "upLoadImage: " + path);

        ApiManager.getInstance().getProfileService().uploadImage(path, new HttpResponseListener<UploadBackInfo>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtils.debug(sChange, "onFailure: " + errorCode);
                LogUtils.debug(sChange, "onFailure: " + errorMsg);
            }

            @Override
            public void onSuccess(UploadBackInfo data) {
                // Saves the uploaded image's URL as the profile avatar; the avatar view changes
                // only after this second request succeeds.
                changeUserInfo(data.getUrl(), new HttpResponseListener() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastHelper.show(PersonInfoActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data1) {
                        //成功
                        Glide.with(getBaseContext()).load(data.getUrl()).centerCrop().error(R.mipmap.icon_avatar_default).into(binding.avatar);
                    }
                });
            }
        });
    }
}
