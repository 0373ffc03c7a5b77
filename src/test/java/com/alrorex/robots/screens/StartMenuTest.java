/*
 * Plays one game through in order: each test starts on the screen the previous one left, so the
 * tests cannot run alone or out of order. The splash hands over to the start menu, a weapon is
 * chosen, START opens the loading screen, a tap once loading is done opens the level, and a resume
 * call sends the game back through the splash.
 */
package com.alrorex.robots.screens;

import static com.alrorex.robots.GameDriver.call;
import static com.alrorex.robots.GameDriver.screen;
import static com.alrorex.robots.GameDriver.tap;
import static com.alrorex.robots.GameDriver.waitForScreen;
import static com.alrorex.robots.GameDriver.waitFrames;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.alrorex.robots.GameDriver;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerProfile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Start, start menu, loading, resume; one game played through in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartMenuTest {

	@BeforeAll
	static void startGame() {
		GameDriver.start();
	}

	@AfterAll
	static void stopGame() throws InterruptedException {
		GameDriver.stop();
	}

	@Test
	@Order(1)
	void splashGivesWayToTheStartMenuWhichSavesTheScores() {
		assertInstanceOf(SplashScreen.class, screen());
		waitForScreen(AlphaScreen.class, 10);

		// The start menu's scores file is read with libGDX Json as an untyped Array, so its
		// elements are compared as boxed values.
		Array<?> scores = new Json().fromJson(Array.class, Gdx.files.local("scores"));
		assertEquals(10, scores.size);
		assertEquals(0, scores.first());
	}

	@Test
	@Order(2)
	void weaponChoiceAndStartOpenTheLoadingScreen() {
		// Blunder IHS, the second weapon box
		tap(500, 195);
		assertEquals(EnumWeapon.SHOTGUN, call(() -> ManagerProfile.getInstance().getProfile().getSelectedWeapon()));

		// START, and at once a tap on the loading screen before it is done
		call(() -> {
			Gdx.input.getInputProcessor().touchDown(550, 420, 0, 0);
			Gdx.input.getInputProcessor().touchDown(400, 240, 0, 0);
			return null;
		});
		waitFrames(10);
		// Ten frames later the screen is still the loading screen, so the early tap did not skip
		// loading.
		assertInstanceOf(LoadingScreen.class, screen());
		assertTrue(call(() -> ManagerAssetLoader.getInstance().getLoadedAtlases().contains("pages")));
	}

	@Test
	@Order(3)
	void aTapAfterDoneOpensTheLevelWithTheChosenWeapon() {
		// Loading has had the whole previous test to finish, so this tap is the one that leaves
		// it.
		tap(400, 240);
		waitForScreen(LevelScreen.class, 5);
		LevelScreen level = (LevelScreen) screen();
		assertEquals(EnumLevel.LEVEL_CITY_A, level.type);
		// The first actor of the level carries the weapon picked on the start menu.
		assertEquals(EnumWeapon.SHOTGUN, call(() -> level.getActorsArray().get(0).getWeapon().getWeaponType()));
	}

	@Test
	@Order(4)
	void resumeReturnsToTheSplashAndThenTheStartMenu() {
		// as the backend calls it when the window comes back
		call(() -> {
			GameDriver.game().resume();
			return null;
		});
		waitForScreen(SplashScreen.class, 2);
		waitForScreen(AlphaScreen.class, 10);
	}
}
