/*
 * Recycles Flash objects for the current screen: spawnFlash takes one from a pool and starts it,
 * update returns each one that reports getHit to the pool, and setScreen empties both the pool and
 * the active list.
 */
package com.alrorex.robots.services;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.alrorex.robots.dataResource.EnumFlash;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.gameObject.Flash;
import com.alrorex.robots.screens.AbstractScreen;

public class ManagerFlash {
	
	private static ManagerFlash INSTANCE;
	private AbstractScreen screen;
	TextureAtlasSet textureAtlasSet;
	
	private final Pool<Flash> pool_Flash = new Pool<Flash>() {

		@Override
		protected Flash newObject() {
			// New objects are bound to whatever screen is set at that moment, which is why
			// setScreen clears the pool first.
			return new Flash(screen);
		}
	};
	
	private Array<Flash> active_Flash;
	
	// ///////////////////// SINGLETON PATTERN
	public static ManagerFlash getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ManagerFlash();
		}
		return INSTANCE;
	}

	private ManagerFlash() {
		active_Flash = new Array<Flash>();
	}
	
	// ///////////////////// METHODS
	public void setScreen(AbstractScreen screen) {

		// Clearing old assets
		pool_Flash.clear();
		active_Flash.clear();
		
		// Assign new screen
			this.screen = screen;
	}
	
	public void update() {
		if (active_Flash.size > 0) {
			Flash updateFlash;
			// Walks backwards so removeIndex does not shift entries not yet visited.
			for (int i = active_Flash.size - 1; i >= 0; i--) {
				updateFlash = active_Flash.get(i);
				if (updateFlash.getHit()) {
					active_Flash.removeIndex(i);
					pool_Flash.free(updateFlash);
				}
			}
		}
	}
	
	public void spawnFlash(float X, float Y, float rot, EnumFlash type) {
		Flash newFlash = pool_Flash.obtain();
		newFlash.init(X, Y, rot, type);
		active_Flash.add(newFlash);
	}
	
	public void dispose(){
		pool_Flash.clear();
		active_Flash.clear();
	}

}
