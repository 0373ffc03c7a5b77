/*
 * Draws a nine-patch button with centered, wrapped text, and runs a ClickAction when a click lands
 * inside its hitbox. The background comes from the menu_ui atlas region named by the current
 * ButtonStyle. The hitbox is rebuilt from absolutePos and dims whenever the absolute position
 * changes. Inside a sidebar, render(batch, absPos) stores the position it is given before drawing,
 * so check tests clicks against where the button was last drawn.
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
import com.alrorex.robots.utils.Hitbox;

public class MenuButton implements MenuSidebar.ISidebarEmbeddable {
	
	/**
	 * Each style names an atlas sprite and the left, right, top and bottom edge widths in pixels
	 * that are passed to NinePatch; both slider styles share the insets 24,23,24,23.
	 */
	public static enum ButtonStyle {
		NORMAL		("button_normal", 37, 39, 33, 39),
		BOLD		("button_bold", 98, 100, 49, 42),
		SLIDER		("button_slider", 24, 23, 24, 23),
		SLIDER_SELECTED ("button_slider_selected", 24, 23, 24, 23);
		
		public final String sprite;
		public final int patch_l;
		public final int patch_r;
		public final int patch_t;
		public final int patch_b;
		
		private ButtonStyle(String spriteName, int l, int r, int t, int b){
			sprite = spriteName;
			patch_l = l;
			patch_r = r;
			patch_t = t;
			patch_b = b;
			
		}
	}
	
	private static final String TAG = MenuButton.class.getSimpleName();

	// TODO: put into asset manager
	private static int BTN_TEXT_PAD = 
			(int)(60 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y);
	private String text;
	private ClickAction action;
	private ButtonStyle style;
	private TextureAtlasSet textureAtlasSetUi;
	private NinePatch patchBg;
	private Vector2 relativePos;
	private Vector2 absolutePos;
	private Vector2 dims;
	private BitmapFont fontTeletypeBig;
	private Hitbox hitbox;
	
	public void setText(String newText) { text = newText; }

	public abstract static class ClickAction {
		public abstract void act();
	}

	public void setAction(ClickAction newAction) { action = newAction; }

	/**
	 * Rebuilds the background patch immediately, so textureAtlasSetUi must already be set; the
	 * constructor loads the atlas before its first setStyle call.
	 */
	public void setStyle(ButtonStyle newStyle){
		// NOTE: eventually refactor to allow custom size and edge
		// padding
		style = newStyle;
		patchBg = new NinePatch( 
				textureAtlasSetUi.getRegion(getAtlasName(), style.sprite), 
				style.patch_l, style.patch_r, style.patch_t, style.patch_b);
	}
	// relativePos is for positioning within the sidebar
	// absolutePos is for determining hitbox
	public void setRelativePos(Vector2 newPos) { relativePos = newPos; }
	/**
	 * Moving the absolute position also moves the hitbox, so the next check uses the new place;
	 * changing relativePos never touches the hitbox.
	 */
	public void setAbsolutePos(Vector2 newPos) { 
		absolutePos = newPos;
		recalcHit();
	}
	
	private String getAtlasName() { return "menu_ui"; }

	// TODO: declare adjacent buttons for dpad control
	// NOTE: should font be set externally? refactor?
	public MenuButton(Vector2 relPos, Vector2 absPos, Vector2 dims) {
		relativePos = relPos;
		absolutePos = absPos;
		this.dims = dims;

		textureAtlasSetUi = ManagerAssetLoader.getInstance()
				.getTextureAtlasSet(getAtlasName());
		fontTeletypeBig = ManagerAssetLoader.getInstance().getFont("teletype");
		// The hitbox must exist before recalcHit runs, so it is created empty here and then sized
		// from absPos and dims.
		hitbox = new Hitbox(0,0,0,0);
		recalcHit();
		setText("");
		setStyle(ButtonStyle.NORMAL);
	}
	private void recalcHit(){
		// Coordinates are truncated to int, so a button at x=12.7 with width 40.9 gets a box that
		// starts at 12 and spans 40.
		hitbox.relocate((int)absolutePos.x, (int)absolutePos.y, (int) dims.x, (int) dims.y);
	}

	@Override
	public Vector2 getRelativePos() { return relativePos; }

	@Override
	public void render(SpriteBatch batch, Vector2 absPos) {
		setAbsolutePos(absPos);
		render(batch);
	}
	public void render(SpriteBatch batch) {
		
		patchBg.draw(batch, absolutePos.x, absolutePos.y, dims.x, dims.y);
		// Text wraps to the button width and is centered horizontally; its y is half the height
		// plus one line height above the bottom edge.
		fontTeletypeBig.draw(batch, text,
				absolutePos.x,
				absolutePos.y + dims.y / 2 + fontTeletypeBig.getLineHeight(),
				dims.x, Align.center, true);
	}
	@Override
	public boolean check(Vector2 click){
        Gdx.app.log(TAG, "checking Btn");
		boolean hit = false;
		if (hitbox.detect(click)){
			Gdx.app.log(TAG, "BTN HIT");
			// The action set through setAction runs only on a hit, and the return value tells the
			// caller whether the click was taken.
			action.act();
			hit = true;
		}
		return hit;
	}
}
