package com.alrorex.robots.domain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.alrorex.robots.Constants;

public class PhysicsActor {
	private Body body;
	
	public Body getBoxBody() {
		return body;
	}
	
	/**
	 * Heading of the current velocity in degrees, -180 to 180; for example velocity (0, 1) gives
	 * 90.
	 */
	public float getDir() {
		return (float) (Math.atan2(body.getLinearVelocity().y, body.getLinearVelocity().x) / Math.PI * 180); 
	}
	
	/**
	 * Speed as the vector length; velocity (3, 4) gives 5.
	 */
	public float getVelocityPower() {
		return (float) Math.sqrt(Math.pow(body.getLinearVelocity().x, 2)+Math.pow(body.getLinearVelocity().y, 2));
	}
	
	/**
	 * Builds two fixtures: feet (user data 1) and hitbox (user data 2). PhysicsListener matches
	 * contacts on these numbers.
	 */
	public PhysicsActor(World world, int category) {
		// Create slot for bodyDef
	    BodyDef bodyDef = new BodyDef();
	    bodyDef.type = BodyDef.BodyType.DynamicBody;
	    // Create body
	    body = world.createBody(bodyDef);
	    // Ensure the body does not rotate
	    body.setFixedRotation(true);

	    // Create floor fixture
	    FixtureDef defFixGround = new FixtureDef();
	    // Set collision info
	    defFixGround.filter.categoryBits = Constants.CATEGORY_ACTOR_GROUND;
	    defFixGround.filter.maskBits = Constants.MASK_ACTOR_GROUND;

	    CircleShape circle = new CircleShape();
	    // A 2-unit circle shifted down 1.6 reaches 3.6 below the body origin.
	    circle.setRadius(2.0f);
	    // move center down
	    circle.setPosition(new Vector2(0, -1.6f));
	    defFixGround.shape = circle;
	    defFixGround.density = 0.52f;
	    defFixGround.friction = 0.1f;
	    defFixGround.restitution = 0.0f;

	    Fixture fixGround = body.createFixture(defFixGround);
	    // Set userData
	    fixGround.setUserData(1);
	    circle.dispose();

	    // Create hit detection fixture
	    FixtureDef defFixHit = new FixtureDef();
	    // Set collision info
	    defFixHit.filter.categoryBits = Constants.CATEGORY_ACTOR_HIT[category];
	    // Platforms, pickups and projectiles; the aim sensors share the projectiles' category 256.
	    defFixHit.filter.maskBits = Constants.MASK_ACTOR_HIT;

	    // Tall hitbox
	    PolygonShape polyHit = new PolygonShape();
	    // Half-extents 2 by 3.8 centred 2.2 up span from -1.6 to 6.0 on y.
	    polyHit.setAsBox(2.0f, 3.8f, new Vector2(0, 2.2f), 0);
	    defFixHit.shape = polyHit;
	    defFixHit.density = 0.52f;

	    Fixture fixHit = body.createFixture(defFixHit);
	    fixHit.setUserData(2);
	    polyHit.dispose();

	    // Called from the constructor, so subclass overrides run before subclass fields are set;
	    // they must not rely on instance fields.
	    addSensors(body);
	}
	
	protected void addSensors(Body body) {
		// Overridden for AI sensors
	}
	
	// Set owner object
    public void setUserData(Object data) {
    	body.setUserData(data);
    }
}
