/*
 * Builds one MapLocation per EnumMapLocation value for the menu and sets each to locked, available
 * or unlocked from a boolean array indexed in enum order; reloadLocations reapplies these states
 * from the saved profile.
 */
package com.alrorex.robots.services;

import com.alrorex.robots.dataResource.EnumMapLocation;
import com.alrorex.robots.gameObject.MapLocation;
import com.alrorex.robots.screens.MenuScreen;

import java.util.ArrayList;
import java.util.List;

public class ManagerLevels {
	
	MenuScreen menu;
	
	private List<MapLocation> list_Locations;
	
	public ManagerLevels(MenuScreen menu){
		list_Locations = new ArrayList<MapLocation>();
		this.menu = menu;
	}
	
	/**
	 * unlocked needs an entry for every EnumMapLocation value; each call appends a new set of
	 * locations.
	 */
	public void createLocations(boolean[] unlocked) {

		// Setting up sprites and actors
		for (int i = 0; i < EnumMapLocation.values().length; i++) {
				
			MapLocation location = new MapLocation(menu, EnumMapLocation.values()[i]);
			list_Locations.add(location);
		}
		
		setLocationStates(unlocked);
		resetLocationSprites();
	}
	
	/**
	 * True only when there is at least one ancestor and every one is unlocked, so a location with
	 * no ancestors never becomes available this way. For ancestors {0, 2} and unlocked [true,
	 * false, true] the result is true.
	 */
	private boolean getAncestorsUnlocked(int[] ancestorIndices, boolean[] unlocked) {
		boolean result = false;
		if (ancestorIndices.length != 0) {
			for (int i = 0; i < ancestorIndices.length; i++ ) {
				if (!unlocked[ancestorIndices[i]]) {
					return result;
				}
			}
			return true;
		}
		return result;
	}

	// Location states: 0 = locked, 1 = available, 2 = unlocked
	private void setLocationStates(boolean[] unlocked) {

		for (int i = 0; i < EnumMapLocation.values().length; i++) {
			int locState;
			if (unlocked[i]) {
				locState = MapLocation.STATE_UNLOCKED;
			} else {
				locState = MapLocation.STATE_LOCKED;
			}
			if (locState == MapLocation.STATE_LOCKED) {
				if (getAncestorsUnlocked(EnumMapLocation.values()[i].ancestors, unlocked)) {
					locState = MapLocation.STATE_AVAILABLE;
				} else {
					locState = MapLocation.STATE_LOCKED;
				}
			}
			
			// List entries line up with enum order because createLocations added them in that
			// order.
			MapLocation location = list_Locations.get(i);
			location.setState(locState);

		}
	}

	public void resetLocationSprites() {
		
		for (MapLocation location : list_Locations) {
			location.resetSprite();
		}
	}
	
	public void reloadLocations() {
		// Needs ManagerProfile.retrieveProfile to have run first, or getProfile has no profile to
		// give.
		boolean[] unlocked = ManagerProfile.getInstance().getProfile().getUnlockedLocations();
		setLocationStates(unlocked);
		resetLocationSprites();
	}

}
