package com.alrorex.robots.domain;

/**
 * Real values are source units; Stage values are always Real times 0.125, e.g. 64 becomes 8.
 */
public class SpriteData {

	public int z_Base, facing;
	public String name;
	public float w_Real, h_Real, w_Stage, h_Stage, offX_Real, offY_Real, offX_Stage, offY_Stage;

	public SpriteData( String name, float offX, float offY, float w, float h, int z ) {

		this.name = name;
		offX_Real = offX;
		offY_Real = offY;
		offX_Stage = offX*0.125f;
		offY_Stage = offY*0.125f;

		w_Real = w;
		h_Real = h;
		w_Stage = w*0.125f;
		h_Stage = h*0.125f;

		// Facing is 1 or -1, matching TextureAtlasSet's facing constants.
		facing = 1;
		z_Base = z;

	}

}
