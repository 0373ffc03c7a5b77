/*
 * Shared steering logic for computer-controlled actors. A subclass's act fills a four-slot input
 * array (0 left, 1 right, 2 shoot, 3 jump) through roam, chase or charge and then shootIfSighted,
 * and hands it to resolver. Navigation state lives on the actor's AI state (destination, next
 * node, path, node timer, slowdown lag, last shot), so it carries over between frames.
 * recalculatePath gets a route from ManagerAIPath starting at the nearest node, moveToDest steers
 * toward the next node, and reachedNode with continuePath advances along the route or clears it.
 */
package com.alrorex.robots.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.gameObject.Actor2d;
import com.alrorex.robots.services.ManagerAIPath;

import java.util.Random;

public abstract class ActorControlsAI implements IActorControler {
	private static final String TAG = ActorControlsAI.class.getSimpleName();

	/**
	 * Used only to pick random roam destinations.
	 */
	private Random tempRand = new Random();

	protected final ActorInputResolver resolver = new ActorInputResolver();

	final protected static float DESTINATION_REACHED_DISTANCE = 2f;

	/**
	 * Both timers are counted down by the frame delta; at 2 with a delta of 0.016, a node gets
	 * about 125 frames before the route is rebuilt.
	 */
	final protected static float NODE_TTL_FULL = 2f;
	final protected static float CHASE_TTL_FULL = 2.5f;
	/**
	 * A next node more than this far above the actor makes moveToDest press jump.
	 */
	final protected static float DESTINATION_JUMP_AT = 3f;
	final protected static int SLOWING_LAG_MAX = 2; // frames to let slow at
													// destination offset,
													// adjusted accordingly
	final protected static float SLOWING_VEL_BIAS = 0.2f; // multiplier on vel
															// to calulate when
															// he'll arrive at
															// dest at current
															// time

	protected void faceEnemy(ActorState enemy, Actor2d actor, boolean[] input) {
		// Presses toward the enemy only when the actor faces away, and turns the weapon at once
		// instead of waiting for the resolver to change facing.
		int dir;
		//enemy to the right
		if (enemy.getPos().x > actor.getState().getPos().x) {
			dir = 1;
		} else {
			dir = -1;
		}
		//if not already facing them
		if (dir != actor.getState().getFacing()) {
			setMove(input, dir);
			actor.getWeapon().updateFacing(dir);
		} 
	}

	protected void shootIfSighted(ActorState state, ActorState enemy, boolean[] input) {
		if (!state.AI().getShotPreviously()) {
			// Fires only at an enemy on the side the actor is facing.
			if ((state.getFacing() == 1 && enemy.getPos().x > state.getPos().x)
					|| (state.getFacing() == -1 && enemy.getPos().x < state.getPos().x)) {
				//single line of sight
				if (state.AI().getHasEnemyNarrow()) {
					setShoot(input, true);
				} 
				//multiple lines of sight
				else if (state.AI().getHasEnemyWide()) {
					//shoot only if the enemy is above and falling, or below and rising
					if ((enemy.getPos().y > state.getPos().y && enemy.getVel().y < AIMING_VELOCITY_DOWN)
							|| (enemy.getPos().y < state.getPos().y && enemy.getVel().y > AIMING_VELOCITY_UP)) {

						// With wide sight only, an enemy above must be falling faster than 5
						// (vel.y below -5) and one below must be rising faster than 10; an enemy
						// above at -8 qualifies, at -3 it does not.
						setShoot(input, true);
					}
				}
			}
		} else {
			// A shot last frame forces the trigger off now, so this method fires at most every
			// other frame.
			setShoot(input, false);
		}
		// Release the trigger the frame after a shot, so a semi-automatic weapon fires again
		state.AI().setShotPreviously(input[2]);
	}

	/**
	 * The node timer counts down; when it runs out or there is no destination, the route is
	 * rebuilt before moving, because moveToDest reads the next node.
	 */
	protected void roam(ActorState state, boolean[] input, float delta) {
		boolean recalcPath = false;
		state.AI().addNodeTTL(-delta);
		//took too long to reach the next node
		if (state.AI().getNodeTTL() <= 0) {
			state.AI().setNodeTTL(NODE_TTL_FULL);
			Gdx.app.log(TAG, "Resetting due to TTL");
			recalcPath = true;
		}
		//no destination yet, pick a random one
		if (state.AI().getNodeDestination() == null) {
			Gdx.app.log(TAG, "selecting new destination");
			AIPathNode nodeDestination = getRandomRoamDestination();
			state.AI().setNodeDestination(nodeDestination);
			Gdx.app.log(TAG, "Resetting due to null dest");
			recalcPath = true;
		}
		if (recalcPath) {
			recalculatePath(state);
		}
		moveToDest(state, input);
		if (reachedNode(state.getPos(), state.AI().getNodeNext())) {
			// Zeroing the timer makes the next call rebuild the route from the nearest node, so
			// each reached node leads to a fresh path; if continuePath cleared the destination,
			// the next call also picks a new random one.
			state.AI().setNodeTTL(0);
			continuePath(state);
		}
	}

