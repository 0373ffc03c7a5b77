package com.alrorex.robots;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.alrorex.robots.screens.MenuScreen;
import com.alrorex.robots.screens.SplashScreen;
import com.alrorex.robots.services.ManagerProfile;

/**
 * The game's entry point; startOnMap only picks the first screen, everything else in create() runs
 * the same either way.
 */
public class RobotsGame extends Game {

	/** Whether the first screen is the campaign map instead of the splash **/
	private final boolean startOnMap;

	public RobotsGame(boolean startOnMap) {
		this.startOnMap = startOnMap;
	}

	@Override
	public void create() {
		// Box2D's natives must be loaded before any shape exists; EnumPlatform builds its shapes
		// when the enum loads, which new Profile() already triggers.
		Box2D.init();

		// Read the saved profile, getProfile() is null until then
		ManagerProfile.getInstance().retrieveProfile();

		// The profile is read by now, so either first screen can use getProfile().
		setScreen(startOnMap ? new MenuScreen(this) : new SplashScreen(this));
	}
}
