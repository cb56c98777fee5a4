/*
 * Base activity that obtains camera permission, or camera plus microphone permission, for a web
 * page's face verification and reports success to the BaseChromeClient set through
 * setWBH5FaceWebChromeClient. requestCameraPermission uses request code 12 and
 * requestCameraAndSomePermissions uses 11: each checks the current grant, calls the client at once
 * if granted, and otherwise asks the system. onRequestPermissionsResult calls the client on a
 * grant. When the user has chosen not to be asked again, it shows a dialog that opens the app
 * settings page with the same code, and onActivityResult then re-runs the matching request method
 * so the check starts over. Results for code 17 go to FileChooserHelper.
 */
package com.galravel.insurance.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class WBH5FaceVerifySDKActivity extends AppCompatActivity {

    /**
     * Remembered from the last requestCameraAndSomePermissions call, because the permission-result
     * and settings-return paths get no such argument and must still pass it on to the client.
     */
    private boolean isrecordVideo = false;

    /**
     * Must be set before either request method runs: they call it without a null check, while the
     * two result handlers return early when it is null.
     */
    protected BaseChromeClient webChromeClient;
    /**
     * The settings dialog currently shown, or null; its buttons and onDestroy clear it.
     */
    AlertDialog permissionDialog;


    /**
     * Only shows a toast; the activity stays open and the client gets no callback.
     */
    private void showPermissionDeniedAndExit() {
        Toast.makeText(this, "用户拒绝了权限,退出刷脸", Toast.LENGTH_SHORT).show();
    }


    /**
     * 检测是否有某项权限
     */
    private int checkSdkPermission(String perm){
        if (Build.VERSION.SDK_INT >= 23) {
            int ap = androidx.core.content.ContextCompat.checkSelfPermission(this,perm);
            Log.d("WBH5FaceVerifySDK","checkSdkPermission >=23 "+ap+" permission="+perm);
            return ap;
        }else{
            int p = this.getPackageManager().checkPermission(perm, this.getPackageName());
            Log.d("WBH5FaceVerifySDK","checkSdkPermission <23 ="+p+" permission="+perm);
            return p;
        }
    }

    /**
     * 打开APP的详情设置
     */
    private void openAppSettings(int request) {
        Uri packageURI = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        // If no activity can show the settings page, nothing starts, so no onActivityResult
        // follows and the flow stops here.
        if(getPackageManager().resolveActivity(intent, 0) != null){  // 防止没有APP处理
            startActivityForResult(intent,request);
        }
    }

    private void showSettingsPrompt(int requscode) {
        showSettingsDialog(requscode);
    }

    private void showSettingsDialog(final int requscode){
        // Not cancelable, so only a button closes it; OK opens settings with requscode, and that
        // code comes back to onActivityResult to re-check the permission.
        permissionDialog = new android.app.AlertDialog.Builder(this)
                .setTitle("权限申请提示")
                .setMessage("请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(permissionDialog != null && permissionDialog.isShowing()){
                            permissionDialog.dismiss();
                        }
                        // Set to null after dismissing so onDestroy does not touch a dialog that
                        // is already closed.
                        permissionDialog  = null;
                        openAppSettings(requscode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(permissionDialog != null && permissionDialog.isShowing()){
                            permissionDialog.dismiss();
                        }
                        permissionDialog  = null;
                    }
                }).setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        Log.d("WBH5FaceVerifySDK", "onActivityResult --------"+requestCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // Without a client, every request code, including 17, is ignored.
        if (webChromeClient == null) {
            return;
        }
        if (requestCode == 17) {
            Log.d("WBH5FaceVerifySDK", "onActivityResult recordVideo");
            // The helper's return value only ends the method early; nothing follows it either way.
            if (FileChooserHelper.getInstance().onActivityResult(requestCode, resultCode, intent)) {
                return;
            }
        } else if(requestCode == 12){ // 重新检测是否有相机权限
            Log.d("WBH5FaceVerifySDK", "onActivityResult camera");
            // Back from settings, the request method checks again: it calls the client if the user
            // turned the camera on, and otherwise asks again.
            requestCameraPermission();
        }else if(requestCode == 11){ // 重新检测是否有摄像机加录音 权限
            Log.d("WBH5FaceVerifySDK", "onActivityResult cameraAndSome");
            // Passes the stored flag, so the recording choice from the earlier request is kept.
            requestCameraAndSomePermissions(this.isrecordVideo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the activity.
        if(permissionDialog != null) {
            if(permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webChromeClient == null) {
            return;
        }
        if (requestCode == 12) {
            // An empty result array, as when the request is interrupted, is ignored.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户同意了权限，继续刷脸逻辑
                    Log.d("WBH5FaceVerifySDK","onRequestPermissionsResult grant");
                    webChromeClient.onCameraPermissionGranted();
                } else if(grantResults[0] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){ // 用户选择不再询问时
                    // 用户拒绝了权限,则弹框引导到授权页
                    Log.d("WBH5FaceVerifySDK","onRequestPermissionsResult deny");
                    // Reached when the camera was denied and no rationale would be shown, which
                    // after a denial means the user chose not to be asked again, so only the
                    // settings page can grant it.
                    showSettingsPrompt(12);
                    Toast.makeText(this,"请前往设置->应用->权限中打开相机权限，否则功能无法正常运行",Toast.LENGTH_LONG).show();
                }else{
                    Log.d("WBH5FaceVerifySDK","拒绝权限并且之前没有点击不再提醒");
                    // Denied, but the system may still ask again later, so only a toast is shown.
                    showPermissionDeniedAndExit();
                }
            }
        }else if(requestCode == 11){
            if(grantResults.length > 0) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Index 1 is RECORD_AUDIO, relying on the order CAMERA, RECORD_AUDIO used by
                    // requestCameraAndSomePermissions.
                    if(grantResults[1] == PackageManager.PERMISSION_GRANTED){
                        Log.d("WBH5FaceVerifySDK", "PERMISSION_QUEST_CAMERA_RECORD_VERIFY GRANTED ");
                        webChromeClient.onCameraAndRecordPermissionGranted(this.isrecordVideo);
                    }else if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)){
                        Toast.makeText(this,"请前往设置->应用->权限中打开录制权限，否则功能无法正常运行",Toast.LENGTH_LONG).show();
                        showSettingsPrompt(11);
                    }else{
                        Log.d("WBH5FaceVerifySDK", "onRequestPermissionsResult  record deny");
                        showPermissionDeniedAndExit();
                    }
                }else if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                    // Camera denied with no rationale: the audio result is not looked at, and the
                    // prompt reuses code 11 so the return from settings re-checks both
                    // permissions.
                    Toast.makeText(this,"请前往设置->应用->权限中打开相机权限，否则功能无法正常运行",Toast.LENGTH_LONG).show();
                    showSettingsPrompt(11);
                }else{
                    Log.d("WBH5FaceVerifySDK", "onRequestPermissionsResult  camera deny");
                    showPermissionDeniedAndExit();
                }
            }
        }

    }

    /**
     * 统一请求权限之前先检测权限情况
     */
    public void requestCameraAndSomePermissions(boolean isrecordVideo) {
        Log.d("WBH5FaceVerifySDK", "requestCameraAndSomePermissionsNew");
        // Stored before the check so that later result paths reuse this choice.
        this.isrecordVideo = isrecordVideo;
        // Both permissions are needed; if either is missing, both are requested together under
        // code 11.
        if ( checkSdkPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSdkPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            webChromeClient.onCameraAndRecordPermissionGranted(isrecordVideo);
        } else {
            Log.d("WBH5FaceVerifySDK", "checkSelfPermissionNew false");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both branches make the same request; the rationale state only changes what is
                // logged.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.RECORD_AUDIO)) {
                    Log.d("WBH5FaceVerifySDK", "shouldShowRequestPermissionRationale false");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}, 11);
                } else {
                    Log.d("WBH5FaceVerifySDK", "shouldShowRequestPermissionRationale true");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}, 11);
                }
            }else{
                // Before API 23 permissions cannot be requested at run time, so the user is sent
                // to the settings dialog instead.
                showSettingsPrompt(11);
            }

        }
    }

    /**
     * 统一请求权限之前先检测权限情况
     */
    public void requestCameraPermission() {
        if (checkSdkPermission(android.Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {  // 没有授权相机
            Log.d("WBH5FaceVerifySDK", "checkSelfPermission false");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // As above, the rationale state changes only the log line; the request is the
                // same.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    Log.d("WBH5FaceVerifySDK", "shouldShowRequestPermissionRationale true");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},12);
                } else {
                    Log.d("WBH5FaceVerifySDK", "shouldShowRequestPermissionRationale false");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},12);
                }
            }else{
                showSettingsPrompt(12);
            }

        } else { // 有相机权限，直接执行下一步
            Log.d("WBH5FaceVerifySDK", "checkSelfPermission true");
            // Already granted, so the client is called at once with no permission round trip.
            webChromeClient.onCameraPermissionGranted();
        }
    }

    /**
     * Must be called before the request methods; a null client makes both result handlers do
     * nothing.
     */
    public void setWBH5FaceWebChromeClient(BaseChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }
}
