/*
 * Shows a fixed catalogue of ten tracks and opens the player screen for the chosen one, or the
 * links screen. The static items array is shared with Activity_2, which looks up the entry at the
 * "index" extra that each click handler puts in its Intent. Each click starts the next screen
 * first and then asks GoogleAds for an interstitial, which that class shows only on every second
 * call. Ad setup starts in onCreate after the layout is set, because the banner is placed into a
 * view of that layout.
 */
package com.velrovan.songs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Activity_1 extends AppCompatActivity
{
	/**
	 * One catalogue entry: the track name handed to the music service's setTrack, plus string
	 * resource ids for the player screen's title and body text.
	 */
	public static class Item
	{
		public String path;
		public int titleResID;
		public int text1ResID;

		public Item(String path, int titleResID, int text1ResID)
		{
			this.path = path;
			this.titleResID = titleResID;
			this.text1ResID = text1ResID;
		}

	}

	/**
	 * A track's position in this array is its "index" extra, and onClick_N sends N-1. Activity_2
	 * hides its next button on the last entry, so adding or reordering entries changes which
	 * button plays which track and where next stops.
	 */
	public static Item[] items = new Item[]
	{
		new Item("Ariana Grande - Baby I.mp3", R.string.title_01, R.string.text_01),
		new Item("Ariana Grande - Be Alright (Audio).mp3", R.string.title_02, R.string.text_02),
		new Item("Ariana Grande - Break Free ft. Zedd.mp3", R.string.title_03, R.string.text_03),
		new Item("Ariana Grande - Honeymoon Avenue (Full Song) (Official Audio).mp3", R.string.title_04, R.string.text_04),
		new Item("Ariana Grande - One Last Time (Official).mp3", R.string.title_05, R.string.text_05),
		new Item("Ariana Grande - Problem ft. Iggy Azalea.mp3", R.string.title_06, R.string.text_06),
		new Item("Ariana Grande - Put Your Hearts Up (Official Video) HD.mp3", R.string.title_07, R.string.text_07),
		new Item("Ariana Grande - The Way ft. Mac Miller.mp3", R.string.title_08, R.string.text_08),
		new Item("Ariana Grande, The Weeknd - Love Me Harder.mp3", R.string.title_09, R.string.text_09),
		new Item("Right There - Ariana Grande (feat. Big Sean).mp3", R.string.title_10, R.string.text_10),
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_1);
		// Runs after setContentView because GoogleAds later looks up R.id.admob in this layout to
		// hold the banner, once its settings request returns.
		GoogleAds.setup(this);
	}

	public void onClick_1(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		// onClick_N sends N-1, so onClick_1 opens entry 0 and onClick_10 opens entry 9, the last
		// one.
		intent.putExtra("index", 0);
		startActivity(intent);
		// Called after startActivity. The interstitial counter is static and shared by every
		// screen, so this click may or may not be the one that shows an ad.
		GoogleAds.showInterstitial();
	}

	public void onClick_2(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 1);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	public void onClick_3(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 2);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	public void onClick_4(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 3);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	public void onClick_5(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 4);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	public void onClick_6(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 5);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	public void onClick_7(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 6);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	public void onClick_8(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 7);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	public void onClick_9(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 8);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	public void onClick_10(View v)
	{
		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", 9);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

	/**
	 * Opens the links screen with no extra. It still advances the shared interstitial counter.
	 */
	public void onMoreClick(View v)
	{
		Intent intent = new Intent(this, Activity_3.class);
		startActivity(intent);
		GoogleAds.showInterstitial();
	}

}
