/*
 * Level definitions, each bundling an atlas name, a multiplier, platform and AI path sets, five
 * parallax layers, the pickup kinds on offer, bot actors, spawn points for pickups and for actors,
 * and the title and text shown while loading.
 */
package com.alrorex.robots.dataResource;

import com.badlogic.gdx.math.Vector2;

public enum EnumLevel {
	// The "gameplay" levels
	LEVEL_CITY_A
	("pages",
	2, 
	EnumPlatform.PLATFORM_CITY_A, 
	EnumAIPath.AIPATH_CITY_A,
	new EnumParalax[] {EnumParalax.CITY_0, EnumParalax.CITY_1, EnumParalax.CITY_2, EnumParalax.CITY_3_GAME, EnumParalax.CITY_4},
	new EnumPickup[] {
		EnumPickup.PICKUP_HEALTH,
		EnumPickup.PICKUP_MONEY,
		EnumPickup.PICKUP_SHIELD,
		EnumPickup.PICKUP_JUMP,
		EnumPickup.PICKUP_AMMO
	},
	new EnumActor[] {EnumActor.ACTOR_JAKE},
	new Vector2[] {new Vector2(67, 4.5f), new Vector2(0, 14f)},
	new Vector2[] {new Vector2(15, 45), new Vector2(50, 55), new Vector2(90, 45)},
	"Background",
	" The year is 2761. The world is controlled by four megacorporations struggling for dominance - Custodiox, Northneft, Zentimor and Anitachi-Labs. In the first years of "
	+ "the war there were many smaller sellsword companies offering their services to the corporations. As time went by the weak ones got anihilated and the powerful "
	+ "grew in power. Now only four are left, each with one corporation as its master. You are member of a mercenary group hired by Anitachi-Labs to fight the "
	+ "other corporations and their private armies. Give them Hell!"),
	
	/**
	 * Every parallax slot here is VOID, which has no sprites, and pickupSpawns is empty, while
	 * actors still get two spawn points.
	 */
	LEVEL_TEST_RANGE
	("pages",
	1, 
	EnumPlatform.PLATFORM_TEST_RANGE, 
	EnumAIPath.AIPATH_CITY_A,
	new EnumParalax[] {EnumParalax.VOID, EnumParalax.VOID, EnumParalax.VOID, EnumParalax.VOID, EnumParalax.VOID},
	new EnumPickup[] {
		EnumPickup.PICKUP_HEALTH,
		EnumPickup.PICKUP_MONEY,
		EnumPickup.PICKUP_SHIELD,
		EnumPickup.PICKUP_JUMP,
		EnumPickup.PICKUP_AMMO
	},
	new EnumActor[] {EnumActor.ACTOR_JAKE},
	new Vector2[] {},
	new Vector2[] {new Vector2(5, 25), new Vector2(95, 25)},
	"Test Range",
	"Top secret AI testing underway here. Enter at own risk.");
	
	public final int multiplier;
	public final String levelAtlas;
	public final EnumPlatform platforms;
	/**
	 * Both levels share AIPATH_CITY_A, and each lists only ACTOR_JAKE as a bot.
	 */
	public final EnumAIPath AIpath;
	/**
	 * Both levels give exactly five layers; the city level fills them in order with CITY_0,
	 * CITY_1, CITY_2, CITY_3_GAME and CITY_4.
	 */
	public final EnumParalax[] paralaxLayers;
	public final EnumPickup[] availablePickups;
	public final EnumActor[] bots;
	/**
	 * Enum constants are single shared instances, so changing x or y on one of these Vector2
	 * objects changes it for every later use of the level.
	 */
	public final Vector2[] pickupSpawns;
	public final Vector2[] actorSpawns;
	public final String loading_Name;
	public final String loading_Description;
	
	private EnumLevel(String levelAtlas, int mult, 
		EnumPlatform platforms, 
		EnumAIPath AIpath, 
		EnumParalax[] paralaxLayers, 
		EnumPickup[] availablePickups, 
		EnumActor[] bots, 
		Vector2[] pickupSpawns, 
		Vector2[] actorSpawns,
		String loading_Name,
		String loading_Description) {
		this.multiplier = mult;
		this.levelAtlas = levelAtlas;
		this.platforms = platforms;
		this.AIpath = AIpath;
		this.paralaxLayers = paralaxLayers;
		this.availablePickups = availablePickups;
		this.bots = bots;
		this.pickupSpawns = pickupSpawns;
		this.actorSpawns = actorSpawns;
		this.loading_Name = loading_Name;
		this.loading_Description = loading_Description;
	}
}
