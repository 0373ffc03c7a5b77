package com.alrorex.robots;

import com.badlogic.gdx.utils.Array;

public class MyAnimation {
	/** Play modes for the animation. */
	static public final int NORMAL = 0, LOOP = 2;

	public final float frameDuration; 
	public final float animationDuration; 
	final Array<String[]> keyFrameRegionNames; 
			
	private int playMode;
    
    /**
     * Total duration is frames times frameDuration, e.g. 4 frames at 0.1 gives 0.4; an empty array
     * gives zero.
     */
    public MyAnimation (float frameDuration, Array<String[]> keyFrameRegionNames, int playType) {
        this.frameDuration = frameDuration;
        animationDuration = keyFrameRegionNames.size * frameDuration;
        this.keyFrameRegionNames = keyFrameRegionNames;
        this.playMode = playType;
    }

	/** Returns the region names of the frame that should be displayed at the specified time.
	 * @see #getKeyFrameIndex(float) */
	public String[] getKeyFrameName (float stateTime) {
		int frameNumber = getKeyFrameIndex(stateTime);
		return keyFrameRegionNames.get(frameNumber);
	}

	/** Returns the current frame number for the play mode. Assumes that {@link #frameDuration} > 0. */
	public int getKeyFrameIndex (float stateTime) {
		// A single frame skips the division, so frameDuration may be zero here.
		if (keyFrameRegionNames.size == 1) return 0;

		int frameNumber = (int)(stateTime / frameDuration);
		// Any mode other than LOOP or NORMAL returns the raw index, which can run past the array
		// end.
		switch (playMode) {
		case LOOP:
			// LOOP wraps, e.g. time 0.55 at 0.1 per frame with 4 frames gives frame 5 % 4 = 1.
			frameNumber = frameNumber % keyFrameRegionNames.size;
			break;
		case NORMAL:
			// NORMAL holds the last frame once time passes the animation length.
			frameNumber = Math.min(keyFrameRegionNames.size - 1, frameNumber);
			break;
		}

		return frameNumber;
	}
}
