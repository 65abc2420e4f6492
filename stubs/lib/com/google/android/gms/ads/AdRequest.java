// Stand-in for the Google Mobile Ads SDK (no ad service here): a request for an ad, with nothing in it.
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}

	}

}