	/**
	 * Retargets the node nearest the enemy each time CHASE_TTL_FULL of delta runs out; reaching a
	 * node zeroes the timer, so the next call retargets at once.
	 */
	protected void chase(ActorState state, ActorState enemy, boolean[] input, float delta) {
		state.AI().addNodeTTL(-delta);
		//periodically retarget the node closest to the enemy
		if (state.AI().getNodeTTL() <= 0) {
			state.AI().setNodeTTL(CHASE_TTL_FULL);
			Gdx.app.log(TAG, "Resetting chase");
			AIPathNode nodeDestination = ManagerAIPath.getInstance().findClosestNode(enemy.getPos());
			Gdx.app.log("PATHING", "dest: " + nodeDestination + ", next: " + state.AI().getNodeNext());
			//already heading there, pick a random node instead
			if (nodeDestination == state.AI().getNodeNext()) {
				nodeDestination = ManagerAIPath.getInstance().findRandomNode();
			}
			state.AI().setNodeDestination(nodeDestination);
			recalculatePath(state);
		}
		moveToDest(state, input);
		if (reachedNode(state.getPos(), state.AI().getNodeNext())) {
			state.AI().setNodeTTL(0);
			continuePath(state);
		}
	}

	/**
	 * Walks straight at the enemy without pathing and presses jump whenever there is no shallow
	 * ground below.
	 */
	protected void charge(ActorState state, ActorState enemy, boolean[] input) {
		setMove(input, state.getPos().x > enemy.getPos().x ? -1 : 1);
		//jump over gaps
		if (!state.AI().getHasGroundBelowShallow()) {
			setJump(input, true);
		}
	}
	
	/**
	 * An x exactly equal to the node's takes the left branch; for jumping, an actor at y 10 with
	 * the node at y 14 is more than 3 below it, so jump is pressed.
	 */
	private void moveToDest(ActorState state, boolean[] input) {
		Vector2 dest = state.AI().getNodeNext().getPos();
		//move right
		if (state.getPos().x < dest.x) {
			//if not slowing at dest, walk toward it
			if (!slowDownApproach(state, dest)) {
				setMove(input, 1);
			}
		} 
		//move left
		else {
			if (!slowDownApproach(state, dest)) {
				setMove(input, -1);
			}
		}
		//check if far enough above, need to jump
		if (dest.y > state.getPos().y + DESTINATION_JUMP_AT) {
			setJump(input, true);
		}
	}

