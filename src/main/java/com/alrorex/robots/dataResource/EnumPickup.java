/*
 * Pickup kinds, each with a sprite name and amounts for life, money, jump, shield and ammo; every
 * constant sets only its own effect's fields.
 */
package com.alrorex.robots.dataResource;

public enum EnumPickup { 
	PICKUP_HEALTH ("Life", 1, 0, 0, 0, 0, 0, 0),
	
	PICKUP_MONEY ("Money", 0, 500, 0, 0, 0, 0, 0),
	
	PICKUP_SHIELD ("Shield", 0, 0, 0, 0, 5, 0.5f, 0),
	
	PICKUP_JUMP ("Jump", 0, 0, 3, 5, 0, 0, 0),
	
	PICKUP_AMMO ("Ammo", 0, 0, 0, 0, 0, 0, 5);
	
	public final String sprite;
	public final int life, jump_Pow, money;
	public final float jump_Dur, shield_Dur, shield_Pow, ammo_Dur;
	
	/**
	 * Arguments run sprite, life, money, jump_Pow, jump_Dur, shield_Dur, shield_Pow, ammo_Dur,
	 * which is not the field order, so PICKUP_JUMP gets jump_Pow 3 and jump_Dur 5.
	 */
	private EnumPickup(String sprite, int life, int money, int jump_Pow, float jump_Dur, float shield_Dur, float shield_Pow, float ammo_Dur) { 
		this.sprite = sprite;
		this.life = life;
		this.jump_Pow = jump_Pow;
		this.jump_Dur = jump_Dur;
		this.money = money;
		this.shield_Dur = shield_Dur;
		this.shield_Pow = shield_Pow;
		this.ammo_Dur = ammo_Dur;
	}
}
