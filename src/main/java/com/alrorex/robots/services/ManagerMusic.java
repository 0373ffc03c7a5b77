/*
 * Plays one looping track at a time: play disposes any current track before loading the new one,
 * stop releases it, and fadeOut lowers its volume in steps through a libGDX Timer task until it
 * reaches zero and the track is stopped.
 */
package com.alrorex.robots.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Timer;
import com.alrorex.robots.dataResource.EnumMusic;

/**
 * Allows for dynamic loading and management of music files.
 */
public class ManagerMusic {
	private static final String TAG = ManagerMusic.class.getSimpleName();

	// ///////////////////// SINGLETON PATTERN
	private static ManagerMusic INSTANCE = null;

	private Music musicPlaying;

	private ManagerMusic() {
	}

	public static ManagerMusic getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ManagerMusic();
		}
		return INSTANCE;
	}

	// ///////////////////// METHODS

	/**
	 * Can handle loading and playing of a new music file. Will unload and
	 * cleanup all others
	 * 
	 * @param music
	 */
	public void play(EnumMusic music) {
		Gdx.app.log(TAG, "Stopping before play");
		// Cancels any pending fade and clears the flag, so a fade started for the old track cannot
		// lower or stop the new one.
		fadeOutTask.cancel();
		fadeout = false;
		stop();
		Gdx.app.log(TAG, "Playing music: " + music.name());
		FileHandle musicFile = Gdx.files.internal(music.fileName);
		musicPlaying = Gdx.audio.newMusic(musicFile);
		musicPlaying.setLooping(true);
		musicPlaying.setVolume(1f);
		musicPlaying.play();
	}

	private boolean fadeout = false;
	private Timer.Task fadeOutTask = new Timer.Task() {

		@Override
		public void run() {
			Gdx.app.log(TAG, "FADEOUT");
			if (musicPlaying != null && fadeout == true) {
				// Each run lowers the volume by 0.05 and reschedules itself 0.1 s later, so from
				// full volume the fade takes about twenty steps, roughly two seconds.
				float vol = musicPlaying.getVolume() - 0.05f;
				if (vol > 0) {
					musicPlaying.setVolume(vol);
					Timer.schedule(fadeOutTask, 0.1f);
				} else {
					Gdx.app.log(
							"",
							"Stopping music from fadeout");
					fadeout = false;
					stop();
				}
			}
		};
	};

	public void fadeOut() {
		fadeout = true;
		fadeOutTask.cancel();
		Timer.schedule(fadeOutTask, 0.0f);
	}

	public void stop() {
		if (musicPlaying != null) {
			Gdx.app.log(TAG, "Stopping current music");
			musicPlaying.stop();
			musicPlaying.dispose();
			musicPlaying = null;
		}

	}

}
