/*
 * Sets the behavior state to ROAM each frame and reads it back. When it reads ROAM, the actor
 * roams and fires on sight through the base class, and the fresh input array goes to the resolver
 * while controllerInput is ignored.
 */
package com.alrorex.robots.domain;

import com.alrorex.robots.gameObject.Actor2d;

public class ActorControlsAIRoam extends ActorControlsAI {

	@Override
	public boolean act(float delta, Actor2d actor, boolean[] controllerInput, ActorState enemy) {

		ActorState state = actor.getState();
		boolean[] aInput = new boolean[4];

		state.AI().setBehaviorState(ActorStateAI.State.ROAM);
		
		ActorStateAI.State behaviorState = actor.getState().AI().getBehaviorState();

		if (behaviorState == ActorStateAI.State.ROAM) {
			roam(state, aInput, delta);
			shootIfSighted(state, enemy, aInput);
		}

		return resolver.act(actor, aInput);
	}

}
