/*
 * Plays app assets through one MediaPlayer held by a bound service. A client binds, gets the
 * instance through MusicBinder and calls setTrack first; play, seek, getProgress and
 * setOnCompletionListener then act on the prepared player, and onDestroy releases it.
 */
package com.velrovan.songs;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

public class Service_1 extends Service
{
	public class MusicBinder extends Binder
	{
		public Service_1 getService()
		{
			return Service_1.this;
		}

	}

	MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent)
	{
		return new MusicBinder();
	}

	public void setTrack(String path)
	{
		// Frees the previous track's player so that only one holds native resources; the new one
		// is prepared synchronously before setTrack returns.
		release();
		player = new MediaPlayer();
		try (AssetFileDescriptor fd = getAssets().openFd(path))
		{
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.prepare();
		}

		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
	{
		player.setOnCompletionListener(listener);
	}

	public boolean play()
	{
		player.start();
		return true;
	}

	public boolean pause()
	{
		if (player == null)
			return false;

		if (player.isPlaying())
			player.pause();
		return true;
	}

	// Position in percent of the track
	public void seek(int percent)
	{
		// Multiplying before dividing keeps precision: at 10000 ms and 40 percent, 400000 / 100
		// gives 4000 ms.
		player.seekTo(player.getDuration() * percent / 100);
	}

	public int getProgress()
	{
		int duration = player.getDuration();
		// A duration of zero or less gives 0, which avoids division by zero; 5000 ms of 10000
		// gives 50.
		return duration > 0 ? player.getCurrentPosition() * 100 / duration : 0;
	}

	private void release()
	{
		if (player != null)
			player.release();
		player = null;
	}

	@Override
	public void onDestroy()
	{
		release();
		super.onDestroy();
	}

}
