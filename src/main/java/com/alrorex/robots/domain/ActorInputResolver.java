/*
 * Turns a four-slot key array (0 left, 1 right, 2 shoot, 3 jump) into Box2D impulses, jump state
 * changes and weapon calls on one actor. act handles the jump first, then horizontal movement or
 * grounded braking, then the trigger. It returns true only when a direction was pressed while
 * grounded.
 */
package com.alrorex.robots.domain;

import com.alrorex.robots.dataResource.EnumSound;
import com.alrorex.robots.gameObject.Actor2d;
import com.alrorex.robots.services.ManagerSound;

public class ActorInputResolver {

	public boolean act(Actor2d actor, boolean[] input) {

		boolean hasHspeed = false;
		float moveSpeed = 30f, push;

		//if can jump
		if (actor.getState().getJumpState() == ActorState.JUMP_STATE_READY && actor.getState().getJumpLeft() >= 1) {
			if (input[3]) {
				ManagerSound.getInstance().play(EnumSound.SOUND_JUMP);
				actor.getState().setGrounded(false);
				
				//if going downward, instead of full jump
				if (actor.getState().getVel().y < -5) {
					actor.applyImpulse(0, Actor2d.JUMP * Actor2d.DOUBLEJUMP_SAVEBOOST);
				}
				//if wanting full jump
				else {
					actor.applyImpulse(0, Actor2d.JUMP);
				}
				
				actor.getState().setJumpState(ActorState.JUMP_STATE_JUST_USED);
				actor.readyDoublejump();
			}
		}

		//moving left
		if (input[0]) {
			//only grounded movement counts as horizontal speed
			if (actor.getState().getGrounded()) {
				move(-1, actor);
				hasHspeed = true;
			}
			else {
				move(-1, actor);
			}
		}
		//moving right
		else if (input[1]) {
			//only grounded movement counts as horizontal speed
			if (actor.getState().getGrounded()) {
				move(1, actor);
				hasHspeed = true;
			}
			else {
				move(1, actor);
			}
		}
		//if not moving
		else if (actor.getState().getGrounded()) {
			// With no key pressed on the ground, a body slower than VELOCITY_CLAMP is stopped
			// outright; a faster one gets a 30 impulse against its motion each frame, so vel.x 12
			// above the clamp receives -30.
			if (actor.getState().getVel().x > -Actor2d.VELOCITY_CLAMP && actor.getState().getVel().x < Actor2d.VELOCITY_CLAMP) {
				actor.stopBody();
				actor.getState().getVel().x = 0f;
			} else {
				push = moveSpeed;
				actor.applyImpulse(-push * (actor.getState().getVel().x >= 0 ? 1 : -1), 0f);
			}
		}

		// Releasing the trigger resets the semi-automatic latch so the next press can fire.
		if (input[2])
			actor.getWeapon().shoot(actor.getBuffAmmo());
		else
			actor.getWeapon().semiautoReset();

		return hasHspeed;

	}

	/**
	 * Pushes only while speed in the chosen direction is below 30; airborne pushes are scaled by
	 * JUMP_DRAG. Facing right on the ground at vel.x -10, it applies 30 times TURN_SPEED; at vel.x
	 * 35 it applies nothing.
	 */
	private void move(int facing, Actor2d actor) {

		float moveSpeed = 30f;
		float push = facing * moveSpeed;
		//weaker push in the air
		if (!actor.getState().getGrounded())
			push *= Actor2d.JUMP_DRAG;

		// Facing changes even when the speed cap skips the impulse.
		actor.getState().setFacing(facing);

		//facing right
		if (facing == 1) {
			if (actor.getState().getVel().x < moveSpeed) {
				if (actor.getState().getVel().x < 0)
					push *= Actor2d.TURN_SPEED;
				actor.applyImpulse(push, 0);
			}
		}
		//facing left
		else {
			if (actor.getState().getVel().x > -moveSpeed) {
				if (actor.getState().getVel().x > 0)
					push *= Actor2d.TURN_SPEED;
				actor.applyImpulse(push, 0f);
			}
		}
	}
}
