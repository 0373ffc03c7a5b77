/*
 * Shows a centered two-button dialog with a message. The constructor loads the background, font
 * and buttons once; activate sets the text, labels and actions and switches the popup on, and
 * deactivate switches it off. Only while it is on does update draw it and check pass clicks to the
 * buttons.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.services.ManagerAssetLoader;

public class MenuPopup {
	
	// Static stuff
	private static boolean[] EMPTY_INPUT = new boolean[2];
	/**
	 * Sizes are ideal pixels divided by the screen ratios, and the anchors center the box. With
	 * both ratios at 1 the box is 430 by 180, and its left edge sits 215 left of screen center.
	 */
	private static float POP_WIDTH = 430f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private static float POP_HEIGHT = 180f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private static float POP_ANCHOR_X = AbstractScreen.DISPLAY_WIDTH/2-POP_WIDTH/2f;
	private static float POP_ANCHOR_Y = AbstractScreen.DISPLAY_HEIGHT/2-POP_HEIGHT/2f;
	private static float POP_PADDING_X = 30f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private static float POP_PADDING_Y = 20f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private static int POP_BTN_WIDTH = (int)(175f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X);
	private static int POP_BTN_HEIGHT = (int)(68f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y);
	private static int POP_BTN_ANCHOR_X_CENTER = (int)(POP_WIDTH/4f);
	private static int POP_BTN_ANCHOR_Y = (int)(POP_ANCHOR_Y/2f+POP_BTN_HEIGHT+30f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y);
	private static final String TAG = MenuPopup.class.getSimpleName();
	
	// Members
	private boolean active = false;
	private NinePatch background;
	private BitmapFont fontTeletypeBig;
	private MenuButton btnLeft;
	private MenuButton btnRight;
	private String text;

	// Methods
	public MenuPopup() {
		
		TextureAtlasSet textureAtlasSetUi = ManagerAssetLoader.getInstance().getTextureAtlasSet(getAtlasName());
		Gdx.app.log(TAG, "textureAtlasUi: " + ""+textureAtlasSetUi.getName());;
		
		fontTeletypeBig = ManagerAssetLoader.getInstance().getFont("teletype");
		
		// The ints are nine-patch borders in left, right, top, bottom order. Those borders keep
		// their size while the middle stretches to the popup size.
		background = new NinePatch(textureAtlasSetUi.getRegion(getAtlasName(), "popup"), 83, 98, 46, 49);
		
		// Each button is centered a quarter of the popup width off screen center. With ratio 1
		// that offset is 107, plus 87 for half of the 175 button width in integer division, so the
		// left button starts 194 left of center.
		Vector2 posL = new Vector2(AbstractScreen.DISPLAY_WIDTH/2-POP_BTN_ANCHOR_X_CENTER-POP_BTN_WIDTH/2, POP_BTN_ANCHOR_Y);
		Vector2 posR = new Vector2(AbstractScreen.DISPLAY_WIDTH/2+POP_BTN_ANCHOR_X_CENTER-POP_BTN_WIDTH/2, POP_BTN_ANCHOR_Y);

		float width = 175f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
		btnLeft = new MenuButton(null, 
				posL, 
				new Vector2(width, POP_BTN_HEIGHT));
		btnRight = new MenuButton(null, 
				posR, 
				new Vector2(width, POP_BTN_HEIGHT));
		
		btnLeft.setText("Yes");
		btnRight.setText("No");
		
	}
	
	private String getAtlasName() {
		return "menu_ui";
	}
	
	public void activate(MenuButton.ClickAction aLeft, MenuButton.ClickAction aRight, String text, String btnTextL, String btnTextR) {
		this.text = text;
		btnLeft.setText(btnTextL);
		btnRight.setText(btnTextR);
		btnLeft.setAction(aLeft);
		btnRight.setAction(aRight);
		active = true;
	}
	
	public void deactivate() {
		active = false;
	}

	public void update(SpriteBatch batch) {
		if(active) {
			background.draw(batch, POP_ANCHOR_X, POP_ANCHOR_Y, POP_WIDTH, POP_HEIGHT);
			btnLeft.render(batch);
			btnRight.render(batch);
			// Because the box is centered, DISPLAY_HEIGHT minus POP_ANCHOR_Y is its top edge. The
			// text therefore starts one padding below the top and wraps within the padded width.
			fontTeletypeBig.draw(batch, text, POP_ANCHOR_X+POP_PADDING_X, AbstractScreen.DISPLAY_HEIGHT-POP_ANCHOR_Y-POP_PADDING_Y, POP_WIDTH-2*POP_PADDING_X, Align.center, true);
		}
	}

	public boolean check(Vector2 click) {
		boolean out = false;
		if(active) {
			// The short-circuit or skips the right button once the left one accepts the click.
			out = out || btnLeft.check(click);
			out = out || btnRight.check(click);
		}
		return out;
	}
	
}
