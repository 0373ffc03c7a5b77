/*
 * Draws a text box that never takes clicks: a slider-style nine-patch background with text wrapped
 * inside a horizontal padding. Font, alignment and text can be changed after construction. The
 * sidebar calls render with an explicit position, while render(batch) uses the stored pos instead.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.services.ManagerAssetLoader;

public class MenuLabel implements MenuSidebar.ISidebarEmbeddable {

	private final static String TAG = MenuLabel.class.getSimpleName();
	// TODO put into asset manager
	private static int TEXT_PAD = (int)(10 / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y);
	private BitmapFont font;
	private int align;
	private String text;
	private NinePatch patchBg;
	private Vector2 pos;
	private Vector2 dim;
	
	public void setText(String newText) { text = newText; }	
	public void setFont(String fontName, float scale) { 
		font = ManagerAssetLoader.getInstance().getFont(fontName, scale);
	}
	public void setAlignment( int alignment ) { 
		align = alignment; 
	}
	public void setPos(Vector2 newPos){ pos = newPos; }

	
	private String getAtlasName() { return "menu_ui"; }
	
	public MenuLabel(Vector2 pos, Vector2 dim) {
        this.pos = pos;
        this.dim = dim;

        // The atlas is only needed to build the background patch, so it is not kept; the insets
        // 24,23,24,23 match ButtonStyle.SLIDER.
        TextureAtlasSet textureAtlasSetUi = ManagerAssetLoader.getInstance()
				.getTextureAtlasSet(getAtlasName());

		setText("");
		setFont("teletype", 1);
		setAlignment(Align.center);
		patchBg = new NinePatch(
				textureAtlasSetUi.getRegion(getAtlasName(), "button_slider"), 
				24, 23, 24, 23);
	}

	@Override
	public Vector2 getRelativePos() {
		return pos;
	}

	@Override
	public void render(SpriteBatch batch, Vector2 absolutePos) {

		patchBg.draw(batch, absolutePos.x, absolutePos.y, dim.x, dim.y);
		// Centered text sits half the height plus one line above the bottom; any other alignment
		// starts at the top edge, dim.y above the bottom.
		float yPos = align == Align.center? 
				dim.y / 2 + font.getLineHeight(): dim.y;
		font.draw(batch, text, 
				absolutePos.x + TEXT_PAD, absolutePos.y + yPos, 
				dim.x - TEXT_PAD * 2, align, true);
	}

	public void render(SpriteBatch batch) {
		render(batch, pos);
	}
	
	@Override
	public boolean check(Vector2 click) {
		// Labels never consume clicks, so click routing through a sidebar passes over them.
		return false;
	}	
}
