/*
 * Hub screen shown before a level: it draws the "city_0" backdrop from the "pages" atlas stretched
 * over the display, then a PreviewActor, then a HubOverlay. It takes input itself instead of
 * through the stage. Touches from the first pointer are turned into bottom-left-origin points and
 * passed to overlay.check, and a release sends a point outside the display. The level type given
 * to the constructor is carried into the LoadingScreen by travelToLevel, while returnToMap goes
 * back to MenuScreen.
 */
package com.alrorex.robots.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.RobotsGame;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.ui.HubOverlay;
import com.alrorex.robots.ui.PreviewActor;

public class HubScreen extends AbstractScreen implements InputProcessor {
	// Used to make up for different ratios of actual to ideal screen sizes
	private static final float ANCHOR_ACTOR_X = 450f / SCREEN_TO_IDEAL_RATIO_X;
	private static final float ANCHOR_ACTOR_Y = 110f / SCREEN_TO_IDEAL_RATIO_Y;

	HubOverlay overlay;
	EnumLevel levelType;
	PreviewActor previewActor;
	TextureAtlasSet textureAtlasSetUi;
	TextureAtlasSet textureAtlasSetBackdrop;

	public HubScreen(RobotsGame game, EnumLevel type) {
		super(game);
		levelType = type;

		// Set up objects we need local access to.
		batch = getBatch();

		previewActor = new PreviewActor(1, 2, 0, "SMG_0", new Vector2(ANCHOR_ACTOR_X, ANCHOR_ACTOR_Y));

		// Get ui atlas
		textureAtlasSetUi = ManagerAssetLoader.getInstance().getTextureAtlasSet("menu_ui");

		// Create paralax atlas
		ManagerAssetLoader.getInstance().createTextureAtlasSet("pages");
		textureAtlasSetBackdrop = ManagerAssetLoader.getInstance().getTextureAtlasSet("pages");

		// Clear Glz screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
	}

	@Override
	public void show() {
		super.show();

		// Set up overlay using proper render
		overlay = new HubOverlay(this);

		// Used in touchDown, touchUp, etc;
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public String getLevelAtlasName() {
		return "ui";
	}

	// #######################################################################
	// Game Loop
	// #######################################################################
	@Override
	public void loopRender(float delta) {
		// clear the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();

		// Draw Panel
		TextureRegion panel = textureAtlasSetBackdrop.getRegion("paralax", "city_0");
		batch.draw(panel, 0, 0, DISPLAY_WIDTH, DISPLAY_HEIGHT);

		// Draw Actor
		previewActor.render(batch);

		// Draw Overlay
		overlay.render(batch);

		batch.end();
	}

	// #######################################################################
	// Actions
	// #######################################################################
	public void returnToMap() {
		game.setScreen(new MenuScreen(game));
	}

	public void travelToLevel() {
		// Define which atlas's we need to wait for
		Array<String> atlases = new Array<String>();
		atlases.add("pages");

		// Choose the next screen
		game.setScreen(new LoadingScreen(game, atlases, LevelScreen.class, levelType));
	}

	// ########################################################################
	// InputProcessor
	// ########################################################################
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// For any pointer other than 0 createClick returns null, and that null is passed to
		// overlay.check unchanged.
		Vector2 click = createClick(screenX, screenY, pointer, true);
		overlay.check(click);
		// Returning false reports the event as not handled.
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector2 click = createClick(screenX, screenY, pointer, true);
		overlay.check(click);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Off-screen position
		Vector2 click = new Vector2(-100f, -100f);
		overlay.check(click);
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Converts the top-left origin of input to the bottom-left origin used for drawing; with
	 * DISPLAY_HEIGHT 480, y = 100 gives |100 - 480| = 380.
	 */
	private Vector2 createClick(int x, int y, int pointer, boolean invertY) {
		if (pointer != 0) {
			return null;
		} else {
			if (invertY) {
				return new Vector2(x, Math.abs(y - DISPLAY_HEIGHT));
			} else {
				return new Vector2(x, y);
			}
		}
	}
}
