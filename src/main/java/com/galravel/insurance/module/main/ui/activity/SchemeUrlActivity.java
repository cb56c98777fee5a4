/*
 * Handles a link opened through a URI and then closes at once. For a VIEW intent whose URI has no
 * topicId parameter, it sends the url parameter to the web-view action in a new task.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galravel.insurance.appbase.IntentActions;
import com.minofen.appbasemodule.ui.ActivityBase;

public class SchemeUrlActivity extends ActivityBase
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			Intent intent = getIntent();
			intent.getScheme();
			Uri uri = intent.getData();
			if (null != uri)
			{
				uri.toString();
				uri.getScheme();
				uri.getHost();
			}
			
			// Any exception here, such as a VIEW intent that carries no data, is caught and
			// logged, and finish still runs below.
			if (Intent.ACTION_VIEW.equals(intent.getAction()) && TextUtils.isEmpty(intent.getData().getQueryParameter("topicId")))
			{
				String webUrl = intent.getData().getQueryParameter("url");
				Intent intent1 = new Intent(IntentActions.WEBVIEW_ACTION);
				intent1.putExtra("url", webUrl);
				intent1.putExtra("browser", true);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		finish();
	}
}
