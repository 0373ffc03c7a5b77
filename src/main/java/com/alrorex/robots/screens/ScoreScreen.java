/*
 * Shows the end-of-game score over a background and offers to replay or to go back to AlphaScreen.
 * Constructing the screen records the current in-game score with ManagerScores. show then creates
 * the overlay that loopRender draws, so show must run before the first render.
 */
package com.alrorex.robots.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.RobotsGame;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerPlayerIngame;
import com.alrorex.robots.services.ManagerScores;
import com.alrorex.robots.ui.ScoreOverlay;

public class ScoreScreen extends AbstractScreen {

ScoreOverlay overlay;
RobotsGame game;
TextureRegion backgroud;

	public ScoreScreen(final RobotsGame game) {
		super(game);
		this.game=game;
		ManagerAssetLoader.getInstance().createTextureAtlasSet("alpha");
		ManagerAssetLoader.getInstance().createTextureAtlasSet("menu_ui");
		backgroud = ManagerAssetLoader.getInstance().getTextureAtlasSet("alpha").getRegion("alpha", "background");

		batch = getBatch();
		// Runs in the constructor, so each new ScoreScreen adds exactly one score entry.
		ManagerScores.getInstance().addEntry(ManagerPlayerIngame.getInstance().getScoreInt());

	}

	@Override
	public void show() {
		super.show();
		overlay = new ScoreOverlay(this);
	}

	@Override
	public String getLevelAtlasName() {
		return null;
	}

	@Override
	public void loopRender(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(backgroud, 0, 0, DISPLAY_WIDTH, DISPLAY_HEIGHT);
		overlay.render(batch);
		batch.end();
	}

	/**
	 * Restarts at LEVEL_CITY_A through LoadingScreen, passing only the pages atlas name.
	 */
	public void playAgain() {
		Array<String> atlases = new Array<String>();
		atlases.add("pages");
		game.setScreen(new LoadingScreen(game, atlases, LevelScreen.class, EnumLevel.LEVEL_CITY_A));
	}

	public void backToMenu() {
		game.setScreen(new AlphaScreen(game));
	}

}
