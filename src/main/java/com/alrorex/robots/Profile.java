/*
 * Player save data: money, one unlock flag per actor, map location and weapon indexed by enum
 * ordinal, and a selected weapon. New profiles get their starting unlocks from the constructor.
 * libGDX Json stores the money and flag arrays through write and read, and toString prints the
 * flags as 0/1 lists.
 */
package com.alrorex.robots;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.alrorex.robots.dataResource.EnumActor;
import com.alrorex.robots.dataResource.EnumMapLocation;
import com.alrorex.robots.dataResource.EnumWeapon;

public class Profile implements Json.Serializable{
	// Profile variables
	private int money;
	private boolean[] unlocked_Locations;
	private boolean[] unlocked_Weapons;
	private boolean[] unlocked_Actors;
	private EnumWeapon selectedWeapon;
	
	/**
	 * setInitialUnlocks runs after the arrays exist and overrides the money with 500000.
	 */
	public Profile() {
		this.money = 0;
		this.unlocked_Locations = new boolean[EnumMapLocation.values().length];
		this.unlocked_Weapons = new boolean[EnumWeapon.values().length];
		this.unlocked_Actors = new boolean[EnumActor.values().length];
		this.setInitialUnlocks();
	}
	
	public int getMoney() {
		return money;
	}
	
	/**
	 * The getters return the internal arrays, so a caller's writes change the profile directly.
	 */
	public boolean[] getUnlockedLocations() {
		return unlocked_Locations;
	}
	
	public boolean[] getUnlockedWeapons() {
		return unlocked_Weapons;
	}
	
	public boolean[] getUnlockedActors() {
		return unlocked_Actors;
	}
	
	public void setMoney(int amount) {
		this.money = amount;
	}
	
	/**
	 * There is no range check: a negative amount subtracts, and the total may drop below zero.
	 */
	public void addMoney(int amount) {
		this.money += amount;
	}
	
	public void setUnlockedLocation(boolean unlocked, EnumMapLocation location) {
		unlocked_Locations[location.ordinal()] = unlocked;
	}
	
	public void setUnlockedWeapon(boolean unlocked, EnumWeapon weapon) {
		unlocked_Weapons[weapon.ordinal()] = unlocked;
	}
	
	public void setUnlockedActor(boolean unlocked, EnumActor actor) {
		unlocked_Actors[actor.ordinal()] = unlocked;
	}
	
	public void setSelectedWeapon(EnumWeapon weapon) {
		this.selectedWeapon = weapon;
	}
	
	public EnumWeapon getSelectedWeapon() {
		return this.selectedWeapon;
	}
	
	private void setInitialUnlocks() {
		this.money = 500000;
		this.setUnlockedActor(true, EnumActor.ACTOR_JAKE);
		this.setUnlockedLocation(true, EnumMapLocation.LOCATION_CITY_A);
		this.setUnlockedWeapon(true, EnumWeapon.PISTOL);
		// The unlocked weapon is the selected one until the start menu chooses
		this.setSelectedWeapon(EnumWeapon.PISTOL);
	}
	
	/**
	 * {true, false} becomes "[1, 0]"; an empty array skips the trim and gives "[]".
	 */
	private String unlockToString(boolean[] unlocks) {
		String out = "[";
		for (boolean unlocked : unlocks) {
			out += unlocked ? "1, " : "0, ";
		}
		// drop the trailing separator
		if (out.length() > 1)
			out = out.substring(0, out.length() - 2);
		out += "]";
		return out;
	}
	
	@Override
	public String toString() {
		return "money: " + money + "\n" +
				"locations: " + unlockToString(unlocked_Locations) + "\n" +
				"weapons: " + unlockToString(unlocked_Weapons) + "\n" +
				"characters: " + unlockToString(unlocked_Actors);
	}
	
	private void writeJsonArray(Json json, boolean[] unlocks, String unlocksName) {
		json.writeArrayStart(unlocksName);
		for (int i = 0; i < unlocks.length; i++) {
			json.writeValue(unlocks[i]);
		}
		json.writeArrayEnd();
	}

	/**
	 * Each array is written under its own name, so read finds it regardless of order.
	 */
	@Override
	public void write(Json json) {
		json.writeValue("money", this.money);
		writeJsonArray(json, unlocked_Actors, "unlocked_Actors");
		writeJsonArray(json, unlocked_Locations, "unlocked_Locations");
		writeJsonArray(json, unlocked_Weapons, "unlocked_Weapons");
	}

	/**
	 * The arrays are replaced with the saved lengths, so ordinal lookups assume the save matches
	 * the current enum sizes; selectedWeapon is neither written nor read and keeps its earlier
	 * value.
	 */
	@Override
	public void read(Json json, JsonValue jsonData) {
		money = jsonData.getInt("money");
		unlocked_Actors = jsonData.get("unlocked_Actors").asBooleanArray();
		unlocked_Locations = jsonData.get("unlocked_Locations").asBooleanArray();
		unlocked_Weapons = jsonData.get("unlocked_Weapons").asBooleanArray();
	}
}
