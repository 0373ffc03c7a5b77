/*
 * Feeds a shared, all-false input array to the resolver, so the actor never moves, jumps or fires,
 * while grounded braking and the semi-automatic reset still run.
 */
package com.alrorex.robots.domain;

import com.alrorex.robots.gameObject.Actor2d;

public class ActorControlsIdle implements IActorControler {
	private static boolean[] emptyInput = new boolean[4];

	private final ActorInputResolver resolver = new ActorInputResolver();

	@Override
	public boolean act(float delta, Actor2d actor, boolean[] inputIgnore, ActorState enemy) {
		return resolver.act(actor, emptyInput);
	}

}
