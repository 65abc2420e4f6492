/*
 * Drives the app's three activities under Robolectric, against Service_1 and the settings server's
 * replacement. The tests check the song list, the player screen, the link screen, and how ads
 * follow the server's settings. Before each test, setUp creates the service, registers its binder
 * so that Activity_2's binding reaches it, and makes every media source 10000 ms long so that
 * percents map to round milliseconds. Tests click views by their index among the layout's
 * children. openWithSettings resets ad state and serves one settings file before it launches the
 * list.
 */
package com.velrovan.songs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class SongsTest
{
	/**
	 * These are child indexes: PLAY to CLOSE are Activity_2's buttons, and MORE is the list's
	 * button that opens Activity_3.
	 */
	private static final int PLAY = 3, PAUSE = 4, NEXT = 5, CLOSE = 6, MORE = 10;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<Service_1> serviceController;
	private Service_1 service;

	@Before
	public void setUp()
	{
		// The host's part: Android connects Activity_2's bindService to the running Service_1
		serviceController = Robolectric.buildService(Service_1.class).create();
		service = serviceController.get();
		// Without this, bindService from Activity_2 would find no service, and the service field
		// would not be the player the activity drives.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Service_1.class), service.onBind(null));
		// MediaInfo(10000, 0) gives every data source a 10000 ms duration and no preparation
		// delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	// Clicks the n-th view of the activity's layout, and gives the activity that it started
	private static Intent click(Activity activity, int n)
	{
		View layout = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((ViewGroup)layout).getChildAt(n).performClick());
		// This is null when the click started nothing, so PLAY and PAUSE clicks ignore the result.
		return shadowOf(activity).getNextStartedActivity();
	}

	private ActivityController<Activity_2> player(int index)
	{
		// The "index" extra selects the song, and setup runs the activity through create, start
		// and resume.
		return Robolectric.buildActivity(Activity_2.class, new Intent(app, Activity_2.class).putExtra("index", index)).setup();
	}

	private static void assertShown(Activity activity, int shownId, int goneId)
	{
		assertEquals(View.VISIBLE, activity.findViewById(shownId).getVisibility());
		assertEquals(View.GONE, activity.findViewById(goneId).getVisibility());
	}

	@Test
	public void startShowsTheListWhoseButtonsOpenASongOrMore() throws Exception
	{
		Activity list = Launch.launch();
		assertTrue(list instanceof Activity_1);
		Intent song = click(list, 4);
		assertEquals(Activity_2.class.getName(), song.getComponent().getClassName());
		assertEquals(4, song.getIntExtra("index", -1));
		assertEquals(Activity_3.class.getName(), click(list, MORE).getComponent().getClassName());
	}

	@Test
	public void playerShowsTheSongAndNextOpensTheNextButOnTheLast()
	{
		Activity_2 song = player(2).get();
		assertEquals(app.getString(R.string.title_03), ((TextView)song.findViewById(R.id.title)).getText().toString());
		assertEquals(app.getString(R.string.text_03), ((TextView)song.findViewById(R.id.text_1)).getText().toString());
		assertShown(song, R.id.play_button, R.id.pause_button);
		assertEquals(3, click(song, NEXT).getIntExtra("index", -1));
		// Index 9 is expected to be the last song, whose next button is hidden as INVISIBLE rather
		// than GONE.
		assertEquals(View.INVISIBLE, player(9).get().findViewById(R.id.next_button).getVisibility());
	}

	@Test
	public void playAndPauseGoThroughTheService()
	{
		Activity_2 song = player(0).get();
		click(song, PLAY);
		assertTrue(service.player.isPlaying());
		assertShown(song, R.id.pause_button, R.id.play_button);
		click(song, PAUSE);
		assertFalse(service.player.isPlaying());
		assertShown(song, R.id.play_button, R.id.pause_button);
	}

	@Test
	public void seekBarMovesPlaybackThatItFollowsToTheEnd()
	{
		Activity_2 song = player(0).get();
		SeekBar bar = song.findViewById(R.id.seek_bar);
		// The listener is called with fromUser true, as a drag would; idling runs the posted work,
		// and 40 percent of 10000 ms gives 4000.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
		shadowOf(getMainLooper()).idle();
		assertEquals(4000, service.player.getCurrentPosition());
		click(song, PLAY);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// From 4000 ms, one second of playing reaches 5000 ms, which is 50 percent; the tolerance
		// of 1 absorbs polling timing.
		assertEquals(50, bar.getProgress(), 1);
		// At the end it rewinds and shows play again
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		// Six more seconds pass the 10000 ms end, so completion must have rewound to 0.
		assertEquals(0, service.player.getCurrentPosition());
		assertShown(song, R.id.play_button, R.id.pause_button);
	}

	@Test
	public void closeFinishesAndStopsTheService()
	{
		ActivityController<Activity_2> controller = player(0);
		MediaPlayer mediaPlayer = service.player;
		click(controller.get(), CLOSE);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A zero next task time means the destroyed activity left no progress poll on the looper.
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime()); // no poll left
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertEquals(Service_1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		serviceController.destroy();
		// The player captured before closing reaches END only once the service itself is
		// destroyed, not when the activity unbinds.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
	}

	@Test
	public void linkButtonsOpenTheirLinksAndCloseFinishes()
	{
		Activity_3 links = Robolectric.buildActivity(Activity_3.class).setup().get();
		Intent view = click(links, 6);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(app.getString(R.string.link_07), view.getDataString());
		click(links, 10);
		assertTrue(links.isFinishing());
	}

	// Opens the list while the settings server holds these settings for app 310 (null: none)
	private Activity openWithSettings(String settings) throws Exception
	{
		GoogleAds.setupSetting(new JSONObject()); // no ads left from an earlier test, as in a new process
		// With null no file is written, so the server answers 404.
		if (settings != null)
			Files.writeString(folder.getRoot().toPath().resolve("310.json"), settings);
		HttpServer server = AppsServer.start(0, folder.getRoot().getPath());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		ShadowLog.clear();
		Activity list = Launch.launch();
		Launch.awaitAds();
		server.stop(0);
		return list;
	}

	private static String settings(String bannerId, boolean bannerEnabled)
	{
		// bannerId is inserted unescaped, so the empty string yields "banner_ads_id":"".
		return "{\"banner_ads_id\":\"" + bannerId + "\",\"banner_ads_enabled\":" + bannerEnabled
			+ ",\"interstitial_ads_id\":\"i-1\",\"interstitial_ads_enabled\":true}";
	}

	@Test
	public void adsFollowTheServersSettings() throws Exception
	{
		// Each case pairs settings with the expected Ads log: a missing file or invalid JSON gives
		// no ads, and a banner that is disabled or has an empty id leaves only the interstitial.
		String[][] cases = {{null, "[]"}, {"not json", "[]"}, {settings("b-1", true), "[banner b-1, interstitial i-1]"},
			{settings("b-1", false), "[interstitial i-1]"}, {settings("", true), "[interstitial i-1]"}};
		for (String[] c : cases)
		{
			Activity list = openWithSettings(c[0]);
			click(list, MORE);
			click(list, MORE); // the interstitial shows on every second navigation
			assertEquals(c[1], ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).toList().toString());
			// The admob container holds one child only when a banner was loaded.
			assertEquals(c[1].startsWith("[banner") ? 1 : 0, ((ViewGroup)list.findViewById(R.id.admob)).getChildCount());
		}
	}

}
