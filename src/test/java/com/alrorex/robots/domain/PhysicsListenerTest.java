package com.alrorex.robots.domain;

import static com.alrorex.robots.GameDriver.call;
import static com.alrorex.robots.GameDriver.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.alrorex.robots.GameDriver;
import com.alrorex.robots.dataResource.EnumActor;
import com.alrorex.robots.dataResource.EnumPlatform;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.gameObject.Actor2d;
import com.alrorex.robots.screens.LevelScreen;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Contacts in a real World on the test range (a floor with its top at 2, a ledge from x 45 to 55
 * with its top at 17), between a player and a bot of the game's own making.
 */
class PhysicsListenerTest {
	/** An actor's centre stands this high above what his feet rest on. */
	static final float STANDING = 3.6f;
	/**
	 * One game per class, shared by every test here.
	 */
	static LevelScreen level;
	World world;
	Actor2d player;
	Actor2d bot;

	@BeforeAll
	static void startGame() {
		level = GameDriver.startInLevel();
	}

	@AfterAll
	static void stopGame() throws InterruptedException {
		GameDriver.stop();
	}

	@BeforeEach
	void buildWorld() {
		buildWorld(EnumPlatform.PLATFORM_TEST_RANGE);
	}

	void buildWorld(EnumPlatform platform) {
		run(() -> {
			// A fresh World per test, apart from the level's, so bodies left by one test never
			// meet the next.
			world = new World(new Vector2(0, -60), true);
			world.setContactListener(new PhysicsListener());
			new PhysicsPlatform(platform, world);
			player = new Actor2d(world, level, 0, EnumActor.ACTOR_WILL, EnumWeapon.PISTOL);
			bot = new Actor2d(world, level, 1, EnumActor.ACTOR_JAKE, EnumWeapon.PISTOL);
			// y 7 is 1.4 above standing height on the floor (2 + 3.6), so the actors start in the
			// air.
			player.setPosition(20, 7);
			bot.setPosition(90, 7);
		});
	}

	@AfterEach
	void disposeWorld() {
		run(() -> world.dispose());
	}

	/** Steps the world as the level does; update() reads the bodies' positions into the actors. */
	void step(int steps) {
		run(() -> {
			for (int i = 0; i < steps; i++) {
				// 1/120 s per step, so 60 steps are half a second.
				world.step(1 / 120f, 8, 3);
				player.update(0);
				bot.update(0);
			}
		});
	}

	float x(Actor2d actor) {
		return call(() -> actor.getState().getPos().x);
	}

	float y(Actor2d actor) {
		return call(() -> actor.getState().getPos().y);
	}

	@Test
	void feetOnAPlatformGroundTheActor() {
		assertFalse(call(() -> player.getState().getGrounded()));
		step(60);
		assertTrue(call(() -> player.getState().getGrounded()));
		assertEquals(2 + STANDING, y(player), 0.1f);
	}

	@Test
	void theBotsSensorsSeeTheGroundAndThePlayer() {
		run(() -> player.setPosition(50, 7));
		step(60);
		ActorStateAI ai = call(() -> bot.getState().AI());
		assertTrue(ai.getHasGroundBelowShallow() && ai.getHasGroundBelowDeep());
		assertTrue(ai.getHasEnemyNarrow() && ai.getHasEnemyWide(), "the player 40 to the left");

		run(() -> player.setPosition(10, 7));
		// Two steps are enough for the teleport to end the sensor contacts.
		step(2);
		assertFalse(ai.getHasEnemyNarrow() || ai.getHasEnemyWide(), "80 away he is out of sight");
	}

	@Test
	void leavingOneOfTwoPiecesThatMeetKeepsTheGround() {
		// the city's floor and the small slope standing on it
		run(() -> world.dispose());
		buildWorld(EnumPlatform.PLATFORM_CITY_A);
		run(() -> player.setPosition(62, 6));
		step(60);

		// the player walks left from the floor up the slope
		boolean alwaysGrounded = call(() -> {
			boolean grounded = true;
			// Capped at 600 steps in case the player never gets past x 58.
			for (int i = 0; player.getState().getPos().x > 58 && i < 600; i++) {
				// Moving on every other 1/120 s step gives moves of 1/60 s at their own rate.
				if (i % 2 == 0)
					player.move(1 / 60f, new boolean[] { true, false, false, false });
				world.step(1 / 120f, 8, 3);
				player.update(0);
				grounded &= player.getState().getGrounded();
			}
			return grounded;
		});
		assertTrue(alwaysGrounded, "grounded all the way");
		assertTrue(y(player) > 2 + STANDING + 0.3f, "up on the slope");
	}

	@Test
	void aProjectileHitFlagsTheProjectileAndPushesTheActorOnce() {
		run(() -> bot.setPosition(35, 7));
		step(60);
		float start = x(bot);
		int bodies = call(() -> world.getBodyCount());
		run(() -> player.getWeapon().shoot(false));
		// The shot adds exactly one body, the projectile.
		assertEquals(bodies + 1, (int) call(() -> world.getBodyCount()));
		// the weapon frees the flagged projectile, and its body leaves the world
		step(20);
		assertEquals(bodies, (int) call(() -> world.getBodyCount()));
		// one pistol hit, 900 on the bot's mass of 22.3, throws it right at about 40
		step(60);
		float pushed = x(bot) - start;
		assertTrue(pushed > 15 && pushed < 30, "pushed " + pushed);
	}

	@Test
	void passingUpThroughAPlatformDoesNotGround() {
		run(() -> {
			player.setPosition(50, 7);
			// From under the ledge, which spans x 45 to 55, straight up through it.
			player.applyImpulse(0, 1200);
		});
		boolean groundedOnTheWayUp = call(() -> {
			boolean grounded = false;
			float previous = 0;
			// Ends at the first step where y falls, the top of the jump; previous starts at 0 so
			// the first step always runs.
			while (player.getState().getPos().y >= previous) {
				previous = player.getState().getPos().y;
				world.step(1 / 120f, 8, 3);
				player.update(0);
				grounded |= player.getState().getGrounded();
			}
			return grounded;
		});
		assertFalse(groundedOnTheWayUp);
		assertTrue(y(player) > 17 + STANDING, "through the ledge");
		// One second to fall back onto the ledge.
		step(120);
		assertTrue(call(() -> player.getState().getGrounded()));
		assertEquals(17 + STANDING, y(player), 0.1f, "stands on the ledge");
	}
}
