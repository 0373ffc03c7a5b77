/*
 * Abstract callback that receives a click position as a Vector2.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.math.Vector2;

abstract class InputAction {
	public abstract void execute(Vector2 click);
}
