package com.alrorex.robots.screens;

import static com.alrorex.robots.GameDriver.call;
import static com.alrorex.robots.GameDriver.tap;
import static com.alrorex.robots.GameDriver.waitForScreen;
import static com.alrorex.robots.GameDriver.waitFrames;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ScreenUtils;
import com.alrorex.robots.GameDriver;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.dataResource.EnumMapLocation;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerProfile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The campaign map, opened by the launcher's "map", and the hub. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class MapTest {
	/**
	 * These values are the indices into the sprite names in locationStates: locked, available,
	 * unlocked.
	 */
	static final int LOCKED = 0, AVAILABLE = 1, UNLOCKED = 2;

	@BeforeAll
	static void startGame() throws IOException {
		GameDriver.deleteSaves();
		// a saved profile: 1500 to spend, the first location unlocked
		writeProfile(1500, 0);
		GameDriver.launch(true);
	}

	@AfterAll
	static void stopGame() throws InterruptedException {
		GameDriver.stop();
	}

	/**
	 * Each index in unlocked must be below 12, or the array write throws. For example,
	 * writeProfile(1500, 0) writes true followed by eleven false.
	 */
	public static void writeProfile(int money, int... unlocked) throws IOException {
		// the twelve of EnumMapLocation, which cannot load before Box2D's natives do
		boolean[] locations = new boolean[12];
		for (int i : unlocked)
			locations[i] = true;
		StringBuilder list = new StringBuilder();
		for (boolean b : locations)
			list.append(list.length() == 0 ? "" : ",").append(b);
		Files.writeString(Path.of("profile"), "{money:" + money + ",unlocked_Actors:[true,false],unlocked_Locations:[" + list
				+ "],unlocked_Weapons:[true,false,false]}");
	}

	/** Each location's state as its sprite on the map shows it, in the order of EnumMapLocation. */
	public static int[] locationStates(MenuScreen menu) {
		// Returns one entry per actor named "200", in stage order. An entry stays -1 when its
		// sprite matches no known region, so an array comparison fails at that spot.
		return call(() -> {
			TextureAtlasSet atlas = ManagerAssetLoader.getInstance().getTextureAtlasSet("menu_map");
			IntArray states = new IntArray();
			for (Actor actor : menu.getStage().getActors()) {
				if (!"200".equals(actor.getName()))
					continue;
				TextureRegion region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
				String[] names = { "location_locked", "location_available", "location_unlocked" };
				int state = -1;
				for (int i = 0; i < names.length; i++) {
					// Regions are compared by reference, and the "_selected" variant counts as the
					// same state.
					if (region == atlas.getRegion("menu_path", names[i]) || region == atlas.getRegion("menu_path", names[i] + "_selected"))
						state = i;
				}
				states.add(state);
			}
			return states.toArray();
		});
	}

	static MenuScreen menu() {
		return (MenuScreen) GameDriver.screen();
	}

	static JsonValue savedProfile() {
		return new JsonReader().parse(Gdx.files.local("profile"));
	}

	static Vector2 camera() {
		MenuScreen menu = menu();
		return call(() -> new Vector2(menu.getStage().getCamera().position.x, menu.getStage().getCamera().position.y));
	}

	/** Drags the map, as a user would, until the location sits in the middle of the screen. */
	static void centre(EnumMapLocation location) {
		Vector2 camera = camera();
		// the drag starts on bare map: no location under it, and no button of the overlay
		int[] start = null;
		for (int[] point : new int[][] { { 400, 240 }, { 400, 120 }, { 200, 120 }, { 600, 120 }, { 200, 240 }, { 600, 240 } }) {
			// Converts screen pixels to map units at 8 pixels per unit, around the screen centre
			// (400, 240), with y flipped. For example, (400, 120) lies 15 units above the camera.
			float x = camera.x + (point[0] - 400) / 8f, y = camera.y + (240 - point[1]) / 8f;
			boolean bare = true;
			for (EnumMapLocation other : EnumMapLocation.values())
				bare &= Math.abs(other.posX - x) > 9 || Math.abs(other.posY - y) > 9;
			// The first bare point in list order wins.
			if (bare && start == null)
				start = point;
		}
		GameDriver.press(start[0], start[1]);
		waitFrames(2);
		// Moving the finger moves the camera by (-dx/8, +dy/8). So this offset brings the location
		// to the camera, as in draggingTheMapPansIt: -80, +40 pixels gives +10, +5.
		GameDriver.drag(start[0] + (int) ((camera.x - location.posX) * 8), start[1] + (int) ((location.posY - camera.y) * 8));
		waitFrames(2);
		GameDriver.release(start[0], start[1]);
		waitFrames(2);
	}

	/** Taps the location and waits until its sidebar has slid in. */
	static void select(EnumMapLocation location) {
		centre(location);
		tap(400, 240);
		waitFrames(30);
	}

	/** A quick click on the button at the foot of the sidebar the location opens (Buy or Travel). */
	static void clickSidebarButton(EnumMapLocation location) {
		// A menuFacing of 1 opens the sidebar on the right, so its button is at x 675; otherwise
		// it is at x 125.
		GameDriver.click(location.menuFacing == 1 ? 675 : 125, 425);
	}

	/** Whether the popup's text is drawn: white glyphs where only grey art is otherwise. */
	static boolean popupShown() {
		return GameDriver.callAfterRender(() -> {
			// The rectangle is in framebuffer coordinates, whose origin is at the bottom left.
			// Pixels are RGBA, 4 bytes each, and masking with 0xff reads them as unsigned.
			byte[] pixels = ScreenUtils.getFrameBufferPixels(250, 280, 250, 35, false);
			for (int i = 0; i < pixels.length; i += 4)
				if ((pixels[i] & 0xff) > 240 && (pixels[i + 1] & 0xff) > 240 && (pixels[i + 2] & 0xff) > 240)
					return true;
			return false;
		});
	}

	@Test
	@Order(1)
	void theMapOpensFirstWithTheSavedProfile() {
		assertInstanceOf(MenuScreen.class, GameDriver.screen());
		assertEquals(1500, (int) call(() -> ManagerProfile.getInstance().getProfile().getMoney()));
		// Only index 0 is unlocked in the written profile; 1, 4 and 7 show as available.
		assertArrayEquals(new int[] { UNLOCKED, AVAILABLE, LOCKED, LOCKED, AVAILABLE, LOCKED, LOCKED, AVAILABLE, LOCKED, LOCKED, LOCKED, LOCKED },
				locationStates(menu()));
	}

	@Test
	@Order(2)
	void draggingTheMapPansIt() {
		Vector2 before = camera();
		GameDriver.press(400, 240);
		waitFrames(2);
		GameDriver.drag(320, 280);
		waitFrames(2);
		GameDriver.release(320, 280);
		Vector2 after = camera();
		// A drag of -80, +40 pixels divided by 8 pixels per unit gives +10, +5.
		assertEquals(before.x + 10, after.x, 0.01f);
		assertEquals(before.y + 5, after.y, 0.01f);
	}

	@Test
	@Order(3)
	void buyingAnAffordableLocationUnlocksAndSavesIt() {
		EnumMapLocation ice = EnumMapLocation.LOCATION_ICE_A;
		select(ice);
		// Checking here first shows that the popup comes from the button click, not from the
		// selection.
		assertFalse(popupShown());
		clickSidebarButton(ice);
		assertTrue(popupShown(), "asks to confirm");
		// Yes
		tap(350, 273);
		waitFrames(2);
		assertFalse(popupShown());
		// This passes only if this location costs exactly the 1500 written in startGame.
		assertEquals(0, (int) call(() -> ManagerProfile.getInstance().getProfile().getMoney()));
		assertEquals(UNLOCKED, locationStates(menu())[ice.ordinal()]);
		JsonValue saved = savedProfile();
		assertEquals(0, saved.getInt("money"));
		// The save file is indexed by ordinal, like the sprite states.
		assertTrue(saved.get("unlocked_Locations").asBooleanArray()[ice.ordinal()]);
	}

	@Test
	@Order(4)
	void aPriceAboveTheMoneyOnlySaysFundsAreShort() {
		EnumMapLocation skyscrapers = EnumMapLocation.LOCATION_SKYSCRAPERS_A;
		// A snapshot of the save, to show that declining writes nothing.
		String saved = Gdx.files.local("profile").readString();
		select(skyscrapers);
		clickSidebarButton(skyscrapers);
		assertTrue(popupShown(), "insufficient funds");
		// Yes, to buy more gold, does nothing; No closes the popup
		tap(350, 273);
		tap(507, 273);
		waitFrames(2);
		assertFalse(popupShown());
		assertEquals(0, (int) call(() -> ManagerProfile.getInstance().getProfile().getMoney()));
		assertEquals(AVAILABLE, locationStates(menu())[skyscrapers.ordinal()]);
		// The file must be byte-for-byte unchanged.
		assertEquals(saved, Gdx.files.local("profile").readString());
	}

	static void travelToTheHub(EnumMapLocation location) {
		select(location);
		clickSidebarButton(location);
		GameDriver.tapWhenLoaded(HubScreen.class);
		// the sidebars slide in
		waitFrames(30);
	}

	@Test
	@Order(5)
	void travelLoadsTheHubWhoseBackReturnsToTheMapAndTravelLoadsTheLevel() {
		EnumMapLocation city = EnumMapLocation.LOCATION_CITY_A;
		travelToTheHub(city);
		// the right sidebar's panel is drawn behind Agent and Weapon: lighter than the backdrop below it
		assertTrue(GameDriver.callAfterRender(() -> (ScreenUtils.getFrameBufferPixels(790, 320, 1, 1, false)[0] & 0xff)
				> (ScreenUtils.getFrameBufferPixels(790, 290, 1, 1, false)[0] & 0xff)), "the right sidebar is drawn");
		// Agent and Weapon do nothing: the hub stays
		tap(422, 60);
		tap(662, 60);
		assertInstanceOf(HubScreen.class, GameDriver.screen());
		// Back
		tap(125, 425);
		waitForScreen(MenuScreen.class, 2);

		travelToTheHub(city);
		// Travel
		tap(675, 425);
		GameDriver.tapWhenLoaded(LevelScreen.class);
		// This pins the mapping, so the next line checks the level the hub actually loaded.
		assertEquals(EnumLevel.LEVEL_TEST_RANGE, city.typeLevel);
		assertEquals(city.typeLevel, ((LevelScreen) GameDriver.screen()).type);
	}
}
