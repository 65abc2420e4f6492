// Stand-in for Google's ads SDK.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed() {}

}
