// Stand-in for Google's ads SDK: a banner that shows nothing and logs its loading (tag "Ads").
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
	private String adUnitId;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {}

	public void loadAd(AdRequest request)
	{
		// Logs instead of requesting an ad, and ignores the size.
		Log.i("Ads", "banner " + adUnitId);
	}

}
