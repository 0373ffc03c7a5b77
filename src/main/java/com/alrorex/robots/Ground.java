/*
 * Holds no state; its render takes a ShapeRenderer and draws nothing.
 */
package com.alrorex.robots;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Ground {

	public Ground() {
	}
	
	public void render(ShapeRenderer sr) {
	}

}
