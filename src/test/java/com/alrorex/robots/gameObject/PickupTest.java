/*
 * Checks what each pickup does by handing it straight to an actor of the running level. The
 * results are read from the in-game HUD manager, which the three tests share with the level. Actor
 * 0 is the player and actor 1 the bot, and both are placed apart before the checks so the bot
 * neither collects nor fights. Timed buffs are followed with real sleeps, and a death is caused by
 * a fall onto the kill floor.
 */
package com.alrorex.robots.gameObject;

import static com.alrorex.robots.GameDriver.call;
import static com.alrorex.robots.GameDriver.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.alrorex.robots.GameDriver;
import com.alrorex.robots.dataResource.EnumPickup;
import com.alrorex.robots.screens.LevelScreen;
import com.alrorex.robots.services.ManagerPlayerIngame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What each pickup gives the actor that collects it. */
class PickupTest {
	static final ManagerPlayerIngame HUD = ManagerPlayerIngame.getInstance();
	static LevelScreen level;
	static World world;

	@BeforeAll
	static void startGame() {
		level = GameDriver.startInLevel();
		// The world belongs to the test and holds no actor, so pickups are handed over by calling
		// collect rather than by contact.
		world = call(() -> new World(new Vector2(0, -60), true));
	}

	@AfterAll
	static void stopGame() throws InterruptedException {
		GameDriver.stop();
	}

	static void collect(EnumPickup type, int actor) {
		run(() -> {
			Pickup pickup = new Pickup(world, level);
			pickup.init(new Vector2(0, 14), 1, type);
			pickup.collect(level.getActorsArray().get(actor));
			// The pickup is flagged as hit once collected; a failed assertion here runs on the
			// render thread and reaches the test as GameDriver's step failure.
			assertTrue(pickup.getHit());
		});
	}

	@Test
	void lifeAndMoneyCountForThePlayerOnly() {
		// The bot goes far right and the player onto the middle ledge, so neither meets the other
		// during the checks.
		place(1, 100, 40);
		place(0, 35, 15);
		int life = HUD.getLife();
		int score = HUD.getScoreInt();
		// Collected by the bot, health and money leave the player's life and score as they were.
		collect(EnumPickup.PICKUP_HEALTH, 1);
		collect(EnumPickup.PICKUP_MONEY, 1);
		assertEquals(life, HUD.getLife());
		assertEquals(score, HUD.getScoreInt());

		collect(EnumPickup.PICKUP_HEALTH, 0);
		assertEquals(life + 1, HUD.getLife());
		collect(EnumPickup.PICKUP_MONEY, 0);
		assertEquals(score + 500 * 2, HUD.getScoreInt());
	}

	static void collectTheBuffs() {
		collect(EnumPickup.PICKUP_SHIELD, 0);
		collect(EnumPickup.PICKUP_JUMP, 0);
		collect(EnumPickup.PICKUP_AMMO, 0);
		assertTrue(HUD.hasBuffArmor() && HUD.hasBuffJump() && HUD.hasBuffAmmo());
		assertTrue(call(() -> level.getActorsArray().get(0).getBuffAmmo()));
	}

	static void place(int actor, float x, float y) {
		run(() -> {
			level.getActorsArray().get(actor).setPosition(x, y);
			// A zero impulse wakes the body, which Box2D may let sleep while it stands still.
			level.getActorsArray().get(actor).applyImpulse(0, 0);
		});
	}

	@Test
	void buffsShowOnTheHudForTheirTimeThenClear() throws InterruptedException {
		collectTheBuffs();
		// the bot kept away, so that the player lives through them
		for (int i = 0; i < 11; i++) {
			place(1, 100, 40);
			place(0, 35, 15);
			Thread.sleep(500);
		}
		assertFalse(HUD.hasBuffArmor() || HUD.hasBuffJump() || HUD.hasBuffAmmo());
		assertFalse(call(() -> level.getActorsArray().get(0).getBuffAmmo()));
	}

	@Test
	void aDeathEndsTheBuffsAndTheirIcons() {
		collectTheBuffs();
		int life = HUD.getLife();
		place(1, 100, 40);
		// Below the level, where the kill floor must take a life within the three seconds allowed.
		place(0, -60, 0);
		GameDriver.waitUntil("the fall", 3, () -> HUD.getLife() < life);
		assertFalse(HUD.hasBuffArmor() || HUD.hasBuffJump() || HUD.hasBuffAmmo());
		assertFalse(call(() -> level.getActorsArray().get(0).getBuffAmmo()));
	}
}
