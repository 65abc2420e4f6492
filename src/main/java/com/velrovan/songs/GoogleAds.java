/*
 * Turns ads on or off from settings fetched over HTTP and keeps them in static fields shared by
 * all activities. setup fetches JSON off the main thread with OkHttp. On the UI thread it then
 * applies the settings, builds and preloads an interstitial, and places a banner in the activity's
 * R.id.admob container. showInterstitial shows the preloaded ad on every second call, and closing
 * an ad loads the next one. Until a response arrives both ad kinds stay disabled, so earlier calls
 * do nothing.
 */
package com.velrovan.songs;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAds
{
	/**
	 * Defaults to an empty id and disabled, which stays the state until a settings response is
	 * applied.
	 */
	static class Setting
	{
		public String id = "";
		public boolean enabled = false;

	}

	private static final String URL = "http://203.0.113.10/api/apps.php?id=310";

	/**
	 * Counts showInterstitial calls across all screens while interstitials are enabled.
	 */
	private static int current = 0;
	private static Setting bAd = new Setting();
	private static Setting iAd = new Setting();
	private static InterstitialAd interstitialAd;

	static void setup(final Activity activity)
	{
		// Request
		Request request = new Request.Builder().url(URL).get().build();

		// OkHttp Client
		OkHttpClient client = new OkHttpClient();
		Call call = client.newCall(request);
		// enqueue runs the callback on an OkHttp background thread, so view and ad work is moved
		// to the UI thread below.
		call.enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				// A failed request is only logged, and the settings keep their previous values.
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				if (response.isSuccessful())
				{
					try
					{
						String json = response.body().string().trim();
						final JSONObject object = new JSONObject(json);
						// Settings are applied first because setupInterstitial and showBanner both
						// read the enabled flags.
						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								setupSetting(object);
								setupInterstitial(activity);
								showBanner(activity, R.id.admob);
							}

						});

					}

					catch (JSONException e)
					{
						e.printStackTrace();
					}

				}

			}

		});
	}

	static void setupSetting(JSONObject object)
	{
		// A missing key gives an empty id.
		bAd.id = object.optString("banner_ads_id", "");
		iAd.id = object.optString("interstitial_ads_id", "");

		// An ad is enabled only with a non-empty id and a true flag. For example,
		// {"banner_ads_enabled":true} with no id stays disabled.
		bAd.enabled = !bAd.id.isEmpty() && object.optBoolean("banner_ads_enabled", false);
		iAd.enabled = !iAd.id.isEmpty() && object.optBoolean("interstitial_ads_enabled", false);
	}

	static void setupInterstitial(final Context context)
	{
		if (iAd.enabled)
		{
			// The ad is rebuilt only when none exists or its id changed, so calling setup again
			// from each screen keeps an already loaded ad.
			if (interstitialAd == null || !interstitialAd.getAdUnitId().equals(iAd.id))
			{
				interstitialAd = new InterstitialAd(context);
				interstitialAd.setAdUnitId(iAd.id);
				// Reloads after each close so a later call has an ad ready.
				interstitialAd.setAdListener(new AdListener()
				{
					@Override
					public void onAdClosed()
					{
						AdRequest.Builder builder = new AdRequest.Builder();
						interstitialAd.loadAd(builder.build());
					}

				});

				AdRequest.Builder builder = new AdRequest.Builder();
				interstitialAd.loadAd(builder.build());
			}

		}

	}

	static void showInterstitial()
	{
		if (iAd.enabled)
		{
			// Only every second call shows an ad
			current++;
			// For calls 1, 2, 3 and 4, an ad shows on calls 2 and 4, provided one has finished
			// loading; otherwise that turn is skipped.
			if (current % 2 == 0 && interstitialAd.isLoaded())
				interstitialAd.show();
		}

	}

	static void showBanner(Activity activity, int parentViewId)
	{
		ViewGroup parent = activity.findViewById(parentViewId);
		// The container is cleared on every call, so turning banners off removes one placed
		// earlier.
		parent.removeAllViews();

		if (bAd.enabled)
		{
			AdRequest.Builder builder = new AdRequest.Builder();

			AdView view = new AdView(activity);
			view.setAdUnitId(bAd.id);
			view.setAdSize(AdSize.SMART_BANNER);
			view.loadAd(builder.build());

			parent.addView(view);
		}

	}

}
