/*
 * Short visual effects, each with sprite dimensions at depth Z_6, a duration and a sprite name;
 * the SpriteData name is left empty while the sprite field carries the name.
 */
package com.alrorex.robots.dataResource;

import com.alrorex.robots.Constants;
import com.alrorex.robots.domain.SpriteData;

public enum EnumFlash {
	FLASH_EXPLOSION (new SpriteData("", 0, 0, 150, 150, Constants.Z_6), 0.5f, "Explosion"),
	FLASH_IMPACT (new SpriteData("", 0, 0, 36, 50, Constants.Z_6), 0.1f, "Impact"),
	FLASH_CLICK (new SpriteData("", 0, 0, 64, 64, Constants.Z_6), 0.5f, "click");
	
	public final SpriteData data;
	public final float duration;
	public final String sprite;
	
	private EnumFlash(SpriteData data, float duration, String sprite) {
		this.data = data;
		this.duration = duration;
		this.sprite = sprite;
	}
}
