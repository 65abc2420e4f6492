/*
 * Lists ten external links. Each click handler passes navigate a string resource holding a link,
 * and navigate opens it with ACTION_VIEW in whatever app handles that URI. Close finishes the
 * screen and returns to the previous one.
 */
package com.velrovan.songs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Activity_3 extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_3);
		// Places the banner into this layout's R.id.admob container once the ad settings arrive.
		GoogleAds.setup(this);
	}

	/**
	 * Reads the string resource and parses it as a URI, so each link resource must be a full URI
	 * with a scheme that some installed app can open.
	 */
	private void navigate(int linkResID)
	{
		String link = getString(linkResID);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(intent);
	}

	public void onClick_1(View v)
	{
		navigate(R.string.link_01);
	}

	public void onClick_2(View v)
	{
		navigate(R.string.link_02);
	}

	public void onClick_3(View v)
	{
		navigate(R.string.link_03);
	}

	public void onClick_4(View v)
	{
		navigate(R.string.link_04);
	}

	public void onClick_5(View v)
	{
		navigate(R.string.link_05);
	}

	public void onClick_6(View v)
	{
		navigate(R.string.link_06);
	}

	public void onClick_7(View v)
	{
		navigate(R.string.link_07);
	}

	public void onClick_8(View v)
	{
		navigate(R.string.link_08);
	}

	public void onClick_9(View v)
	{
		navigate(R.string.link_09);
	}

	public void onClick_10(View v)
	{
		navigate(R.string.link_10);
	}

	public void onCloseClick(View v)
	{
		finish();
	}

}
