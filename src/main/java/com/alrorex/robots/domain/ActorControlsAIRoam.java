package com.alrorex.robots.domain;

import com.alrorex.robots.gameObject.Actor2d;

public class ActorControlsAIRoam extends ActorControlsAI {

	@Override
	public boolean act(float delta, Actor2d actor, boolean[] controllerInput, ActorState enemy) {

		ActorState world = actor.getState();
		boolean[] aInput = new boolean[4];

		// The state is forced to ROAM each frame, so the check below always passes.
		world.AI().setBehaviorState(ActorStateAI.State.ROAM);
		
		ActorStateAI.State state = actor.getState().AI().getBehaviorState();

		if (state == ActorStateAI.State.ROAM) {
			roam(world, aInput, delta);
			shootIfSighted(world, enemy, aInput);
		}

		return resolver.act(actor, aInput);
	}

}
