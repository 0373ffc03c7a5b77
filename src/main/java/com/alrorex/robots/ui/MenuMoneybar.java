/*
 * Draws the money display as a bar that slides up from below the bottom edge, showing the score
 * and a Get More caption. Every position is a constant in ideal-screen units divided by the screen
 * ratio. Only the vertical offset changes, and extension drives it.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.utils.Hitbox;

public class MenuMoneybar {
	private static final float EXTENSION_SPEED = 0.05f;
	private static final float WIDTH = 290 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private static final float HEIGHT = 76 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private static final float ANCHOR_X = AbstractScreen.DISPLAY_WIDTH / 2 - WIDTH/2;
	private static final float ANCHOR_Y = -1 /
		AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y - HEIGHT;
	private static final float ANCHOR_SCORE_X = 275 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private static final float SHIFT_SCORE_Y = 86 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private static final float ANCHOR_GETMORE_X = AbstractScreen.DISPLAY_WIDTH / 2 +
			95 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private static final float SHIFT_GETMORE_Y = 73 /
			AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private Hitbox hitbox;
	private BitmapFont fontTeletype;
	private BitmapFont fontBigDecimal;
	private TextureRegion regionBackground;
	/**
	 * Slide progress from 0, fully hidden, to 1, fully shown; it advances only inside render, so
	 * the slide runs per frame rather than per second.
	 */
	private float extension = 0;
	public MenuMoneybar() {
		fontTeletype = ManagerAssetLoader
				.getInstance().getFont("teletype", 0.8f);
		fontBigDecimal = ManagerAssetLoader
				.getInstance().getFont("bigdecimal", 0.75f);

		regionBackground = ManagerAssetLoader.getInstance().getTextureAtlasSet("menu_ui").
				getRegion("menu_ui", "moneybar");
	}
	public void render(SpriteBatch batch, String score) {
		// posY is taken before extension advances, so the first frame draws at ANCHOR_Y, wholly
		// below the screen; after 20 frames at 0.05 each, the bar rests at ANCHOR_Y + HEIGHT, one
		// scaled unit below the bottom edge.
		float posY = ANCHOR_Y + extension * HEIGHT;
		extension = extension < 1 ? extension + EXTENSION_SPEED : 1;
		batch.draw(regionBackground, ANCHOR_X, posY, WIDTH, HEIGHT);
		fontBigDecimal.draw(batch, "$"+score, ANCHOR_SCORE_X, SHIFT_SCORE_Y + posY);
		// A width of 0 with Align.center centers each caption line on ANCHOR_GETMORE_X without
		// wrapping.
		fontTeletype.draw(batch, "Get\nMore",  ANCHOR_GETMORE_X,  posY + SHIFT_GETMORE_Y, 0, Align.center, false);
	}
}
