/*
 * Shared constants: depth values 100 apart, 16-bit category and mask bit patterns, and the reward
 * for an enemy.
 */
package com.alrorex.robots;

public class Constants {
	public static final int Z_0 = 0;
	public static final int Z_1 = 100;
	public static final int Z_2 = 200;
	public static final int Z_3 = 300;
	public static final int Z_4 = 400;
	public static final int Z_5 = 500;
	public static final int Z_6 = 600;
	public static final int Z_7 = 700;
	public static final int Z_8 = 800;
	public static final int Z_9 = 900;
	
	public static final short CATEGORY_ACTOR_GROUND = 0x0200; 
	/**
	 * Each hit category is 0x0200 plus one distinct low bit (1, 2, 4, 8), pairing by index with
	 * MASK_PROJECTILE.
	 */
	public static final short CATEGORY_ACTOR_HIT[] = {0x0201, 0x0202, 0x0204, 0x0208};
	public static final short CATEGORY_PROJECTILE = 0x0100;
	public static final short CATEGORY_PICKUP = 0x0400;
	public static final short CATEGORY_PLATFORM = 0x0800;
	public static final short MASK_ACTOR_GROUND = 0x0C00;
	public static final short MASK_ACTOR_HIT = 0x0D00;	
	/**
	 * Entry i sets every low bit except the one in CATEGORY_ACTOR_HIT[i]: 0x000E & 0x0201 is 0,
	 * while 0x000E & 0x0202 is 0x0002.
	 */
	public static final short MASK_PROJECTILE[] = {0x000E, 0x000D, 0x000B, 0x0007};
	public static final short MASK_PICKUP = 0x0E00;
	public static final short MASK_PLATFORM = 0x0F00;
	
	public static final int REWARD_ENEMY = 100;
}
