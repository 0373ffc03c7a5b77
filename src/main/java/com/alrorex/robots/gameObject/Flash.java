/*
 * Shows a short-lived flash sprite that is reused through a libGDX pool. The constructor builds
 * one hidden sprite on the screen's stage. init() resizes it, sets its region, position and
 * rotation for the flash type and starts a fade-out. A timer then sets hit, so getHit() reports
 * true once the type's duration has passed, and reset() hides the sprite again.
 */
package com.alrorex.robots.gameObject;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.alrorex.robots.Constants;
import com.alrorex.robots.dataResource.EnumFlash;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.services.ManagerAssetLoader;

public class Flash implements Pool.Poolable {

	boolean hit;
	TextureAtlasSet textureAtlasSetLevel;
	private SpriteStatic sprite_Flash;
	private Timer.Task task_Hit;

	public Flash(AbstractScreen screen) {
		textureAtlasSetLevel = ManagerAssetLoader.getInstance().getTextureAtlasSet(screen.getLevelAtlasName());
		SpriteData spriteData_Flash = new SpriteData("", 0, 0, 120, 120, Constants.Z_6);
		sprite_Flash = new SpriteStatic(textureAtlasSetLevel, "misc", "void", spriteData_Flash);
		sprite_Flash.addToStage(screen);
		sprite_Flash.setVisible(false);
		task_Hit = new Timer.Task() {
			@Override
			public void run() {
				hit = true;
			}
		};
	}

	public void init(float X, float Y, float rot, EnumFlash type) {
		// Clears hit from the previous use, since the object is reused.
		hit = false;

		sprite_Flash.updateSize(type.data.w_Real, type.data.h_Real);
		sprite_Flash.setOrigin(type.data.w_Stage / 2, type.data.h_Stage / 2);
		sprite_Flash.setRegionFromString("flash", type.sprite);
		sprite_Flash.setPos(X, Y, 1);
		sprite_Flash.setRot(rot);

		sprite_Flash.actionFadeOut(type.duration);
		sprite_Flash.setVisible(true);

		Timer.schedule(task_Hit, type.duration);
	}

	public boolean getHit() {
		return hit;
	}

	@Override
	public void reset() {
		sprite_Flash.setVisible(false);
	}
}
