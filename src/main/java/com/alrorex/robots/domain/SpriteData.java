/*
 * Holds a sprite's size and offset in two units: the given values, and stage values scaled by the
 * screen's RATIO_X and RATIO_Y. It also holds the draw order and the horizontal facing, which
 * starts at 1.
 */
package com.alrorex.robots.domain;

import com.alrorex.robots.screens.AbstractScreen;

public class SpriteData {

	public int z_Base, facing;
	public String name;
	public float w_Real, h_Real, w_Stage, h_Stage, offX_Real, offY_Real, offX_Stage, offY_Stage;

	public SpriteData( String name, float offX, float offY, float w, float h, int z ) {

		this.name = name;
		offX_Real = offX;
		offY_Real = offY;
		offX_Stage = offX*AbstractScreen.RATIO_X;
		offY_Stage = offY*AbstractScreen.RATIO_Y;

		w_Real = w;
		h_Real = h;
		w_Stage = w*AbstractScreen.RATIO_X;
		h_Stage = h*AbstractScreen.RATIO_Y;

		facing = 1;
		z_Base = z;

	}

}
