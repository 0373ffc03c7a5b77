/*
 * Base for the game's screens: it builds a Stage on an ExtendViewport of 100 by 60 world units,
 * registers itself with ManagerFlash as the current screen, and creates a SpriteBatch lazily on
 * request. Each frame render calls five hooks in a fixed order (render, input, move, physics,
 * finish), and subclasses override only the ones they need. hide calls dispose, which releases the
 * stage and any batch that was created. resume always schedules a switch to SplashScreen.
 */
package com.alrorex.robots.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.alrorex.robots.RobotsGame;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerFlash;

import java.util.Comparator;
import java.util.Random;

public abstract class AbstractScreen implements Screen {
	// Global constants
	public static final int GAME_VIEWPORT_WIDTH = 100;
	public static final int GAME_VIEWPORT_HEIGHT=60;

	// Global ratios
	public static final float RATIO_X = 0.125f;
	public static final float RATIO_Y = 0.125f;

	// Global vars
	private static final String TAG = AbstractScreen.class.getSimpleName();
	/**
	 * These are set once when the class loads, so they keep the display size of that moment and
	 * don't follow later resizes; Gdx.graphics must be ready before any screen class is loaded.
	 */
	public static final int DISPLAY_WIDTH = Gdx.graphics.getWidth();
	public static final int DISPLAY_HEIGHT = Gdx.graphics.getHeight();
	/**
	 * This is the ratio of an 800x480 ideal size to the real display; for example, a display 1600
	 * wide gives 800/1600 = 0.5.
	 */
	public static final float SCREEN_TO_IDEAL_RATIO_X = 800f / DISPLAY_WIDTH;
	public static final float SCREEN_TO_IDEAL_RATIO_Y = 480f / DISPLAY_HEIGHT;

	// Global to all screens
	public static Random random = new Random();

	// Local
	protected SpriteBatch batch;
	protected final Stage stage;
	protected final RobotsGame game;
	private Comparator<Actor> comparator_Actor;

	public AbstractScreen(RobotsGame game) {
		this.game = game;

		// Setup stage
		int width = GAME_VIEWPORT_WIDTH;
		int height = GAME_VIEWPORT_HEIGHT;
		Gdx.app.log(TAG, "INITING STAGE WITH: " + width + ", " + height);

		// SET AS CURRENT SCREEN
		ManagerFlash.getInstance().setScreen(this);

		// Actor Comparator
		comparator_Actor = new Comparator<Actor>() {
			@Override
			public int compare(Actor o1, Actor o2) {
				// Actors are ordered by name, so every actor on the stage needs a non-null name
				// before sortActors, because compareTo is called on it.
				String z1 = o1.getName();
				String z2 = o2.getName();
				return z1.compareTo(z2);
			}
		};

		// The 100x60 size is the minimum world size, and ExtendViewport lengthens one axis to
		// match the window's aspect ratio.
		stage = new Stage(new ExtendViewport(width, height));
		Gdx.app.log(TAG, "STAGE ACTUAL: " + stage.getWidth() + ", " + stage.getHeight());
	}

	protected String getName() {
		return this.getClass().getSimpleName();
	}

	public abstract String getLevelAtlasName();

	public Stage getStage() {
		return stage;
	}

	/**
	 * Sorts the stage's actor array in place by name; the stage draws actors in array order, so
	 * later names end up on top.
	 */
	public void sortActors() {
		Array<Actor> arr = stage.getActors();
		arr.sort(comparator_Actor);
	}

	public SpriteBatch getBatch() {
		// The batch is created on first call; subclasses store the result in batch from their
		// constructors.
		if (batch == null) {
			batch = new SpriteBatch();
		}
		return batch;
	}

	// ########################################################################
	// Screen Api
	// ########################################################################
	@Override
	public void show() {
		Gdx.app.log(TAG, "Showing screen: " + getName());

		// Set the stage to handle input events
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void resize(int width, int height) {
		Gdx.app.log(TAG, "Resizing screen: " + getName() + " to: " + width + " x " + height);
	}

	@Override
	public void render(float delta) {
		// Every subclass relies on this order, in which drawing for a frame happens before that
		// frame's input, movement and physics.
		loopRender(delta);
		loopInput(delta);
		loopMove(delta);
		loopPhysics(delta);
		loopFinish(delta);
	}

	public void loopRender(float delta) {
	}

	public void loopInput(float delta) {
	}
	
	public void loopMove(float delta) {
	}

	public void loopPhysics(float delta) {
	}
	
	public void loopFinish(float delta) {
	}

	@Override
	public void hide() {
		Gdx.app.log(TAG, "Hiding screen: " + getName());
		Gdx.app.log(TAG, "Graphics used: " + ManagerAssetLoader.getInstance().showAllLoadedGraphics());

		// Dispose stage and screen specific assets
		dispose();
	}

	@Override
	public void pause() {
		Gdx.app.log(TAG, "Pausing screen: " + getName());
	}

	@Override
	public void resume() {
		Gdx.app.log("EVENT", "Resuming app");
		returnToSplash();
	}

	public void returnToSplash() {
		// Need to do this as might resume in the render loop, so schedule for next loop
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// This runs on the next loop iteration, and the current screen's hide then
				// disposes it.
				game.setScreen(new SplashScreen(game));
			}
		});
	}

	@Override
	public void dispose() {
		Gdx.app.log(TAG, "Disposing screen: " + getName());

		// Perform any necessary resource cleanup
		if (stage != null) {
			stage.dispose();
		}

		// Dispose Spritebatch
		if (batch != null) {
			batch.dispose();
		}
	}
}
