/*
 * Holds one actor's mutable movement and jump state, plus an AI block that is created on first
 * use. PhysicsListener writes the grounded flag, the contact count and the pass-through flags as
 * Box2D contacts begin and end. Controllers read and change the rest. Category is fixed, and
 * position and velocity are single Vector2 objects that callers change in place.
 */
package com.alrorex.robots.domain;

import com.badlogic.gdx.math.Vector2;

public class ActorState {

    // Mutable ActorState
    private ActorStateAI AIs;
    private boolean grounded;
    /**
     * Platform pieces the feet touch now; grounded is only cleared when the last one is left.
     */
    private int groundContacts;

    private int facing = 1;

    /**
     * PhysicsListener sets these while the feet (first) or the hitbox (second) pass up through a
     * platform; while either one is true, touching that platform does not set grounded.
     */
    private boolean jumpProgGround = false;
    private boolean jumpProgHit = false;

    /**
     * Holds one of the three JUMP_STATE constants below; the default 0 is JUMP_STATE_JUST_USED, so
     * a new actor starts in that state.
     */
    private int jumpState;
    public static final int JUMP_STATE_JUST_USED = 0;
    public static final int JUMP_STATE_PREPARING = 1;
    public static final int JUMP_STATE_READY = 2;

    private int jumpLeft;

    private final int category;
    private final Vector2 position;
    private final Vector2 velocity;

    public ActorState(int category) {
        this.category = category;
        position = new Vector2();
        velocity = new Vector2();
    }

    public int getCategory() {
        return category;
    }

    /**
     * The AI state is built only on the first call, so actors that never ask for it never carry
     * one.
     */
    public ActorStateAI AI() {
        if (AIs == null)
            AIs = new ActorStateAI();
        return AIs;
    }

    public Vector2 getPos() {
        return position;
    }

    public Vector2 getVel() {
        return velocity;
    }

    public void setGrounded(boolean x) {
        grounded = x;
    }

    public boolean getGrounded() {
        return grounded;
    }

    public int addGroundContacts(int count) {
        groundContacts += count;
        return groundContacts;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int f) {
        facing = f;
    }

    public boolean getJumpProgGround() {
        return jumpProgGround;
    }

    public void setJumpProgGround(boolean jumpProgGround) {
        this.jumpProgGround = jumpProgGround;
    }

    public boolean getJumpProgHit() {
        return jumpProgHit;
    }

    public void setJumpProgHit(boolean jumpProgHit) {
        this.jumpProgHit = jumpProgHit;
    }

    public int getJumpState() {
        return jumpState;
    }

    public void setJumpState(int jumpState) {
        this.jumpState = jumpState;
    }

    public int getJumpLeft() {
        return jumpLeft;
    }

    public void setJumpLeft(int jumpLeft) {
        this.jumpLeft = jumpLeft;
    }
}
