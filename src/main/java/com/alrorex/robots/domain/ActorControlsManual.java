/*
 * Passes the caller's input array straight to the resolver; delta and enemy are not used.
 */
package com.alrorex.robots.domain;

import com.alrorex.robots.gameObject.Actor2d;

public class ActorControlsManual implements IActorControler {

	private final ActorInputResolver resolver = new ActorInputResolver();

	@Override
	public boolean act(float delta, Actor2d actor, boolean[] input, ActorState enemy) {
		return resolver.act(actor, input);
	}
}
