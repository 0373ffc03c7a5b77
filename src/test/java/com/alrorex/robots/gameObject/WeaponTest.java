/*
 * Tests Weapon's timing rules directly: each weapon is built on the render thread in a world that
 * belongs to the test. It is fired through shoot and judged by the ammunition it has left. Real
 * sleeps between calls set how long each fire-rate and reload window must be.
 */
package com.alrorex.robots.gameObject;

import static com.alrorex.robots.GameDriver.call;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.alrorex.robots.GameDriver;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.screens.LevelScreen;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Fire rate and reload, on weapons of a bot's in a world of the test's own. */
class WeaponTest {
	static LevelScreen level;
	static World world;

	@BeforeAll
	static void startGame() {
		level = GameDriver.startInLevel();
		world = call(() -> new World(new Vector2(0, -60), true));
	}

	@AfterAll
	static void stopGame() throws InterruptedException {
		GameDriver.stop();
	}

	static Weapon weapon(EnumWeapon type) {
		return call(() -> new Weapon(world, level, type, 0, 1));
	}

	static int shoot(Weapon weapon, boolean release) {
		// Firing and reading the ammunition happen in one render-thread step; passing release
		// first calls semiautoReset, as a let-go trigger would, so a semi-automatic weapon may
		// fire again.
		return call(() -> {
			if (release)
				weapon.semiautoReset();
			weapon.shoot(false);
			return weapon.getAmmoLeft();
		});
	}

	@Test
	void anAutomaticWeaponWaitsItsFireRate() throws InterruptedException {
		Weapon smg = weapon(EnumWeapon.SMG);
		assertEquals(29, shoot(smg, false));
		// Fired again at once, the shot is held back by the fire-rate wait, while 150 ms later it
		// goes through.
		assertEquals(29, shoot(smg, false));
		Thread.sleep(150);
		assertEquals(28, shoot(smg, false));
	}

	@Test
	void anEmptyMagazineReloadsAfterTheReloadTime() throws InterruptedException {
		Weapon shotgun = weapon(EnumWeapon.SHOTGUN);
		assertEquals(1, shoot(shotgun, true));
		Thread.sleep(100);
		// The second shell empties the magazine and starts the reload.
		assertEquals(0, shoot(shotgun, true));
		// released or not, nothing fires while reloading
		assertEquals(0, shoot(shotgun, true));
		Thread.sleep(700);
		// About 0.8 s after the magazine emptied it is still reloading; by about 1.3 s both shells
		// are back, so the reload time lies between the two.
		assertEquals(0, shoot(shotgun, true));
		Thread.sleep(500);
		assertEquals(2, (int) call(() -> shotgun.getAmmoLeft()));
		assertEquals(1, shoot(shotgun, true));

		// a reload begun within the fire-rate wait holds fire until it ends
		Weapon smg = weapon(EnumWeapon.SMG);
		assertEquals(29, (int) call(() -> {
			smg.shoot(false);
			smg.reload();
			return smg.getAmmoLeft();
		}));
		Thread.sleep(300);
		// Still 29 after 300 ms, so the reload has not yet refilled the magazine and no shot has
		// left it.
		assertEquals(29, shoot(smg, false));
	}
}
