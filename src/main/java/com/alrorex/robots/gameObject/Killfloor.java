/*
 * Builds an invisible sensor strip, shaped as a static box body with platform collision bits,
 * whose fixture is tagged with the integer 11 so contact handling can recognise it.
 */
package com.alrorex.robots.gameObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.alrorex.robots.Constants;
import com.alrorex.robots.domain.PhysicsShape;

public class Killfloor extends PhysicsShape {

	private Killfloor(Vector2 pos, Shape shape, World world) {
		super(world, Constants.CATEGORY_PLATFORM, Constants.MASK_PLATFORM, shape, BodyDef.BodyType.StaticBody);
		fixture.setSensor(true);
		fixture.setUserData(11);
		setPosition(pos);
	}

	public static Killfloor create(Vector2 pos, float width, World world) {
		PolygonShape groundBox = new PolygonShape();
		// setAsBox takes half-extents, so the strip is 2*width wide and 2 units tall.
		groundBox.setAsBox(width, 1);
		return new Killfloor(pos, groundBox, world);
	}
}
