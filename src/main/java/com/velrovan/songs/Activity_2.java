/*
 * Plays one catalogue track, chosen by the "index" extra, through Service_1, and mirrors its
 * position on a seek bar. onCreate fills the title and text from the Item, then binds to and
 * starts the service. When the connection arrives, the track path is handed to the service and a
 * completion listener is registered. A handler loop polls the service every 250 ms to move the
 * seek bar, and user drags are sent back through seek. onDestroy stops the loop, then unbinds and
 * stops the service. Next opens a new instance of this activity with index + 1.
 */
package com.velrovan.songs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class Activity_2 extends AppCompatActivity
{
	private TextView title;
	private TextView text1;
	private SeekBar seekBar;
	private View playButton;
	private View pauseButton;
	private View nextButton;

	/**
	 * Created as the activity is constructed on the main thread, so the polling Runnable it posts
	 * runs on the UI thread and may touch views.
	 */
	private Handler handler = new Handler();

	/**
	 * Kept so that onDestroy stops the same service that onCreate started.
	 */
	private Intent musicIntent;
	private boolean bound;
	private ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// The extra is read again here because this callback arrives asynchronously after
			// onCreate returns.
			int index = getIntent().getIntExtra("index", 0);
			Activity_1.Item item = Activity_1.items[index];

			Service_1.MusicBinder binder = (Service_1.MusicBinder)service;
			service1 = binder.getService();
			service1.setTrack(item.path);
			service1.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					// When the track ends, it rewinds to the start and reuses the pause handler so
					// the play button shows again. The handler ignores its View argument, so null
					// is passed.
					service1.seek(0);
					onPauseClick(null);
				}

			});
			bound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			bound = false;
		}

	};

	private Service_1 service1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_2);

		seekBar = findViewById(R.id.seek_bar);
		playButton = findViewById(R.id.play_button);
		pauseButton = findViewById(R.id.pause_button);
		nextButton = findViewById(R.id.next_button);

		int index = getIntent().getIntExtra("index", 0);
		Activity_1.Item item = Activity_1.items[index];

		// With ten items, index 9 gives 10 >= 10 and hides next, so onNextClick never builds index
		// 10.
		if (index + 1 >= Activity_1.items.length)
			nextButton.setVisibility(View.INVISIBLE);

		title = findViewById(R.id.title);
		title.setText(item.titleResID);

		text1 = findViewById(R.id.text_1);
		text1.setText(item.text1ResID);

		seekBar.setProgress(0);
		// Progress runs from 0 to 100. The same value goes to service1.seek and comes back from
		// getProgress, so both must use this scale.
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The polling loop's setProgress calls arrive with fromUser false, so only real
				// drags reach the player and polling does not feed back into it.
				if (fromUser)
					service1.seek(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}

		});

		// Guards against binding and starting the service a second time.
		if (!bound && musicIntent == null)
		{
			musicIntent = new Intent(this, Service_1.class);
			bindService(musicIntent, connection, Context.BIND_AUTO_CREATE);
			// Started as well as bound, so the service keeps running after the binding is dropped
			// until stopService in onDestroy.
			startService(musicIntent);
		}

		// Poll the playback position every 250 ms
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// service1 stays null until the connection arrives, so early ticks only reschedule
				// the loop.
				if (service1 != null)
					seekBar.setProgress(service1.getProgress());
				// Re-posts itself, so the loop runs until onDestroy removes the handler's
				// callbacks.
				handler.postDelayed(this, 250);
			}

		});

		GoogleAds.setup(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Removes the pending tick before unbinding, so the loop no longer reads the service or
		// updates the seek bar.
		handler.removeCallbacksAndMessages(null);
		unbindService(connection);
		stopService(musicIntent);

		service1 = null;
	}

	public void onPlayClick(View v)
	{
		// The buttons swap only when the service reports success by returning true.
		if (service1.play())
		{
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		}

	}

	public void onPauseClick(View v)
	{
		if (service1.pause())
		{
			pauseButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
		}

	}

	public void onCloseClick(View v)
	{
		finish();
	}

	public void onNextClick(View v)
	{
		// Each press stacks a new instance with the next index on top of this one, and this screen
		// stays open beneath it.
		int index = getIntent().getIntExtra("index", 0);

		Intent intent = new Intent(this, Activity_2.class);
		intent.putExtra("index", index + 1);
		startActivity(intent);
		GoogleAds.showInterstitial();

		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
