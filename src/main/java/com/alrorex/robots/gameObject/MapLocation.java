/*
 * Represents one clickable location on the menu map, with a marker sprite and a path sprite placed
 * from its enum type. State is locked, available or unlocked; adding 10 selects the highlighted
 * variant of a marker region. A click on a location that is not locked asks the menu screen to
 * accept it and, if so, shows the selected region. resetSprite() restores the plain region and
 * shows the path only when the location is unlocked.
 */
package com.alrorex.robots.gameObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alrorex.robots.Constants;
import com.alrorex.robots.dataResource.EnumMapLocation;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.MenuScreen;
import com.alrorex.robots.services.ManagerAssetLoader;

public class MapLocation {

	public static final int STATE_LOCKED = 0;
	public static final int STATE_AVAILABLE = 1;
	public static final int STATE_UNLOCKED = 2;
	public static final int REGION_SELECTED_ADDITION = 10;
	private static final String TAG = MapLocation.class.getSimpleName();

	private final int menuFacing;

	private TextureAtlasSet textureAtlasSetMap;

	private EnumMapLocation type;
	private SpriteStatic sprite_Location;
	private SpriteStatic sprite_Path;

	private int state;

	public int getMenuFacing() {
		return menuFacing;
	}

	/**
	 * Returns a new vector at the marker's centre, from the image corner plus half its stage size.
	 */
	public Vector2 getPos() {
		float x = sprite_Location.getImage().getX() + sprite_Location.getSizeStage().x / 2;
		float y = sprite_Location.getImage().getY() + sprite_Location.getSizeStage().y / 2;
		return new Vector2(x, y);
	}

	public EnumMapLocation getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public void setState(int s) {
		this.state = s;
	}

	public MapLocation(MenuScreen menuScreen, EnumMapLocation type) {
		this.menuFacing = type.menuFacing;
		this.textureAtlasSetMap = ManagerAssetLoader.getInstance().getTextureAtlasSet("menu_map");
		this.type = type;

		SpriteData spriteData_Location = new SpriteData("", 0, 0, 120, 120, Constants.Z_2);
		// state is still 0 here, so every marker starts with the locked region until setState()
		// and resetSprite() are called.
		this.sprite_Location = new SpriteStatic(textureAtlasSetMap, "menu_path", getRegionName(state),
				spriteData_Location);
		this.sprite_Location.setPos(type.posX, type.posY, 0);

		sprite_Location.getImage().addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "Location clicked");
				if (state != STATE_LOCKED) {
					if (menuScreen.mapLocationClicked(MapLocation.this)) {
						sprite_Location.setRegionFromString("menu_path", getRegionName(state + REGION_SELECTED_ADDITION));
					}
				}
			}
		});
		
		sprite_Location.addToStage(menuScreen);

		TextureRegion regionPath = this.textureAtlasSetMap.getRegion("menu_path", type.spritePath);
		// The path sprite is drawn at twice its atlas pixel size.
		float wid = regionPath.getRegionWidth() * 2;
		float hei = regionPath.getRegionHeight() * 2;

		SpriteData spriteData_Path = new SpriteData("", 0, 0, wid, hei, Constants.Z_1);
		this.sprite_Path = new SpriteStatic(textureAtlasSetMap, "menu_path", type.spritePath, spriteData_Path);
		this.sprite_Path.setPos(type.posPathX, type.posPathY, 0);

		sprite_Path.addToStage(menuScreen);
	}

	public void resetSprite() {
		sprite_Location.setRegionFromString("menu_path", getRegionName(state));
		if (state == STATE_UNLOCKED)
			sprite_Path.setVisible(true);
		else
			sprite_Path.setVisible(false);
	}

	/**
	 * Values without a case, such as locked + 10, return null.
	 */
	private String getRegionName(int i) {
		String s = null;
		switch (i) {
		case STATE_LOCKED:
			s = "location_locked";
			break;
		case STATE_AVAILABLE:
			s = "location_available";
			break;
		case STATE_UNLOCKED:
			s = "location_unlocked";
			break;
		case STATE_AVAILABLE + REGION_SELECTED_ADDITION:
			s = "location_available_selected";
			break;
		case STATE_UNLOCKED + REGION_SELECTED_ADDITION:
			s = "location_unlocked_selected";
			break;
		}

		return s;
	}
}
