// Stand-in for the Google Mobile Ads SDK (no ad service here): the listener of an ad.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed() {}

}
