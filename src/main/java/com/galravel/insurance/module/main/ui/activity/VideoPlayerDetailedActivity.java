/*
 * Plays the video whose address arrives in the "url" extra and lets the user save it to the
 * gallery. The window is marked secure. Lifecycle and back events go to playerHelper, and
 * permission results go to PermissionsManager. Saving takes three steps: download the file,
 * request storage permission, then run save2Gallery, which copies the downloaded file into a new
 * MediaStore video entry.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import drarilix.ycj.videolibrary.video.a;
import drarilix.ycj.videolibrary.widget.VideoPlayerView;

import com.galravel.insurance.download.DownloadProgressListener;
import com.galravel.insurance.download.FileDownloader;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.permission.PermissionCallback;
import com.minofen.appbasemodule.permission.PermissionsManager;
import com.minofen.appbasemodule.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class VideoPlayerDetailedActivity extends Activity
{
	
	private a playerHelper;
	
	private VideoPlayerView playerView;
	
	/**
	 * Shown while the download runs and hidden again on success or failure.
	 */
	ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps this window out of screenshots and screen recordings.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.layout_video);
		playerView = findViewById(R.id.exo_play_context_id);
		progressBar = findViewById(R.id.progress_download);
		
		playerHelper = new a(this, playerView);
		playerHelper.E(this.getIntent().getStringExtra("url"));
		
		playerHelper.G();
		
		findViewById(R.id.iv_savevideo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				
				// Downloads the same address that is being played.
				downloadVideo((VideoPlayerDetailedActivity.this.getIntent().getStringExtra("url")));
			}
		});
	}
	
	/**
	 * Storage permission is requested only after the download succeeds; if it is denied, nothing
	 * further happens.
	 */
	private void downloadVideo(String url)
	{

		progressBar.setVisibility(View.VISIBLE);
		FileDownloader.getInstance().downloadToQuaternaryDir(url, new DownloadProgressListener()
		{
			@Override
			public void onSuccess(final String path)
			{
				LogUtils.d("OfficeDetailedActivity", "onDownloadSuccess: " + path);
				progressBar.setVisibility(View.INVISIBLE);

				PermissionsManager.getInstance().requestPermissions(VideoPlayerDetailedActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},new PermissionCallback()
				{

					@Override
					public void onGranted()
					{
						VideoPlayerDetailedActivity.this.save2Gallery(path);

					}

					@Override
					public void onDenied() {

					}
				});

			}
			
			@Override
			public void onFailure(Exception e)
			{
				e.printStackTrace();
				progressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(VideoPlayerDetailedActivity.this,"下载失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 把本地视频保存到相册中
	 */
	public void save2Gallery(String url) {
		// Creates a MediaStore entry and streams the file at url into it; on Android Q and later
		// it then publishes the entry by clearing IS_PENDING. If the copy fails, the entry is
		// deleted.
		ContentResolver resolver = getContentResolver();
		// Named from the current time, e.g. video_123.mp4 when currentTimeMillis is 123, so two
		// saves collide only within the same millisecond.
		String displayName = "video_" + System.currentTimeMillis() + ".mp4";
		ContentValues contentValues = new ContentValues();
		Uri uriImage;
		// On Q and later the entry goes under Movies/Folder on the primary volume and stays
		// pending, hidden from other apps, until the copy ends.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Folder");
			contentValues.put(MediaStore.Video.Media.TITLE, displayName);
			contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
			contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
			contentValues.put(MediaStore.Video.Media.IS_PENDING, 1);
			uriImage = resolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), contentValues);
		} else {
			String deFile = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+
					Environment.DIRECTORY_MOVIES + "/";
			File file = new File(deFile, displayName);
			contentValues.put(MediaStore.Video.Media.TITLE, displayName);
			contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
			contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
			contentValues.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
			uriImage = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
			contentValues.put(MediaStore.Video.Media.IS_PENDING, 1);
		}
		// The three resources close automatically in reverse order, and a failure while opening
		// any of them goes to the catch below.
		try (ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uriImage, "w");
			 FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
			 FileInputStream fileInputStream = new FileInputStream(url)) {
			
			byte[] bytes = new byte[8192];
			int temp = 0;
			// Copies in 8 KB chunks until read returns -1 at the end of the file.
			while ((temp = fileInputStream.read(bytes)) > 0){
				fileOutputStream.write(bytes, 0,temp);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			if (uriImage != null) {
				resolver.delete(uriImage, null, null);
			}
			Toast.makeText(this, "保存到相册失败!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Sends only the IS_PENDING change, which makes the finished entry visible.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			contentValues.clear();
			contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
			getContentResolver().update(uriImage, contentValues, null, null);
		}
		Toast.makeText(this, "保存到相册成功!", Toast.LENGTH_SHORT).show();
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		playerHelper.x();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		playerHelper.z();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * super.onBackPressed is never called, so the press closes the screen only when
	 * playerHelper.v() returns true; otherwise it is consumed.
	 */
	@Override
	public void onBackPressed()
	{
		if (playerHelper.v())
		{
			androidx.core.app.ActivityCompat.finishAfterTransition(this);
			playerHelper.w();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		playerHelper.w();
	}
	
	/**
	 * Passes permission results to PermissionsManager, which received the request made in
	 * downloadVideo.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		PermissionsManager.getInstance()
				.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		PermissionsManager.getInstance().onSettingsResult(this, requestCode);
	}
	
}
