package com.velrovan.songs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: does the host's part, launches the app's MAIN activity and prints the buttons of its screen.
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = (Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();

		ViewGroup list = (ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof Button)
				System.out.println(((Button)list.getChildAt(i)).getText());
	}

}
