/*
 * Adds the AI's sensor fixtures to the body that PhysicsActor builds, through the addSensors hook
 * called from that constructor. Each sensor is a zero-density, non-colliding fixture. Its integer
 * user data tells PhysicsListener which ActorStateAI counter to change. Ground sensors use
 * category 512 with mask 2048, the platform category. Aim sensors use category 256 with mask 1.
 */
package com.alrorex.robots.domain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

public class PhysicsActorAI extends PhysicsActor {

	// collision categories
	private static final short CAT_NODE_PATH = 64;
	private static final short CAT_SENSOR_AIM = 256;
	private static final short CAT_SENSOR_GROUND = 512;
	private static final short CAT_SENSOR_PATH = 128;

	// collision filters
	private static final short MASK_NODE_PATH = 128;
	private static final short MASK_SENSOR_AIM = 1;
	private static final short MASK_SENSOR_GROUND = 2048;
	private static final short MASK_SENSOR_PATH = 64;

	/**
	 * addSensors runs inside the super constructor, before this body runs; it uses only static
	 * constants and its argument, so no instance field has to be ready.
	 */
	public PhysicsActorAI(World world, int category) {
		super(world, category);
	}

	@Override
	protected void addSensors(Body body) {
		// Shallow ground sensor below
	    PolygonShape polyGroundShallow = new PolygonShape();
	    // setAsBox takes half extents, so this box is 3.2 wide and 20 tall and spans from y 0 down
	    // to y -20 below the body origin.
	    polyGroundShallow.setAsBox(1.6f, 10f, new Vector2(0.0f, -10.0f), 0);
	    createSensor(body, polyGroundShallow, 3, CAT_SENSOR_GROUND, MASK_SENSOR_GROUND);
	    polyGroundShallow.dispose();

	    // Deep ground sensor below
	    PolygonShape polyGroundDeep = new PolygonShape();
	    // With half extents again, this box is 2 wide and reaches from the origin down to y -100.
	    polyGroundDeep.setAsBox(1.0f, 50f, new Vector2(0f, -50f), 0);
	    createSensor(body, polyGroundDeep, 4, CAT_SENSOR_GROUND, MASK_SENSOR_GROUND);
	    polyGroundDeep.dispose();

	    // Ground sensor left triangle
	    PolygonShape polyGroundLeft = new PolygonShape();
	    // The triangle runs from just left of centre out to x -25, and its inner edge rises from y
	    // -20 to 0, so it covers the ground below and to the left.
	    polyGroundLeft.set(new Vector2[] {new Vector2(-25, -20), new Vector2(-1, -20), new Vector2(-1, 0)});
	    createSensor(body, polyGroundLeft, 5, CAT_SENSOR_GROUND, MASK_SENSOR_GROUND);
	    polyGroundLeft.dispose();

	    // Ground sensor right triangle
	    PolygonShape polyGroundRight = new PolygonShape();
	    polyGroundRight.set(new Vector2[] {new Vector2(25, -20), new Vector2(1, -20), new Vector2(1, 0)});
	    createSensor(body, polyGroundRight, 6, CAT_SENSOR_GROUND, MASK_SENSOR_GROUND);
	    polyGroundRight.dispose();

	    // Aim sensor narrow front to back
	    PolygonShape polyEnemyNarrow = new PolygonShape();
	    // A strip 120 long and 2 tall, centred one unit up, so it covers both sides of the body at
	    // once.
	    polyEnemyNarrow.setAsBox(60.0f, 1f, new Vector2(0.0f, 1.0f), 0);
	    createSensor(body, polyEnemyNarrow, 7, CAT_SENSOR_AIM, MASK_SENSOR_AIM);
	    polyEnemyNarrow.dispose();

	    // Aim sensor far left
	    PolygonShape polyEnemyWideLeft = new PolygonShape();
	    polyEnemyWideLeft.set(new Vector2[] {new Vector2(-60.0f, -6.0f), new Vector2(-60.0f, 14.0f), new Vector2(0, 6.0f), new Vector2(0, 0)});
	    createSensor(body, polyEnemyWideLeft, 8, CAT_SENSOR_AIM, MASK_SENSOR_AIM);
	    polyEnemyWideLeft.dispose();

	    // Aim sensor far right
	    PolygonShape polyEnemyWideRight = new PolygonShape();
	    polyEnemyWideRight.set(new Vector2[] {new Vector2(60.0f, -6.0f), new Vector2(60.0f, 14.0f), new Vector2(0, 6.0f), new Vector2(0, 0)});
	    createSensor(body, polyEnemyWideRight, 8, CAT_SENSOR_AIM, MASK_SENSOR_AIM);
	    polyEnemyWideRight.dispose();
	}

	/** Create sensor Fixture */
	private void createSensor(Body body, Shape shape, int userData, short category, short mask) {
	    FixtureDef def = new FixtureDef();
	    def.shape = shape;
	    // Density 0 keeps the sensors from adding mass to the actor.
	    def.density = 0;
	    def.isSensor = true;
	    def.filter.categoryBits = category;
	    def.filter.maskBits = mask;
	    Fixture fix = body.createFixture(def);
	    fix.setUserData(userData);
	}
}
