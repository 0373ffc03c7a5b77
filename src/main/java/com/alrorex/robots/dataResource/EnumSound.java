package com.alrorex.robots.dataResource;

/**
 * Enumerated list with paths for every sound used in the game
 *
 */
public enum EnumSound {
	/**
	 * Paths are relative to the asset root and are looked up through fileName.
	 */
	SOUND_PISTOL("sound/pistol.ogg"),
	SOUND_SMG("sound/smg.ogg"),
	SOUND_SHOTGUN("sound/shotgun.ogg"),
	SOUND_RELOAD("sound/reload.ogg"),
	SOUND_IMPACT("sound/impact.ogg"),
	SOUND_JUMP("sound/jump.ogg"),
	SOUND_PICKUP("sound/pickup.ogg"), 
	SOUND_DEATH("sound/death.ogg"), 
	SOUND_SPLASH("sound/splash.ogg")
	;
	
	/**
	 * The same path string is used both to load and to play the sound.
	 */
	public final String fileName;

	EnumSound(String fileName) {
		this.fileName = fileName;
	}

}
