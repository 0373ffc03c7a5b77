/*
 * Builds one static body at the origin, the Box2D default body type. Each shape of the given
 * EnumPlatform becomes a fixture with platform filtering and user data 10. PhysicsListener matches
 * 10 against the actor's feet, hitbox and sensors and against projectiles.
 */
package com.alrorex.robots.domain;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.alrorex.robots.dataResource.EnumPlatform;

public class PhysicsPlatform {
	
	// Platform in world
	public PhysicsPlatform(EnumPlatform enumPlatform, World world) {
		
		// Physics for platform
		BodyDef groundBodyDef =new BodyDef();
	    groundBodyDef.position.set(0, 0);
	    Body groundBody = world.createBody(groundBodyDef);
	    
	    for (int i = 0; i < enumPlatform.shapes.size(); i++){
	        FixtureDef bodyPhysics = new FixtureDef();
	        // Set collision info
	        bodyPhysics.filter.categoryBits = 2048;
	        // 3840 sets bits 256, 512, 1024 and 2048; a contact also needs the other fixture's
	        // mask to include 2048.
	        bodyPhysics.filter.maskBits = 3840;
	        bodyPhysics.shape = enumPlatform.shapes.get(i);
	        Fixture fixture = groundBody.createFixture(bodyPhysics);
	        //Set userdata
	        fixture.setUserData(10);
	    }		
	}
}
