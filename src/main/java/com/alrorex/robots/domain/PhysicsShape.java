package com.alrorex.robots.domain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * One Box2D body with one fixture, for pickups, projectiles and the kill floor. The fixture has no
 * density, so a dynamic body gets Box2D's default mass of 1.
 */
public class PhysicsShape {
	private final World world;
	private final Body body;
	protected final Fixture fixture;

	/**
	 * Two fixtures collide only when each one's category bits are in the other's mask. The body
	 * starts at the origin, angle 0, until setPosition moves it.
	 */
	public PhysicsShape(World world, short category, short mask, Shape shape, BodyDef.BodyType type) {
		this.world = world;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		body = world.createBody(bodyDef);

		FixtureDef fixtureDef = new FixtureDef();
		// Set collision info
		fixtureDef.filter.categoryBits = category;
		fixtureDef.filter.maskBits = mask;
		fixtureDef.shape = shape;
		fixture = body.createFixture(fixtureDef);
	}

	public Body getBoxBody() {
		return body;
	}

	public void setPosition(Vector2 pos) {
		// Moves the body at once, without sweeping the way between, and sets its angle back to 0.
		body.setTransform(pos, 0f);
	}

	// Set the number PhysicsListener matches contacts on
	public void setFixData(int data) {
		fixture.setUserData(data);
	}

	public float getX() {
		return body.getPosition().x;
	}

	public float getY() {
		return body.getPosition().y;
	}

	// Take the body out of its world
	public void destroy() {
		// Call outside world.step(), as Box2D locks the world during a step; the body and fixture
		// are unusable after this.
		world.destroyBody(body);
	}
}
