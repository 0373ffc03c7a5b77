package com.alrorex.robots.domain;

import com.alrorex.robots.gameObject.Actor2d;
import com.alrorex.robots.services.ManagerAIPath;

public class ActorControlsAICharge extends ActorControlsAI {

	@Override
	public boolean act(float delta, Actor2d actor, boolean[] input, ActorState enemy) {

		// A fresh empty input array each frame, so nothing the AI pressed carries over.
		boolean[] aInput = new boolean[4];
		ActorState state = actor.getState();

		// if the enemy is in wide sight and inside the game area, charge
		if (state.AI().getHasEnemyWide() && ManagerAIPath.getInstance().isInGameArea(enemy)) {
			charge(state, enemy, aInput);
		}
		// else move & jump toward the enemy according to pathfinding
		else {
			chase(state, enemy, aInput, delta);
		}

		shootIfSighted(state, enemy, aInput);

		return resolver.act(actor, aInput);
	}

}
