package com.alrorex.robots.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.alrorex.robots.screens.AbstractScreen;

/**
 * Input processor of the start menu and the score screen: each touch down goes to the first
 * action and each touch up to the second, with the point in bottom-up screen pixels.
 */
class AlphaInputWrapper extends InputAdapter {

	private final InputAction actionTouchDown;
	private final InputAction actionTouchUp;

	/**
	 * Constructing one takes input away from whatever processor had it.
	 */
	AlphaInputWrapper(InputAction actionTouchDown, InputAction actionTouchUp) {
		this.actionTouchDown = actionTouchDown;
		this.actionTouchUp = actionTouchUp;

		// Replaces the stage the screen set in show()
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		actionTouchDown.execute(createClick(screenX, screenY));
		// The event counts as handled whatever the action does.
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		actionTouchUp.execute(createClick(screenX, screenY));
		return true;
	}

	private Vector2 createClick(int x, int y) {
		// Touch y counts from the top; flipped, a touch on the top edge (y 0) becomes
		// DISPLAY_HEIGHT. No scaling is applied to the window's pixels.
		return new Vector2(x, AbstractScreen.DISPLAY_HEIGHT - y);
	}
}
