package com.alrorex.robots.services;

import static com.alrorex.robots.GameDriver.call;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.alrorex.robots.GameDriver;
import com.alrorex.robots.dataResource.EnumMapLocation;
import com.alrorex.robots.screens.MapTest;
import com.alrorex.robots.screens.MenuScreen;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.Arrays;

/** A location is available only when it has ancestors and all of them are unlocked. */
class ManagerLevelsTest {
	/**
	 * These match the constants and state indices in MapTest.
	 */
	static final int L = 0, A = 1, U = 2;

	@BeforeAll
	static void startGame() throws IOException {
		GameDriver.deleteSaves();
		// the last location of two of the three branches that lead to LOCATION_CITY_B
		MapTest.writeProfile(0, 3, 6);
		GameDriver.launch(true);
	}

	@AfterAll
	static void stopGame() throws InterruptedException {
		GameDriver.stop();
	}

	@Test
	void aLocationIsAvailableOnlyWhenAllItsAncestorsAreUnlocked() {
		MenuScreen menu = (MenuScreen) GameDriver.screen();
		// the first location has no ancestors: locked; the city waits for its third branch
		assertArrayEquals(new int[] { L, L, L, U, L, L, U, L, L, L, L, L }, MapTest.locationStates(menu));

		call(() -> {
			boolean[] unlocked = new boolean[EnumMapLocation.values().length];
			// Index 10 is added, on top of the two already saved.
			unlocked[3] = unlocked[6] = unlocked[10] = true;
			// This adds a second set of location sprites to the same stage, so locationStates
			// returns 24 entries. The new ones are entries 12 to 23.
			new ManagerLevels(menu).createLocations(unlocked);
			return null;
		});
		int[] states = MapTest.locationStates(menu);
		// Index 11 becomes available once 3, 6 and 10 are all unlocked. Index 0, with no
		// ancestors, stays locked.
		assertArrayEquals(new int[] { L, L, L, U, L, L, U, L, L, L, U, A }, Arrays.copyOfRange(states, 12, 24));
	}
}
