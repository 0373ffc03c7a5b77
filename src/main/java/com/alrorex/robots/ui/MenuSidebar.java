/*
 * Draws a panel that slides in from one side edge of the screen and hosts embedded widgets. Each
 * render call first steps the slide amount toward open or closed, depending on whether the passed
 * global facing matches this sidebar's facing. It then places the panel and every child relative
 * to the resulting x position. Clicks reach the children only once the panel is fully out.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.services.ManagerAssetLoader;

public class MenuSidebar {
	
	// Statics
	private final static String TAG = MenuSidebar.class.getSimpleName();
	public static final int OPEN_RIGHT = 1;
	public static final int OPEN_LEFT = -1;
	public static final int CLOSED = 0;
	private static final float EXTENSION_SPEED = .05f;
	private static final int L_L = 50;
	private static final int L_R = 90;	
	private static final int L_T = 86;
	private static final int L_B = 80;
	private static final int R_L = 90;
	private static final int R_R = 50;
	private static final int R_T = 86;
	private static final int R_B = 80;
	
	// Members
	private final int facing;
	private NinePatch patchBg;
	private TextureAtlasSet textureAtlasSetUi;
	private float width;
	private float height;
	private Array<ISidebarEmbeddable> children;
	private float anchor;
	private float anchorX;
	private float pos;
	private float extension;
	private boolean bool_Extended;
	
	public MenuSidebar(int facing, float width, float height, float anchor) {
		
		this.facing = facing;
		this.width = width;
		this.height = height;
		this.anchor = anchor;
		
		textureAtlasSetUi = ManagerAssetLoader.getInstance().getTextureAtlasSet("menu_ui");
		
		Gdx.app.log(TAG, "textureSet: " + textureAtlasSetUi);
		
		if(facing == OPEN_RIGHT) { 
			TextureRegion region = textureAtlasSetUi.getRegion("menu_ui", "sidebar_R");
			patchBg = new NinePatch(region, R_L, R_R, R_T, R_B);
		} else {
			TextureRegion region = textureAtlasSetUi.getRegion("menu_ui", "sidebar_L");
			patchBg = new NinePatch(region, L_L, L_R, L_T, L_B);
		}
		
		// The resting position lies just past the screen edge: right of the display for
		// OPEN_RIGHT, or one width plus the margin left of zero for any other facing.
		anchorX = (facing == OPEN_RIGHT) 
				? AbstractScreen.DISPLAY_WIDTH+2f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X
				: -width-2f/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
		extension = 0f;
		bool_Extended = false;
		children = new Array<ISidebarEmbeddable>();
	}
	
	public void addChild(ISidebarEmbeddable child) {
		children.add(child);
	}
	
	public ISidebarEmbeddable getChild(int index) {
		return children.get(index);
	}
	
	/**
	 * Sets the slide amount directly; bool_Extended is only recomputed on the next render.
	 */
	public void setExtension(float e) {
		this.extension = e;
	}
	
	private Vector2 getAbsolutePosition(Vector2 relativePos) {
		// Only x follows the slide; child y values are used as absolute.
		return new Vector2(relativePos.x + pos, relativePos.y);
	}
	
	public void render(SpriteBatch batch, int globalFacing) {
		
		updateExtension(globalFacing);

		// Facing is +1 or -1, so full extension moves the panel one width inward. An OPEN_RIGHT
		// panel ends at DISPLAY_WIDTH minus its width plus the margin, and a left one ends at
		// minus the margin.
		pos = anchorX - facing*extension*width;

		// Render sidebar
		if(width > 0 && height > 0)
			patchBg.draw(batch, pos, anchor, width, height);

		for(ISidebarEmbeddable child : children) {
			Vector2 absPos = getAbsolutePosition(child.getRelativePos());
			child.render(batch, absPos);
		}
		
	}

	public boolean check(Vector2 click) {
		boolean out = false;
		
		Gdx.app.log(TAG, "bool_extended: " + bool_Extended +
						"\nextension: " + extension);
		
		if(bool_Extended)
			for(ISidebarEmbeddable child : children) {
				// Stops at the first child that accepts the click.
				out = out || child.check(click);
			}
		return out;
		
	}
	
	private void updateExtension(int globalFacing) {
		
		if(globalFacing == facing) {
			// Steps of 0.05 per render, clamped to [0,1], take about twenty frames to open or
			// close. bool_Extended turns true only once the value reaches exactly 1.
			extension = (extension + EXTENSION_SPEED > 1f)
					? 1f : extension + EXTENSION_SPEED;
			bool_Extended = (extension == 1f);
		} else {
			extension = (extension - EXTENSION_SPEED < 0f)
					? 0f : extension - EXTENSION_SPEED;
			bool_Extended = false;
		}

	}

	public interface ISidebarEmbeddable {
		public Vector2 getRelativePos();
		public void render(SpriteBatch batch, Vector2 absolutePos);
		public boolean check(Vector2 click);
	}
	
}
