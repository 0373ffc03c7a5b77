/*
 * Menu screen that creates the "menu_ui" and "alpha" atlas sets, then each frame draws the alpha
 * background stretched over the display with an AlphaOverlay on top. Building it resets the
 * profile's selected weapon to PISTOL and starts the menu music. travelToLevel hands off to a
 * LoadingScreen that waits for the "pages" atlas before opening LevelScreen on LEVEL_CITY_A.
 */
package com.alrorex.robots.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.RobotsGame;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.dataResource.EnumMusic;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerMusic;
import com.alrorex.robots.services.ManagerProfile;
import com.alrorex.robots.ui.AlphaOverlay;

public class AlphaScreen extends AbstractScreen {
	AlphaOverlay overlay;
	TextureRegion backgroud;

	public AlphaScreen(RobotsGame game) {
		super(game);

		// Create ui atlas
		ManagerAssetLoader.getInstance().createTextureAtlasSet("menu_ui");
		ManagerAssetLoader.getInstance().createTextureAtlasSet("alpha");

		// The lookup depends on the "alpha" set created two lines above.
		backgroud = ManagerAssetLoader.getInstance().getTextureAtlasSet("alpha").getRegion("alpha", "background");
		// Set up objects we need local access to;
		batch = getBatch();

		// Default weapon
		selectWeapon(EnumWeapon.PISTOL);

		// Start music
		ManagerMusic.getInstance().play(EnumMusic.MUSIC_MENU);
	}

	public void selectWeapon(EnumWeapon weapon) {
		ManagerProfile.getInstance().getProfile().setSelectedWeapon(weapon);
	}

	public void travelToLevel() {
		// Define which atlas's we need to wait for
		Array<String> atlases = new Array<String>();
		atlases.add("pages");

		// Choose the next screen
		game.setScreen(new LoadingScreen(game, atlases, LevelScreen.class, EnumLevel.LEVEL_CITY_A));
	}

	@Override
	public String getLevelAtlasName() {
		// This screen names no level atlas.
		return null;
	}

	@Override
	public void show() {
		super.show();
		// The overlay is built in show rather than the constructor, so loopRender depends on show
		// having run first, which Game.setScreen does before rendering.
		overlay = new AlphaOverlay(this);
	}

	// #######################################################################
	// Game Loop
	// #######################################################################
	@Override
	public void loopRender(float delta) {
		// clear the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();

		// Draw Background
		batch.draw(backgroud, 0, 0, DISPLAY_WIDTH, DISPLAY_HEIGHT);

		// Draw Overlay
		overlay.render(batch);

		batch.end();
	}
}
