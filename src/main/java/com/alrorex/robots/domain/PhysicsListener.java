package com.alrorex.robots.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.alrorex.robots.gameObject.Actor2d;
import com.alrorex.robots.gameObject.Pickup;
import com.alrorex.robots.gameObject.Projectile;

/**
 * Dispatches Box2D contacts by the integer user data on fixtures: 1 feet, 2 hitbox, 3 to 8 AI
 * sensors, 10 platform, 11 death box, 20 projectile, 30 pickup.
 */
public class PhysicsListener implements ContactListener {
	private static final String TAG = PhysicsListener.class.getSimpleName();

	/**
	 * Scratch fields filled by checkOwner and cleared after each callback; one instance must not
	 * handle contacts concurrently.
	 */
	Actor2d actor;
	Projectile projectile;
	Pickup pickup;
	Fixture fix_A;
	Fixture fix_B;
	Object bodyData_A;
	Object bodyData_B;

	// Check if a contact contains owner object data
	private void checkOwner(Contact contact){
		// need to drill down another level to get userData
		fix_A = contact.getFixtureA();
		fix_B = contact.getFixtureB();

		if (fix_A == null || fix_B == null)
		    return;

		bodyData_A = fix_A.getBody().getUserData();
		bodyData_B = fix_B.getBody().getUserData();

		if (bodyData_A != null) {
			if (bodyData_A instanceof Actor2d)
				actor = (Actor2d) bodyData_A;
			if (bodyData_A instanceof Projectile)
				projectile = (Projectile) bodyData_A;
			if (bodyData_A instanceof Pickup)
				pickup = (Pickup) bodyData_A;
		}

		if (bodyData_B != null) {
			if (bodyData_B instanceof Actor2d)
				actor = (Actor2d) bodyData_B;
			if (bodyData_B instanceof Projectile)
				projectile = (Projectile) bodyData_B;
			if (bodyData_B instanceof Pickup)
				pickup = (Pickup) bodyData_B;
		}
	}
	// Return true if we have an owner object
	private boolean hasOwner() {
		if (actor == null && projectile == null && pickup == null)
			return false;
		else
			return true;
	}
	// Clear contact context
	private void clearContext(){
		actor = null;
		projectile = null;
		pickup = null;
		fix_A = null;
		fix_B = null;
		bodyData_A = null;
		bodyData_B = null;
	}

	@Override
	public void beginContact(Contact contact) {
		checkOwner(contact); // Update contact context fields
		
		// Ensure pair objects exist
		if (!hasOwner() || fix_A.getUserData() == null || fix_B.getUserData() == null)
			{clearContext(); return;}

		// Get fixture userdata
		int A = (int) contact.getFixtureA().getUserData();
		int B = (int) contact.getFixtureB().getUserData();
		Gdx.app.log(TAG, "AB: " + A + ", " + B);

		// Actor ground sensors begin contact with platform
		if ((A == 3 && B == 10) || (A == 10 && B == 3)) {
			actor.getState().AI().setHasGroundBelowShallow(true);
		}
		if ((A == 4 && B == 10) || (A == 10 && B == 4)) {
			actor.getState().AI().setHasGroundBelowDeep(true);
		}
		if ((A == 5 && B == 10) || (A == 10 && B == 5)) {
			actor.getState().AI().setHasGroundLeft(true);
		}
		if ((A == 6 && B == 10) || (A == 10 && B == 6)) {
			actor.getState().AI().setHasGroundRight(true);
		}
		
		// Enemy entered narrow aim sensor
		if ((A == 7 && B == 2) || (A == 2 && B == 7)) {
			// The sensor's own body owns the AI flag, so the actor is found from the fixture with
			// user data 7, not from the shared actor field.
			ActorState AIstate;
			if ((int)fix_A.getUserData() == 7)
				AIstate = ((Actor2d) fix_A.getBody().getUserData()).getState();
			else
				AIstate = ((Actor2d) fix_B.getBody().getUserData()).getState();
			AIstate.AI().setHasEnemyNarrow(true);
		}
		// Enemy entered wide aim sensor
		if ((A == 8 && B == 2) || (A == 2 && B == 8)) {
			ActorState AIstate;
			if ((int)fix_A.getUserData() == 8)
				AIstate = ((Actor2d) fix_A.getBody().getUserData()).getState();
			else
				AIstate = ((Actor2d) fix_B.getBody().getUserData()).getState();
			AIstate.AI().setHasEnemyWide(true);
		}

		// Actor to platform
		if ((A == 1 && B == 10) || (A == 10 && B == 1)) {
			actor.getState().addGroundContacts(1);
			// Only set grounded state if we are not in the process of jumping up through it
			if (!actor.getState().getJumpProgGround() && !actor.getState().getJumpProgHit()) {
				// Set grounded
				actor.getState().setGrounded(true);
				// Jump is now ready
				actor.resetJumpState();
				actor.resetJumpLeft();
			}
		}
		// Actor to death box
		if ((A == 1 && B == 11) || (A == 11 && B == 1)) {
			// Set kill state in actor
			actor.setDie(true);
		}
		clearContext();
	}

