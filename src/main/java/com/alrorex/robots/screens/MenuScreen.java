/*
 * Shows the world map as a camera-panned stage on which the player picks map locations, buys them
 * and travels to them. Input goes first to the stage and then to this screen. A touch that misses
 * the overlay closes the sidebar, clears the selection and starts a drag that pans the camera.
 * Clicking a location through mapLocationClicked opens the sidebar and sets a camera target, and
 * loopMove glides toward it each frame until MyCamera.moveTo reports arrival. Purchase and travel
 * read selectedLocation, so a location must be selected before locationPurchasePossible,
 * buyLocation or travelToSelectedLoc run.
 */
package com.alrorex.robots.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.Constants;
import com.alrorex.robots.MyCamera;
import com.alrorex.robots.RobotsGame;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.gameObject.MapLocation;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerLevels;
import com.alrorex.robots.services.ManagerProfile;
import com.alrorex.robots.ui.MenuOverlay;
import com.alrorex.robots.ui.MenuSidebar;

public class MenuScreen extends AbstractScreen implements InputProcessor {
	private static final String TAG = MenuScreen.class.getSimpleName();

	private ManagerLevels managerLevels = new ManagerLevels(this);
	private TextureAtlasSet textureAtlasSetMenu;

	private MenuOverlay menuOverlay;
	/**
	 * Sidebar width in stage units; half of it offsets the camera target when a location is
	 * selected.
	 */
	private float menuWidth;

	/**
	 * Screen position of the touch that began a drag and the camera position at that moment;
	 * touchDragged measures every move from these two.
	 */
	private Vector2 v_Click_Origin;
	private Vector2 v_Camera_Origin;
	private boolean dragging;
	private Vector2 camera_DesiredPosition;
	/**
	 * True while no glide is under way; loopMove moves the camera toward camera_DesiredPosition
	 * only while this is false.
	 */
	private boolean camera_Done = true;
	private MapLocation selectedLocation;

	private MyCamera camera;
	private SpriteStatic sprite_Map;

	@Override
	public String getLevelAtlasName() {
		return "menu_map";
	}

	public MenuScreen(final RobotsGame game) {
		super(game);
		batch = getBatch();

		ManagerAssetLoader.getInstance().createTextureAtlasSet(getLevelAtlasName());

		textureAtlasSetMenu = ManagerAssetLoader.getInstance().getTextureAtlasSet(getLevelAtlasName());

		Gdx.app.log(TAG, "profile:  " + ManagerProfile.getInstance().getProfile().toString());

		Gdx.app.log(TAG, "stage: " + stage.getWidth() + stage.getHeight());

		menuOverlay = new MenuOverlay(this);
		// With SCREEN_TO_IDEAL_RATIO_X of 1 and a stage as wide as DISPLAY_WIDTH this gives 350,
		// while a stage half the display width gives 175.
		menuWidth = 350f / SCREEN_TO_IDEAL_RATIO_X
				/ (AbstractScreen.DISPLAY_WIDTH / getStage().getWidth());

		v_Click_Origin = new Vector2();
		v_Camera_Origin = new Vector2();
		dragging = false;

		camera_DesiredPosition = new Vector2(stage.getWidth() / 2,
				stage.getHeight() / 2);
		camera = new MyCamera(-0.275f * stage.getWidth(), -1.1f * stage.getHeight(),
				stage.getWidth(), stage.getHeight(), 1.2f);
		camera.setToOrtho(false, stage.getWidth(), stage.getHeight());
		camera.zoom = 1f;
		camera.setPosition((stage.getWidth() / 2), (stage.getHeight() / 2));
		camera.update();
		// The stage draws through this camera, so panning it scrolls the map and the location
		// sprites together.
		stage.getViewport().setCamera(camera);

		SpriteData spriteData_Map = new SpriteData("", 0, 0, 2048, 2048, Constants.Z_0);
		sprite_Map = new SpriteStatic(textureAtlasSetMenu, getLevelAtlasName(), "map",
				spriteData_Map);
		sprite_Map.addToStage(this);
		sprite_Map.setPos(stage.getWidth() / 2, stage.getHeight() / 2, 1);
		// Locations are built from the profile's unlocked-location data.
		managerLevels.createLocations(ManagerProfile.getInstance().getProfile()
				.getUnlockedLocations());

		Gdx.app.log(TAG,"Loaded graphics:\n"+ManagerAssetLoader.getInstance().showAllLoadedGraphics());
	}

	@Override
	public void show() {
		super.show();
		// The stage is added first, so its actors see each event before this screen's handlers do.
		InputMultiplexer input_Multiplexer = new InputMultiplexer();
		input_Multiplexer.addProcessor(stage);
		input_Multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(input_Multiplexer);
	}