	/**
	 * Returns true to withhold the move key, letting the resolver brake. It predicts the actor's
	 * position from a fifth of its absolute x speed. For pos 10, vel.x 30 and dest 15: 10 + 6 = 16
	 * is past 15, so it brakes and sets lag 2, and the next two calls return true without
	 * checking.
	 */
	private boolean slowDownApproach(ActorState state, Vector2 dest) {
		boolean result = true;
		float pos = state.getPos().x, vel = Math.abs(state.getVel().x * SLOWING_VEL_BIAS), heading = dest.x
				- pos;
		if (state.AI().getSlowDownLag() > 0) {
			state.AI().addSlowDownLag(-1);
		} else {
			Gdx.app.log(TAG, "Heading: " + heading);
			Gdx.app.log(TAG, "pos: " + pos + ", vel: " + vel);
			Gdx.app.log(TAG, "dest: " + dest.x);
			if ((heading >= 0 && pos + vel > dest.x) || (heading < 0 && pos - vel < dest.x)) {
				Gdx.app.log(TAG, "SLOWING");
				state.AI().setSlowDownLag(SLOWING_LAG_MAX);
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Routes from the node nearest the actor's current position to the stored destination, then
	 * stores both the path and the node after the starting one.
	 */
	private void recalculatePath(ActorState state) {
		Gdx.app.log(TAG, "RECALCULATING");
		AIPathNode nodeCurrent;
		Array<AIPathNode> path;
		AIPathNode nodeNext;
		nodeCurrent = ManagerAIPath.getInstance().findClosestNode(state.getPos());
		path = ManagerAIPath.getInstance().getPathToNode(nodeCurrent, state.AI().getNodeDestination());
		
		state.AI().setPath(path);
		nodeNext = ManagerAIPath.getInstance().findNextNode(path, nodeCurrent);
		Gdx.app.log(TAG, "NODE NEXT: " + nodeNext);
		state.AI().setNodeNext(nodeNext);
	}

	/**
	 * Called once the next node is reached; arriving at the destination clears destination and
	 * path, otherwise the node after the reached one in the stored path becomes next.
	 */
	private void continuePath(ActorState state) {
		//reached destination
		if (state.AI().getNodeNext().equals(state.AI().getNodeDestination())) {
			Gdx.app.log(TAG, "Reached destination");
			state.AI().setNodeDestination(null);
			state.AI().setPath(null);
		}
		//next node
		else {
			Gdx.app.log(TAG, "Reached next node, continuing");
			state.AI().setNodeNext(ManagerAIPath.getInstance().findNextNode(state.AI().getPath(), state.AI()
					.getNodeNext()));
		}
	}

	/**
	 * Reached means within 2 units of the node; an actor at (11, 5) and a node at (10, 5) differ
	 * by length 1.
	 */
	private boolean reachedNode(Vector2 pos, AIPathNode node) {
		Vector2 diff = new Vector2(pos.x - node.getPos().x, pos.y - node.getPos().y);
		Gdx.app.log(TAG, "diff from next: " + diff);
		return diff.len() < DESTINATION_REACHED_DISTANCE && diff.y > -DESTINATION_REACHED_DISTANCE;
	}

	/**
	 * Picks uniformly among the current map's nodesGood; an empty array would make nextInt throw.
	 */
	private AIPathNode getRandomRoamDestination() {
		AIPathNode[] goodNodes = ManagerAIPath.getInstance().getType().nodesGood;
		return goodNodes[tempRand.nextInt(goodNodes.length)];
	}

	final private static float AIMING_VELOCITY_DOWN = -5f;
	final private static float AIMING_VELOCITY_UP = 10f;

	private void setShoot(boolean[] input, boolean shoot) {
		input[2] = shoot;
	}

	/**
	 * Clears both direction slots first, so left and right are never set together; a dir other
	 * than 1 or -1 leaves no move key pressed.
	 */
	private void setMove(boolean[] input, int dir) {
		input[0] = false;
		input[1] = false;
		if (dir == -1)
			input[0] = true;
		if (dir == 1)
			input[1] = true;
	}

	private void setJump(boolean[] input, boolean jump) {
		input[3] = jump;
	}

	private boolean reachedDestination(ActorState state) {
		throw new Error("Unresolved compilation problems: \n\tThe method getDestination() is undefined for the type ActorStateAI\n\tThe method getDestination() is undefined for the type ActorStateAI\n\tThe method getDestination() is undefined for the type ActorStateAI\n");
	}

	private void goToDestination(ActorState state, boolean[] input) {
		throw new Error("Unresolved compilation problems: \n\tThe method AILevelWithDestination(ActorState) is undefined for the type ActorControlsAI\n\tThe method AILevelWithDestination(ActorState) is undefined for the type ActorControlsAI\n\tThe method AIFarFromDestination(ActorState) is undefined for the type ActorControlsAI\n\tThe method getDestination() is undefined for the type ActorStateAI\n\tThe method getDestination() is undefined for the type ActorStateAI\n");
	}

	private void saveFall(ActorState actor, boolean[] aInput) {
		throw new Error("Unresolved compilation problem: \n\tThe method setStateSaving(boolean) is undefined for the type ActorStateAI\n");
	}

	/**
	 * Uses the same firing rules as shootIfSighted, but it turns toward the enemy first instead of
	 * requiring the actor to face them, and it does not record the shot.
	 */
	private void shoot(ActorState enemy, Actor2d character, boolean[] input) {
		if (!character.getState().AI().getShotPreviously()) {
			if (character.getState().AI().getHasEnemyNarrow()) {
				faceEnemy(enemy, character, input);
				setShoot(input, true);
			} else if (character.getState().AI().getHasEnemyWide()) {
				faceEnemy(enemy, character, input);
				if ((enemy.getPos().y > character.getState().getPos().y && enemy.getVel().y < AIMING_VELOCITY_DOWN)
						|| (enemy.getPos().y < character.getState().getPos().y && enemy.getVel().y > AIMING_VELOCITY_UP)) {

					setShoot(input, true);
				}
			}
		} else {
			setShoot(input, false);
		}
	}

}
