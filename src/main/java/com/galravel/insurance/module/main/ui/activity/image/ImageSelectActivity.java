/*
 * Gets an image from the camera or the gallery, optionally passes it through the system crop
 * activity, and returns its path to the caller. Depending on the intent action, it starts the
 * camera or gallery at once with the chooser buttons hidden; otherwise the user picks from the
 * buttons. Each step starts another activity for a result, and onActivityResult moves on by
 * request code. A camera or gallery result either finishes directly or hands a URI to cropImg, and
 * the crop result finishes with the crop file path. Every result other than OK closes the
 * activity. The photo and crop paths survive recreation through the saved state.
 */
package com.galravel.insurance.module.main.ui.activity.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import com.galravel.insurance.appbase.IntentActions;
import com.galravel.insurance.util.BitmapUtils;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.prefs.StoragePaths;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.DensityUtils2;
import com.minofen.appbasemodule.utils.LogUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 拍照或选择图片，需要时跳转到裁剪画面，结果通过setResult返回图片路径
 */
public class ImageSelectActivity extends ActivityBase implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int RESULT_CAMERA_ONLY = 100;
	public static final int RESULT_SELECT_PHOTO = 101;
    public static final int RESULT_CAMERA_CROP_PATH_RESULT = 102;

    private static final String TAG = ImageSelectActivity.class.getSimpleName();
	/**
	 * Result extra key for the image path; the KEY_TYPE extra is sent back unchanged beside it.
	 */
	public static final String RETURN_DATA_FILE = "file";

    public static final String KEY_NEED_CROP = "crop";
    public static final String KEY_TYPE = "type";

	private String photoPath;
	private String cropFilePath;
	boolean needCrop = false;
    Uri outputUri, sourceUri;
	private String imageType;

	/**
	 * From Android N on, a file: URI is turned into a content URI through this app's FileProvider
	 * authority (the package name plus ".fileprovider"), because file: URIs cannot be passed to
	 * other apps there. Other URIs, older versions and strings that fail to parse are returned
	 * unchanged.
	 */
	private Uri toFileProviderUri(Uri uri) {
		if (uri.toString().startsWith("file:")){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    uri = FileProvider.getUriForFile(this,getPackageName()+".fileprovider",new File(new URI(uri.toString())));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }
		}
		return uri;
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.picBt) {
			selectPhotos();
		} else if (resId == R.id.cancelBt || resId == R.id.sel_view_empty) {
			finish();
		}else if (resId == R.id.cameraBt){
			takePhotos();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_image);
		showActionBar(false);
		View mask = findViewById(R.id.activity_base);
		ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
		// An alpha of 100 out of 255 gives a translucent black backdrop behind the choices.
		colorDrawable.setAlpha(100);
		mask.setBackground(colorDrawable);

		String action = getIntent().getAction();
		needCrop = getIntent().getBooleanExtra(KEY_NEED_CROP, false);
		photoPath = getIntent().getStringExtra("path");
		imageType = getIntent().getStringExtra(KEY_TYPE);

		String cameraPath = StoragePaths.INSTANCE.getPhotoDir();
		// Each creation stamps the crop file name anew. After recreation, both paths are replaced
		// by the saved values below, so a result arriving at the new instance still points at the
		// file the camera or crop activity wrote.
		cropFilePath = cameraPath + File.separator + "crop_" + System.currentTimeMillis() + ".jpg";
		// A caller-supplied "path" extra is used as is for the photo; otherwise a timestamped file
		// in the photo directory is used.
		if (photoPath == null) {
			photoPath = cameraPath + File.separator + "photo_" + System.currentTimeMillis() + ".jpg";
		}
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath", photoPath);
			cropFilePath = savedInstanceState.getString("cropFilePath", cropFilePath);
		}

		findViewById(R.id.picBt).setOnClickListener(this);
        findViewById(R.id.cameraBt).setOnClickListener(this);
		findViewById(R.id.cancelBt).setOnClickListener(this);
		findViewById(R.id.sel_view_empty).setOnClickListener(this);

		if (!DensityUtils2.isEmpty(action)) {
			View groupView = findViewById(R.id.sel_view_group);

			if (action.equals(IntentActions.IMAGE_SELECT_CAPTURE_ACTION)) {
				groupView.setVisibility(View.GONE);
				// Only on first creation: after recreation the camera or gallery has already been
				// started and its result is still pending, so starting it again would open a
				// second one.
				if (savedInstanceState == null) {
					takePhotos();
				}
			} else if (action.equals(IntentActions.IMAGE_SELECT_GALLERY_ACTION)) {
				groupView.setVisibility(View.GONE);
				if (savedInstanceState == null) {
					selectPhotos();
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
		outState.putString("cropFilePath", cropFilePath);
	}

	public void cropImg(Uri uri) {
        LogUtils.log("uri = " + uri.toString());
		Uri fileUri = toFileProviderUri(uri);
        LogUtils.log("getFileProviderUri = " + fileUri.toString());
        // The crop is written to a file: URI of cropFilePath, and onActivityResult returns that
        // path on success.
        outputUri = Uri.fromFile(new File(cropFilePath));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(fileUri, "image/*");
		intent.putExtra("crop", "true");
        LogUtils.d(TAG, "cropImg: "+Build.MODEL);
        LogUtils.d(TAG, "cropImg: "+Build.BRAND);
        LogUtils.d(TAG, "cropImg: "+Build.MODEL);
        // The brand is matched case-sensitively. Devices whose brand matches get an aspect of
        // 9998:9999 instead of 1:1.
        if(Build.BRAND.contains("honor")){
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        }else{
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
		// Asks for a 700 by 700 output and no bitmap in the result, so the image is read only from
		// the output file.
		intent.putExtra("outputX", 700);
		intent.putExtra("outputY", 700);
        intent.putExtra("return-data", false);
        intent.putExtra("circleCrop", false);
        LogUtils.log("getFileProviderUri = " + outputUri.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Lets the crop activity read a content URI made by toFileProviderUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
	}

	public void getImagePath(Intent data) {
		// The gallery's URI goes straight to cropImg, and toFileProviderUri leaves a non-file URI
		// as it is.
		Uri uri = data.getData();
        sourceUri = uri;
		cropImg(uri);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed steps, including a cancelled crop, close the activity without
		// setting a result here.
		if (resultCode != Activity.RESULT_OK) {
			finish();
			return;
		}

		switch (requestCode) {
			case RESULT_CAMERA_ONLY:
				// The camera wrote to photoPath through EXTRA_OUTPUT, so that file is returned or
				// cropped and data is not read.
				if (!needCrop) {
					returnResult(photoPath);
				} else {
					Uri uri = Uri.fromFile(new File(photoPath));
					sourceUri = uri;
					cropImg(uri);
				}
				break;
			case RESULT_SELECT_PHOTO:
				if (!needCrop) {
					// Resolves the picked URI to a file path before returning it.
					String path = BitmapUtils.getPathFromUri(this, data.getData());
					returnResult(path);
				} else {
					getImagePath(data);
				}
				break;
            case RESULT_CAMERA_CROP_PATH_RESULT:
                // The crop activity wrote to cropFilePath through EXTRA_OUTPUT.
                returnResult(cropFilePath);
                break;
		}
	}

	private void returnResult(String path) {
		Log.i(TAG, "setMyResult:\t" + path);
		Intent intent = new Intent();
		// Applies the rotation read from the file's EXIF data, and the caller receives whatever
		// path rotateImage returns.
		String imagePath = BitmapUtils.rotateImage(BitmapUtils.getExifRotation(path), path);
		Log.i(TAG, "imagePath:" + imagePath);
		intent.putExtra(RETURN_DATA_FILE, imagePath);
		intent.putExtra(KEY_TYPE, imageType);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void selectPhotos() {
		// Tries ACTION_GET_CONTENT first. If no activity handles it, it falls back to ACTION_PICK
		// on external images. If that fails too, the exception is only printed and this activity
		// stays open.
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			startActivityForResult(intent, RESULT_SELECT_PHOTO);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			try {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, RESULT_SELECT_PHOTO);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void takePhotos() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera is told to write the full image to photoPath; on N and above the URI is first
		// converted to a content URI.
		Uri uri = Uri.fromFile(new File(photoPath));
		uri = toFileProviderUri(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, RESULT_CAMERA_ONLY);
	}
}
