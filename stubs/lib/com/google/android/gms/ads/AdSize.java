// Stand-in for the Google Mobile Ads SDK (no ad service here): the size of a banner.
package com.google.android.gms.ads;

public class AdSize
{
	public static final AdSize SMART_BANNER = new AdSize();

}