	/**
	 * Returns false and changes nothing while a drag is in progress. Otherwise it selects loc,
	 * opens the sidebar on the location's facing side and starts a camera glide. With facing 1 and
	 * menuWidth 350, the target x is the location's x plus 175.
	 */
	public boolean mapLocationClicked(MapLocation loc) {
		boolean accepted = false;

		if (!dragging) {
			selectedLocation = loc;

			int facing = loc.getMenuFacing();

			Vector2 rawDesiredPos = loc.getPos();

			menuOverlay.setFacing(facing);

			// Cleared so that loopMove starts gliding on the next frame.
			camera_Done = false;

			// shift the camera target sideways so the location sits beside the menu
			rawDesiredPos.x = rawDesiredPos.x + (facing * ((menuWidth / 2)));
			camera_DesiredPosition = rawDesiredPos;

			menuOverlay.populateUi(loc);

			managerLevels.resetLocationSprites();

			accepted = true;
		}

		return accepted;
	}

	public void travelToSelectedLoc() {
		Array<String> atlases = new Array<String>();
		atlases.add("menu_ui");
		atlases.add("pages");
		// Read here, before the runnable runs, so the level type is fixed at call time;
		// selectedLocation must not be null.
		final EnumLevel type = selectedLocation.getType().typeLevel;
		// Switch on the next loop, so the release of this click does not reach a disposed screen
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				game.setScreen(new LoadingScreen(game, atlases, HubScreen.class, type));
			}
		});
	}

	@Override
	public void loopRender(float delta) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
		batch.begin();
		menuOverlay.render(batch);
		batch.end();

	}

	@Override
	public void loopMove(float delta) {
		if (!camera_Done) {
			camera_Done = camera.moveTo(camera_DesiredPosition.x,
					camera_DesiredPosition.y);
		}
		stage.act(delta);
	}

	public MapLocation getSelectedLoc() {
		return selectedLocation;
	}

	/**
	 * Equality counts as affordable: a price of 100 with 100 money returns true.
	 */
	public boolean locationPurchasePossible() {
		int price = selectedLocation.getType().price;
		int playerMoney = ManagerProfile.getInstance().getProfile().getMoney();
		Gdx.app.log(TAG, "available money: " + playerMoney);
		Gdx.app.log(TAG, "cost: " + price);
		return (price <= playerMoney);
	}

	/**
	 * The price is subtracted without a balance check. The unlock is then recorded and saved, and
	 * the location sprites are rebuilt afterwards.
	 */
	public void buyLocation() {
		ManagerProfile.getInstance().getProfile()
				.addMoney(-selectedLocation.getType().price);
		ManagerProfile.getInstance().getProfile()
				.setUnlockedLocation(true, selectedLocation.getType());
		ManagerProfile.getInstance().persistProfile();

		managerLevels.reloadLocations();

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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean passThrough = true;
		Vector2 click = createClick(screenX, screenY, pointer, true);

		if (click != null) {
			boolean overlayHit = menuOverlay.check(click);

			if (!overlayHit) {
				selectedLocation = null;
				v_Click_Origin.set(screenX, screenY);
				Vector2 cam_Pos = camera.getPosition();
				v_Camera_Origin.set(cam_Pos.x, cam_Pos.y);
				dragging = true;
				// Stops a running glide so that loopMove does not pull the camera against the
				// drag.
				camera_Done = true;
				menuOverlay.setFacing(MenuSidebar.CLOSED);
				menuOverlay.getPopup().deactivate();

				managerLevels.resetLocationSprites();
			} else {
				passThrough = false;
			}
		}
		return passThrough;

	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// an off-screen point releases any pressed overlay button
		Vector2 click = new Vector2(-100, -100);

		menuOverlay.check(click);
		dragging = false;
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean passThrough = true;
		Vector2 click = createClick(screenX, screenY, pointer, true);

		if (click != null) {
			boolean overlayHit = false;
			if (menuOverlay != null)
				overlayHit = menuOverlay.check(click);

			if (!overlayHit) {
				if (dragging) {
					if (click == null)
						return false;

					float d_X = screenX - v_Click_Origin.x;
					float d_Y = screenY - v_Click_Origin.y;

					float x_Fin = v_Camera_Origin.x - (d_X / 8);
					float y_Fin = v_Camera_Origin.y + (d_Y / 8);

					camera.setPosition(x_Fin, y_Fin);

				}
			}

			// Any pointer-0 drag is consumed, whether or not it hit the overlay.
			passThrough = false;
		}

		return passThrough;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		// References are dropped after the base cleanup, so methods that use these fields must not
		// run after dispose.
		textureAtlasSetMenu = null;
		menuOverlay = null;
		managerLevels = null;
		camera = null;
	}

	/**
	 * Only the first pointer yields a point; other pointers return null. With invertY set, y is
	 * flipped against DISPLAY_HEIGHT, so a touch at y 0 at the top becomes DISPLAY_HEIGHT.
	 */
	private Vector2 createClick(int x, int y, int pointer, boolean invertY) {
		if (pointer == 0) {
			if (invertY)
				return new Vector2(x, Math.abs(y - AbstractScreen.DISPLAY_HEIGHT));
			else
				return new Vector2(x, y);

		} else
			return null;
	}
}
