/*
 * Advances an actor by deltaT using input flags and its ActorState.
 */
package com.alrorex.robots.domain;

import com.alrorex.robots.gameObject.Actor2d;

public interface IActorControler {

	public boolean act(float deltaT, Actor2d actor, boolean[] input, ActorState actorState);
}
