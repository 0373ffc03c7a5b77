/*
 * Draws a static character preview from three atlas regions: body, head and weapon. The regions
 * are picked by index and name at construction and layered at a fixed position.
 */
package com.alrorex.robots.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.services.ManagerAssetLoader;

public class PreviewActor {
	
	// STATICS
	private static final float RATIO = 1.1f;
	/**
	 * Sizes and offsets are ideal pixels scaled by RATIO and the screen ratios. With both screen
	 * ratios at 1 the actor is 140.8 square and the head sits 94.6 above its base.
	 */
	private static final float DIM_ACTOR_W = 128f*RATIO/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private static final float DIM_ACTOR_H = 128f*RATIO/AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private static final float SHIFT_HEAD_X = (-6f)*RATIO/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private static final float SHIFT_HEAD_Y = (86f)*RATIO/AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	private static final float SHIFT_WEAPON_X = (20f)*RATIO/AbstractScreen.SCREEN_TO_IDEAL_RATIO_X;
	private static final float SHIFT_WEAPON_Y = (11f)*RATIO/AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y;
	
	// MEMBERS
	Vector2 pos;
	TextureRegion body;
	TextureRegion head;
	TextureRegion weapon;
	
	public PreviewActor(int _body, int _head, int _hand, String _weapon, Vector2 _pos) {
		
		TextureAtlasSet tSetActor = ManagerAssetLoader.getInstance().getTextureAtlasSet("pages");
		
		body = tSetActor.getRegion("actor", "body_" + _body + "_6");
		head = tSetActor.getRegion("actor", "head_" + _head);
		weapon = tSetActor.getRegion("weapon", _weapon + "_" + _hand + "_0");
		
		pos = _pos;
		
	}
	
	public void render(SpriteBatch batch) {
		// Later draws land on top, so the weapon overlaps the head and body; it is drawn at twice
		// the actor width.
		batch.draw(body, pos.x, pos.y, DIM_ACTOR_W, DIM_ACTOR_H);
		batch.draw(head, pos.x + SHIFT_HEAD_X, pos.y + SHIFT_HEAD_Y, DIM_ACTOR_W, DIM_ACTOR_H);
		batch.draw(weapon, pos.x + SHIFT_WEAPON_X, pos.y + SHIFT_WEAPON_Y, DIM_ACTOR_W*2f, DIM_ACTOR_H);
	}

}
