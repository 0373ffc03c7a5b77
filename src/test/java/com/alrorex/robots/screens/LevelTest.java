/*
 * Plays one level session through the real input path and the HUD manager. The tests run in a
 * fixed order because each starts from the screen, lives, ammunition and score the previous one
 * left. Actor 0 is the player and actor 1 the bot; helpers read their state through copies taken
 * on the render thread and move them with place, which also stops and wakes the body. Dice that
 * always roll zero replace the random source only while a choice is drawn, and the real one is
 * then restored. The last tests leave the level, lose a fresh one and check the saved score table.
 */
package com.alrorex.robots.screens;

import static com.alrorex.robots.GameDriver.call;
import static com.alrorex.robots.GameDriver.key;
import static com.alrorex.robots.GameDriver.press;
import static com.alrorex.robots.GameDriver.release;
import static com.alrorex.robots.GameDriver.run;
import static com.alrorex.robots.GameDriver.tap;
import static com.alrorex.robots.GameDriver.waitForScreen;
import static com.alrorex.robots.GameDriver.waitFrames;
import static com.alrorex.robots.GameDriver.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.alrorex.robots.GameDriver;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.domain.ActorState;
import com.alrorex.robots.gameObject.Actor2d;
import com.alrorex.robots.services.ManagerPlayerIngame;
import com.alrorex.robots.services.ManagerScores;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/** The level, played from the start menu with the keys and touches a user gives. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LevelTest {
	static LevelScreen level;
	static final ManagerPlayerIngame HUD = ManagerPlayerIngame.getInstance();

	@BeforeAll
	static void startGame() {
		GameDriver.start();
		// the bot's weapon is drawn with these dice: it gets the first, the semi-automatic pistol
		MathUtils.random = zeros();
		level = GameDriver.enterLevel();
		// Real dice again, so the rest of the session is not pinned.
		MathUtils.random = new RandomXS128();
	}

	/** Dice that always roll the first choice. */
	static Random zeros() {
		// Only nextInt(int) is overridden; other draws keep Random's own behaviour.
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
	}

	@AfterAll
	static void stopGame() throws InterruptedException {
		GameDriver.stop();
	}

	static Actor2d actor(int index) {
		return call(() -> level.getActorsArray().get(index));
	}

	static Vector2 pos(Actor2d actor) {
		// A copy, so later frames cannot change the value before the test compares it.
		return call(() -> actor.getState().getPos().cpy());
	}

	static Vector2 vel(Actor2d actor) {
		return call(() -> actor.getState().getVel().cpy());
	}

	static void place(Actor2d actor, float x, float y) {
		run(() -> {
			actor.setPosition(x, y);
			actor.stopBody();
			// wakes the body, which Box2D lets sleep while it stands still
			actor.applyImpulse(0, 0);
		});
	}

	/** The player alone on the middle ledge, the bot far right, out of his sight. */
	static Actor2d playerAlone() {
		place(actor(1), 100, 40);
		place(actor(0), 35, 15);
		// Twenty frames let him land and settle before a test measures from here.
		waitFrames(20);
		return actor(0);
	}

	static int stageActors() {
		// Projectiles appear here as stage actors, so a rising count shows that a shot left the
		// weapon.
		return call(() -> level.getStage().getActors().size);
	}

	@Test
	@Order(1)
	void playerMovesJumpsAndShootsWithTheKeys() {
		Actor2d player = playerAlone();
		float x = pos(player).x;
		// Held for 15 frames, a quarter second at 60 frames a second, D must carry him more than
		// two units.
		key(Keys.D, 15);
		assertTrue(pos(player).x > x + 2, "D moves right");
		player = playerAlone();
		x = pos(player).x;
		key(Keys.A, 15);
		assertTrue(pos(player).x < x - 2, "A moves left");

		player = playerAlone();
		float y = pos(player).y;
		key(Keys.W, 3);
		assertTrue(vel(player).y > 5 && pos(player).y > y, "W jumps");
		// the second jump is ready 0.3 s after the first, while he is still in the air
		waitUntil("the second jump", 1, () -> level.getActorsArray().get(0).getState().getJumpState() == ActorState.JUMP_STATE_READY);
		key(Keys.W, 3);
		assertEquals(0, (int) call(() -> level.getActorsArray().get(0).getState().getJumpLeft()), "a second W jumps again");

		player = playerAlone();
		int actors = stageActors();
		key(Keys.S, 2);
		// The pistol starts full at 8, as the reload check below shows, so one shot leaves 7.
		assertEquals(7, HUD.getAmmoLeft());
		assertTrue(stageActors() > actors, "a projectile leaves the weapon");
		// the pistol is semi-automatic: one shot per press
		key(Keys.S, 30);
		assertEquals(6, HUD.getAmmoLeft());
		// Six more single presses take the magazine from 6 to 0, which starts the reload.
		for (int i = 0; i < 6; i++) {
			key(Keys.S, 2);
			waitFrames(3);
		}
		assertEquals(0, HUD.getAmmoLeft());
		waitUntil("the reload", 1.5f, () -> HUD.getAmmoLeft() == 8);
	}

	@Test
	@Order(2)
	void theOnScreenButtonsDoWhatTheKeysDo() {
		// Side 1 is right and -1 is left; multiplying the displacement by side lets one assertion
		// test both directions.
		for (int side : new int[] { 1, -1 }) {
			Actor2d player = playerAlone();
			float x = pos(player).x;
			// Button centres in window pixels from the top left: right at x 180, left at x 60,
			// both at a height of 420.
			int button = side == 1 ? 180 : 60;
			press(button, 420);
			waitFrames(15);
			release(button, 420);
			assertTrue((pos(player).x - x) * side > 2, "moves to side " + side);
		}

		Actor2d player = playerAlone();
		tap(620, 420);
		assertTrue(vel(player).y > 5, "jump button");

		// The ammunition carries over from the earlier taps; one tap must fire exactly one round.
		int ammo = HUD.getAmmoLeft();
		tap(740, 360);
		assertEquals(ammo - 1, HUD.getAmmoLeft(), "fire button");
	}

	@Test
	@Order(3)
	void theBotChasesAlongThePathOutOfSightAndChargesAndFiresInSight() {
		Actor2d bot = actor(1);
		// The player goes to the far-left ledge and the bot to the far right, too far apart to see
		// each other, so the path graph must lead the bot.
		place(actor(0), 1, 15);
		place(bot, 100, 40);
		waitFrames(30);
		assertNotNull(call(() -> level.getActorsArray().get(1).getState().AI().getNodeNext()), "chasing along the path");
		// Below 97 means the bot has moved more than three units left of where it was placed.
		assertTrue(pos(bot).x < 97, "the bot heads toward the player");

		// in sight on the same platform: it charges and shoots
		place(actor(0), 52, 29);
		place(bot, 68, 29);
		AtomicBoolean charged = new AtomicBoolean();
		waitUntil("the bot firing twice", 3, () -> {
			Actor2d b = level.getActorsArray().get(1);
			// Turns true on the first frame the bot is two units left of 68 and never turns back,
			// so the charge need happen only once before the second shot.
			charged.compareAndSet(false, b.getState().getPos().x < 66);
			// Two rounds below the maximum count as firing twice.
			return charged.get() && b.getAmmoLeft() <= b.getAmmoMax() - 2;
		});
	}

	@Test
	@Order(4)
	void aSpawnedPickupIsCollectedOnContact() {
		// the level's dice: the spawn roll hits, at the first point, the first pickup (Life)
		Random dice = AbstractScreen.random;
		// Every roll returns zero, so the spawn, its point and its pickup all take their first
		// choice; the finally block puts the level's dice back for later tests.
		AbstractScreen.random = zeros();
		try {
			int life = HUD.getLife();
			Vector2 point = EnumLevel.LEVEL_CITY_A.pickupSpawns[0];
			// Checked every frame: the bot is held far away and the player is kept 1.5 units above
			// the first spawn point until the life count rises, so the pickup meets him when it
			// appears.
			waitUntil("the life pickup", 12, () -> {
				level.getActorsArray().get(1).setPosition(100, 40);
				Actor2d player = level.getActorsArray().get(0);
				if (HUD.getLife() == life)
					player.setPosition(point.x, point.y + 1.5f);
				return HUD.getLife() != life;
			});
			assertEquals(life + 1, HUD.getLife());
		} finally {
			AbstractScreen.random = dice;
		}
	}

	@Test
	@Order(5)
	void aHitPushesTheActorAway() {
		Actor2d bot = actor(1);
		place(actor(0), 50, 29);
		place(bot, 60, 29);
		key(Keys.D, 1);
		key(Keys.S, 2);
		// the bot charges left; the pistol's hit throws it right
		waitUntil("the hit", 1, () -> level.getActorsArray().get(1).getState().getVel().x > 5);
	}

	@Test
	@Order(6)
	void theKillFloorTakesALifeOrScoresTheBot() {
		int life = HUD.getLife();
		place(actor(1), 100, 40);
		// Far below the level; the kill floor must take exactly one life within three seconds.
		place(actor(0), -60, 0);
		waitUntil("the fall", 3, () -> HUD.getLife() < life);
		assertEquals(life - 1, HUD.getLife());
		float x = pos(actor(0)).x;
		// The comparison is exact because a respawn sets x to one of the level's three spawn
		// points.
		assertTrue(x == 15 || x == 50 || x == 90, "respawned at a spawn point, not at " + x);

		int score = HUD.getScoreInt();
		int defeated = HUD.getEnemiesDefeated();
		place(actor(1), -80, -5);
		waitUntil("the bot's fall", 3, () -> HUD.getEnemiesDefeated() > defeated);
		// A bot that falls onto the kill floor adds 100 times the level's multiplier and one
		// defeat.
		assertEquals(score + 100 * EnumLevel.LEVEL_CITY_A.multiplier, HUD.getScoreInt());
	}

	@Test
	@Order(7)
	void escapePausesATapResumesAndEscapeTwiceLeaves() {
		key(Keys.ESCAPE, 3);
		assertFalse(call(() -> level.getGameProgress()));
		// Actor 901 is the dimming overlay shown while the game is paused.
		assertTrue(call(() -> level.getStage().getRoot().findActor("901").isVisible()), "dimmed");
		AtomicBoolean timerRan = new AtomicBoolean();
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				timerRan.set(true);
			}
		}, 0.1f);
		Vector2 player = pos(actor(0));
		// Thirty frames are half a second, well past the task's 0.1 s, so the task running would
		// show the timer had not paused.
		waitFrames(30);
		assertEquals(player, pos(actor(0)), "the world stands still");
		assertFalse(timerRan.get(), "the timer that spawns pickups stands still");

		// A tap in the middle of the window resumes play, and the paused timer then fires within a
		// second.
		tap(400, 240);
		assertTrue(call(() -> level.getGameProgress()));
		waitUntil("the timer", 1, () -> timerRan.get());

		key(Keys.ESCAPE, 3);
		// The first Escape pauses again and the second leaves for the start menu, where the next
		// test begins.
		key(Keys.ESCAPE, 3);
		waitForScreen(AlphaScreen.class, 2);
	}

	/** Loses every life by falling, after knocking the bot off the given number of times. */
	static void loseTheGame(int botsDefeated) {
		// Each entry creates a new LevelScreen, so the field is refreshed before the actors are
		// looked up.
		level = (LevelScreen) GameDriver.screen();
		for (int i = 0; i < botsDefeated; i++) {
			int defeated = HUD.getEnemiesDefeated();
			place(actor(1), -80, -5);
			waitUntil("the bot's fall", 3, () -> HUD.getEnemiesDefeated() > defeated);
		}
		while (!(GameDriver.screen() instanceof ScoreScreen)) {
			int life = HUD.getLife();
			place(actor(1), 100, 40);
			place(actor(0), -60, 0);
			// Either a life is lost or, on the last fall, the game switches to the score screen,
			// which ends the loop.
			waitUntil("the fall", 3, () -> HUD.getLife() < life || GameDriver.game().getScreen() instanceof ScoreScreen);
		}
	}

	@Test
	@Order(8)
	void gameOverEntersTheScoreAndOffersBothWaysOn() {
		// Starts from the start menu, where the previous test left the game.
		GameDriver.enterLevel();
		loseTheGame(1);
		Array<Integer> scores = call(() -> new Array<Integer>(ManagerScores.getInstance().getScores()));
		assertEquals(10, scores.size);
		// One defeated bot gives this run 200, which heads the ten-entry table.
		assertEquals(200, (int) scores.first());

		// Play Again
		tap(555, 405);
		GameDriver.tapWhenLoaded(LevelScreen.class);

		loseTheGame(0);

		// Back to Menu, which saves the table
		GameDriver.deleteSaves();
		tap(245, 405);
		waitForScreen(AlphaScreen.class, 2);
		// The local file is read rather than the manager, to check what Back to Menu saved.
		Array<?> saved = new Json().fromJson(Array.class, Gdx.files.local("scores"));
		assertEquals(10, saved.size);
		assertEquals(200, saved.first());
	}
}
