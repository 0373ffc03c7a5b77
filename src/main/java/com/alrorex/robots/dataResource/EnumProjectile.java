package com.alrorex.robots.dataResource;

/**
 * 
 * Sets various attributes for each projectile
 * power: the damage it has on impact
 * speed_X & speed_Y: the speed in X and Y directions
 * drop: gravitational acceleration (to simulate projectile fall over distance)
 * TTL: the time to live for the projectile
 * 
 *
 */

public enum EnumProjectile {
	/**
	 * Argument order: sprite, explosive, power, speed_X, speed_Y, drop, TTL, size_Box,
	 * size_SpriteX, size_SpriteY.
	 */
	PROJECTILE_PISTOL("SMG_0", false, 900, 140f, 0f, 0f, 2f, 1.4f, 100f, 9f),
	PROJECTILE_SMG("SMG_0", false, 700, 120f, 0f, 0f, 2f, 1.4f, 100f, 9f),
	PROJECTILE_SHOTGUN("SMG_0", false, 400, 150f, 0f, 0f, 0.2f, 1.4f, 100f, 9f),
	/**
	 * Only the grenade has upward speed and drop, so it follows an arc while the others fly
	 * straight.
	 */
	PROJECTILE_GRENADE("SMG_0", true, 50, 70f, 25f, 0.5f, 2f, 1.4f, 30f, 30f),
	/**
	 * A TTL of 0 means this projectile expires almost at once, giving a melee-range hit.
	 */
	PROJECTILE_BAT("Shotgun_0", false, 5000, 2500f, 0f, 0f, 0f, 8f, 5f, 5f), 
	/**
	 * Power 0 lets it hit without dealing damage.
	 */
	PROJECTILE_TEST("SMG_0", false, 0, 140f, 0f, 0f, 2f, 1.4f, 100f, 9f)
	;
	
	public final String sprite;
	public final boolean explosive;
	public final int power;
	public final float speed_X, speed_Y, drop, TTL, size_Box, size_SpriteX, size_SpriteY;

	/**
	 * Parameters are positional, so swapping two floats here silently changes balance without a
	 * compile error.
	 */
	EnumProjectile(String sprite, boolean explosive, int power, float speed_X, float speed_Y, float drop, float TTL, float size_Box, float size_SpriteX, float size_SpriteY){
		this.sprite = sprite;
		this.explosive = explosive;
		this.power = power;
		this.speed_X = speed_X;
		this.speed_Y = speed_Y;
		this.drop = drop;
		this.TTL = TTL;
		this.size_Box = size_Box;
		this.size_SpriteX = size_SpriteX;
		this.size_SpriteY = size_SpriteY;
	}

}