	@Override
	public void endContact(Contact contact) {
		checkOwner(contact); // Update contact context fields

		// Ensure pair objects exist
		if (!hasOwner() || fix_A.getUserData() == null || fix_B.getUserData() == null)
			{clearContext(); return;}

		// Get fixture userdata
		int A = (int) contact.getFixtureA().getUserData();
		int B = (int) contact.getFixtureB().getUserData();
		Gdx.app.log(TAG, "AB: " + A + ", " + B);

		// Actor ground sensor end contact with platform
		if ((A == 3 && B == 10) || (A == 10 && B == 3)) {
			actor.getState().AI().setHasGroundBelowShallow(false);
		}
		// Actor ground sensor end contact with platform
		if ((A == 4 && B == 10) || (A == 10 && B == 4)) {
			actor.getState().AI().setHasGroundBelowDeep(false);
		}
		// Actor ground sensor end contact with platform
		if ((A == 5 && B == 10) || (A == 10 && B == 5)) {
			actor.getState().AI().setHasGroundLeft(false);
		}
		// Actor ground sensor end contact with platform
		if ((A == 6 && B == 10) || (A == 10 && B == 6)) {
			actor.getState().AI().setHasGroundRight(false);
		}
		// Actor leave enemies sensor
		if ((A == 7 && B == 2) || (A == 2 && B == 7)) {
			ActorState AIstate;
			if ((int)fix_A.getUserData() == 7)
				AIstate = ((Actor2d) fix_A.getBody().getUserData()).getState();
			else
				AIstate = ((Actor2d) fix_B.getBody().getUserData()).getState();
			AIstate.AI().setHasEnemyNarrow(false);
		}
		// Actor leave enemy wide sensor
		if ((A == 8 && B == 2) || (A == 2 && B == 8)) {
			ActorState AIstate;
			if ((int)fix_A.getUserData() == 8)
				AIstate = ((Actor2d) fix_A.getBody().getUserData()).getState();
			else
				AIstate = ((Actor2d) fix_B.getBody().getUserData()).getState();
			AIstate.AI().setHasEnemyWide(false);
		}

		// Actor left the last platform piece its feet touched
		if (((A == 1 && B == 10) || (A == 10 && B == 1)) && actor.getState().addGroundContacts(-1) == 0) {
			// Unset grounded state
			actor.getState().setGrounded(false);

			// Unset prog vars
			actor.getState().setJumpProgGround(false);
			actor.getState().setJumpProgHit(false);
		}

		// Actor hitbox left a platform
		if ((A == 2 && B == 10)
			    || (A == 10 && B == 2)) {
			if (!actor.getState().getJumpProgGround()) {
				actor.getState().setJumpProgHit(false);
			}
		}
		clearContext();
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		
		checkOwner(contact); // Update contact context fields

		// Ensure pair objects exist
		if (!hasOwner() || fix_A.getUserData() == null || fix_B.getUserData() == null)
			{clearContext(); return;}

		// Get fixture userdata
		int A = (int) contact.getFixtureA().getUserData();
		int B = (int) contact.getFixtureB().getUserData();

		// Actor hit on platform
		// Cancel the collision so the actor passes through the platform
		if ((A == 2 && B == 10)
		    || (A == 10 && B == 2)) {
				contact.setEnabled(false);
				actor.getState().setJumpProgHit(true);

			// Unset prog
			actor.getState().setJumpProgGround(false);
		}
		// Actor feet on platform
		if ((A == 1 && B == 10)
			    || (A == 10 && B == 1)) {
			// Keep passing through while the hitbox is still inside the platform
			if (actor.getState().getJumpProgHit()){
				contact.setEnabled(false);
				actor.getState().setJumpProgGround(true);
			}
		}
		// BULLET DETECTION //
		// Actor hits projectile
		if ((A == 20 && B == 2)
			    || (A == 2 && B == 20)) {
			// getHit guards against applying the same projectile twice while its contact persists
			// over several steps.
			if (!projectile.getHit()) {
				Gdx.app.log(TAG, "PROJECTILE HIT ACTOR");
				// ROCKET HIT actors
				if (projectile.getExplosive()) {
					projectile.explode();
				} else {// BULLET hit actors

					actor.applyImpulse(projectile.getImpact(), 0);
					projectile.showHit();
				}
				// Tell stage to delete the projectile
				projectile.flagHit();
			}
			// Always disabled so projectiles never push actors physically, only through
			// applyImpulse.
			contact.setEnabled(false);
		}
		// Projectile hit platform
		if (((A == 20 && B == 10)
			    || (A == 10 && B == 20)) && !projectile.getHit()) {
			Gdx.app.log(TAG, "PROJECTILE HIT PLATFORM");
			// explode projectile
			projectile.explode();
			// Tell stage to delete the projectile
			projectile.flagHit();
			contact.setEnabled(false);
		}

		// PICKUPS //
		if ((A == 30 && B == 2) || (A == 2 && B == 30)
				|| (A == 30 && B == 1) || (A == 1 && B == 30)) {
			if (!pickup.getHit()) {
				pickup.collect(actor);
			}
			contact.setEnabled(false);
		}
		clearContext();
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
