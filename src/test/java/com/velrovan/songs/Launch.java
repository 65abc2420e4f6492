package com.velrovan.songs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.AppsServer;

// The start: with the settings server's replacement, launches the app's MAIN activity as its host does
// and prints the buttons of its screen, then the ads shown
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		HttpServer server = AppsServer.start(0, "stubs/server/apps");
		// Port 0 lets the system pick a free port; the app's settings request reaches the server
		// through this proxy port.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

		Activity activity = launch();
		awaitAds();
		// Stops at once, since the wait for ads has already ended.
		server.stop(0);

		// Only the direct children of the layout's root are printed, not buttons nested deeper.
		ViewGroup list = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof Button)
				System.out.println(((Button)list.getChildAt(i)).getText());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			System.out.println("Ads: " + item.msg);
	}

	// Creates the activity that the manifest launches, as the host does
	static Activity launch() throws ClassNotFoundException
	{
		Application app = RuntimeEnvironment.getApplication();
		// Null when the manifest has no launcher activity, and then the next line throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// Lets the settings request finish: short waits, idling the main looper, until an ad is shown or 2 s have passed
	static void awaitAds() throws InterruptedException
	{
		// At most 20 rounds of 100 ms, so 2 s; it ends at the first "Ads" log.
		for (int i = 0; i < 20 && ShadowLog.getLogsForTag("Ads").isEmpty(); i++)
		{
			Thread.sleep(100);
			// Runs what was posted back to the main thread, where the ads are shown.
			shadowOf(getMainLooper()).idle();
		}
	}

}
