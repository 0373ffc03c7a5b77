/*
 * Parallax layers, each with a layer size, a move flag and the sprites it draws; the last
 * SpriteData argument of each sprite is a Z value from Constants.
 */
package com.alrorex.robots.dataResource;

import com.alrorex.robots.Constants;
import com.alrorex.robots.domain.SpriteData;

public enum EnumParalax {
	CITY_0 
	(840, 480, true, new SpriteData[] {
		new SpriteData ("city_0", 0, 0, 840, 480, Constants.Z_0)
	}),
	
	CITY_1 
	(960, 577, true, new SpriteData[] {
		new SpriteData ("city_1", 0, 0, 960, 577, Constants.Z_1)
	}),
	
	CITY_2 
	(1050, 630, true, new SpriteData[] {
		new SpriteData ("city_2", 0, 0, 1088, 653, Constants.Z_2)
	}),
	
	/**
	 * The cloud sprites use 299, one below the Z_3 of the layer's main sprite, and two entries
	 * reuse cloud_0 and cloud_1 at other sizes.
	 */
	CITY_3_GAME
	(1100, 650, false, new SpriteData[] {
		new SpriteData ("city_game_A", 0, 60, 1100, 650, Constants.Z_3),
		new SpriteData ("$0city_cloud_0", 0, 0, 400, 100, 299),
		new SpriteData ("$0city_cloud_1", 0, 0, 500, 200, 299),
		new SpriteData ("$0city_cloud_2", 0, 0, 450, 120, 299),
		new SpriteData ("$0city_cloud_0", 0, 0, 350, 100, 299),
		new SpriteData ("$0city_cloud_1", 0, 0, 400, 200, 299)
	}),
	
	/**
	 * The two sprites sit at x 600 and -600 with the same size and depth.
	 */
	CITY_4 
	(1750, 900, true, new SpriteData[] {
		new SpriteData ("city_3_L", 600, 90, 640, 768, Constants.Z_8),
		new SpriteData ("city_3_R", -600, 90, 640, 768, Constants.Z_8)
	}),
	
	/**
	 * Zero size and no sprites, for levels that leave a layer slot empty.
	 */
	VOID 
	(0, 0, false, new SpriteData[] {});
	
	public final float width, height;
	public final boolean move;
	public final SpriteData[] sprites;
	
	private EnumParalax(float width, float height, boolean move, SpriteData[] spriteDef) {
		this.width = width;
		this.height = height;
		this.move = move;
		this.sprites = spriteDef;
	}
}
