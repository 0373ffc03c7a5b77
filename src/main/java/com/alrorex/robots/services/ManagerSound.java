/*
 * Plays game sounds through one shared lazily created instance: play fetches the libGDX Sound for
 * an EnumSound from the asset loader, plays it and logs the call.
 */
package com.alrorex.robots.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.alrorex.robots.dataResource.EnumSound;

public class ManagerSound {

    private static final String TAG = ManagerSound.class.getSimpleName();
    private static ManagerSound INSTANCE = null;
    private boolean enabled = true;

    private ManagerSound(){}

    public static ManagerSound getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ManagerSound();
        }
        return INSTANCE;
    }

    /**
     * Does nothing unless enabled is true; the Sound is looked up on every call rather than cached
     * here.
     */
    public void play(EnumSound sound) {
        if (enabled) {
            Sound soundToPlay = ManagerAssetLoader.getInstance().getSound(sound);

            Gdx.app.log(TAG, "Playing sound: " + sound.name());

            // Volume 1.0 is full volume; the returned id is only logged.
            long id = soundToPlay.play(1.0f);

            Gdx.app.log("SOUND", "Playing "+ sound.name() +", " + soundToPlay + ", " + id);
        }
    }
}
