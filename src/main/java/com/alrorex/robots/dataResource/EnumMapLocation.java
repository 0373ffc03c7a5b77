/*
 * Map locations forming an unlock tree. Each has a map position, a price, a danger level, the
 * ordinals of the locations leading to it, and a menuFacing of 1 or -1. Each also names the level
 * it plays, its text, a sprite path and a second position.
 */
package com.alrorex.robots.dataResource;

public enum EnumMapLocation {
	/**
	 * The root has price 0 and no ancestors, and it plays LEVEL_TEST_RANGE, while every other
	 * location plays LEVEL_CITY_A.
	 */
	LOCATION_CITY_A (37.5f, 61, 0, 1, new int[0], 1, EnumLevel.LEVEL_TEST_RANGE, "Test Range", "Defend us from Northneft agents!", "null", 0, 0),
	/**
	 * Ancestors {0} link this location back to ordinal 0, LOCATION_CITY_A.
	 */
	LOCATION_DESERT_A (110, 62, 1000, 2, new int[] {0}, -1, EnumLevel.LEVEL_CITY_A, "desert a", "", "zentimor_0", 73, 60),
		/**
		 * Prices rise along each chain toward its end, for example desert a 1000, lava a 2500 and
		 * lava b 10000.
		 */
		LOCATION_LAVA_A (136, 40, 2500, 3, new int[] {1}, -1, EnumLevel.LEVEL_CITY_A, "lava a", "", "zentimor_1", 120, 50),
		LOCATION_LAVA_B (160, 28, 10000, 4, new int[] {2}, -1, EnumLevel.LEVEL_CITY_A, "lava b", "", "zentimor_2", 150, 40),
	LOCATION_ICE_A (10, 57, 1500, 2, new int[] {0}, 1, EnumLevel.LEVEL_CITY_A, "ice a", "", "northneft_0", 23, 58),
		LOCATION_INTERIER_A (-40, 86, 5000, 3, new int[] {4}, 1, EnumLevel.LEVEL_CITY_A, "interier a", "", "northneft_1", -14, 70),
		LOCATION_ICE_B (-7, 119, 15000, 4, new int[] {5}, 1, EnumLevel.LEVEL_CITY_A, "ice b", "", "northneft_2", -22, 101),
	LOCATION_SKYSCRAPERS_A (21, -14, 1000, 2, new int[] {0}, 1, EnumLevel.LEVEL_CITY_A, "skyscrapers a", "", "custodiox_0", 33, 23),
		LOCATION_DESERT_B (90, -8, 3000, 3, new int[] {7}, -1, EnumLevel.LEVEL_CITY_A, "desert b", "", "custodiox_1", 55, -16),
		LOCATION_SKYSCRAPERS_B (65, -44, 9000, 3, new int[] {8}, -1, EnumLevel.LEVEL_CITY_A, "skyscrapers b", "", "custodiox_2", 78, -41),
			LOCATION_INTERIER_B (26, -47, 20000, 4, new int[] {9}, 1, EnumLevel.LEVEL_CITY_A, "interier b", "", "custodiox_3", 47, -48),
	/**
	 * Ancestors 3, 6 and 10 are LAVA_B, ICE_B and INTERIER_B, the last location of each chain;
	 * inserting or reordering constants shifts these ordinals and breaks every link.
	 */
	LOCATION_CITY_B (35, 38, 50000, 5, new int[] {3, 6, 10}, 1, EnumLevel.LEVEL_CITY_A, "city b", "", "null", 5, 0);
	
	public final float posX, posY;
	public final int price, danger; 
	public final int[] ancestors; // ordinals of the locations leading here
	public final int menuFacing;
	public final EnumLevel typeLevel;
	public final String headline;
	public final String description;
	/**
	 * Two entries hold the string "null", not a null reference.
	 */
	public final String spritePath;
	public final float posPathX, posPathY;
	
	private EnumMapLocation(float posX, float posY, 
		int price, 
		int danger,
		int[] ancestors, 
		int menuFacing,
		EnumLevel typeLevel, 
		String headline, 
		String description,
		String spritePath,
		float posPathX,
		float posPathY) {
		this.posX = posX;
		this.posY = posY;
		this.price = price;
		this.danger = danger;
		this.ancestors = ancestors;
		this.menuFacing = menuFacing;
		this.typeLevel = typeLevel;
		this.headline = headline;
		this.description = description;
		this.spritePath = spritePath;
		this.posPathX = posPathX;
		this.posPathY = posPathY;
	}
}
