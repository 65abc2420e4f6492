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

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SongsTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<Service_1> serviceController;
	private Service_1 service;

	@Before
	public void setUp()
	{
		// The host's part: Android connects Activity_2's bindService to the running Service_1
		serviceController = Robolectric.buildService(Service_1.class).create();
		service = serviceController.get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Service_1.class), service.onBind(null));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	private static View child(Activity activity, int n)
	{
		return ((ViewGroup)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(n);
	}

	private static Intent click(Activity activity, View button)
	{
		assertTrue(button.performClick());
		return shadowOf(activity).getNextStartedActivity();
	}

	private ActivityController<Activity_2> player(int index)
	{
		return Robolectric.buildActivity(Activity_2.class, new Intent(app, Activity_2.class).putExtra("index", index)).setup();
	}

	private static void assertShown(Activity activity, int shownId, int goneId)
	{
		assertEquals(View.VISIBLE, activity.findViewById(shownId).getVisibility());
		assertEquals(View.GONE, activity.findViewById(goneId).getVisibility());
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheSongList()
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Activity_1.class.getName(), launch.getComponent().getClassName());
		Activity_1 list = Robolectric.buildActivity(Activity_1.class, launch).setup().get();
		assertEquals(app.getString(R.string.title_03), ((TextView)child(list, 2)).getText().toString());
		assertTrue(list.findViewById(R.id.admob) instanceof ViewGroup);
	}

	@Test
	public void songButtonOpensItsPlayerAndMoreOpensTheLinks()
	{
		Activity_1 list = Robolectric.buildActivity(Activity_1.class).setup().get();
		Intent song = click(list, child(list, 4));
		assertEquals(Activity_2.class.getName(), song.getComponent().getClassName());
		assertEquals(4, song.getIntExtra("index", -1));
		assertEquals(Activity_3.class.getName(), click(list, child(list, 10)).getComponent().getClassName());
	}

	@Test
	public void playerShowsTheSongAndNoNextOnTheLast()
	{
		Activity_2 song = player(3).get();
		assertEquals(app.getString(R.string.title_04), text(song, R.id.title));
		assertEquals(app.getString(R.string.text_04), text(song, R.id.text_1));
		assertShown(song, R.id.play_button, R.id.pause_button);
		assertEquals(View.VISIBLE, song.findViewById(R.id.next_button).getVisibility());
		assertEquals(View.INVISIBLE, player(9).get().findViewById(R.id.next_button).getVisibility());
	}

	@Test
	public void playAndPauseGoThroughTheService()
	{
		Activity_2 song = player(0).get();
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(service.player).getState());
		song.findViewById(R.id.play_button).performClick();
		assertTrue(service.player.isPlaying());
		assertShown(song, R.id.pause_button, R.id.play_button);
		song.findViewById(R.id.pause_button).performClick();
		assertFalse(service.player.isPlaying());
		assertShown(song, R.id.play_button, R.id.pause_button);
	}

	@Test
	public void seekBarMovesPlaybackAndFollowsIt()
	{
		Activity_2 song = player(0).get();
		SeekBar bar = song.findViewById(R.id.seek_bar);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
		shadowOf(getMainLooper()).idle();
		assertEquals(4000, service.player.getCurrentPosition());
		song.findViewById(R.id.play_button).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(50, bar.getProgress(), 1);
	}

	@Test
	public void endOfTrackRewindsAndShowsPlay()
	{
		Activity_2 song = player(0).get();
		song.findViewById(R.id.play_button).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(0, service.player.getCurrentPosition());
		assertShown(song, R.id.play_button, R.id.pause_button);
	}

	@Test
	public void nextOpensTheNextSong()
	{
		Activity_2 song = player(2).get();
		Intent next = click(song, song.findViewById(R.id.next_button));
		assertEquals(Activity_2.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("index", -1));
	}

	@Test
	public void closeFinishesAndStopsTheService()
	{
		ActivityController<Activity_2> controller = player(0);
		MediaPlayer mediaPlayer = service.player;
		child(controller.get(), 6).performClick();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertEquals(Service_1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		serviceController.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
	}

	@Test
	public void linkButtonsOpenTheirLinksAndCloseFinishes()
	{
		Activity_3 links = Robolectric.buildActivity(Activity_3.class).setup().get();
		Intent view = click(links, child(links, 6));
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(app.getString(R.string.link_07), view.getDataString());
		child(links, 10).performClick();
		assertTrue(links.isFinishing());
	}

}
