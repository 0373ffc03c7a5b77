package com.alrorex.robots.domain;

import com.badlogic.gdx.utils.Array;

/**
 * Per-actor AI memory: behavior mode, path progress and sensor flags written by PhysicsListener.
 */
public class ActorStateAI {

    public static enum State {
        CHASING,
        CHARGING,
        PICKUP,
        GOINGTO,
        ROAM
    }

    private State behaviorState;
    /**
     * Defaults are explicit so a fresh AI starts as not having shot and with no lag.
     */
    private boolean shotPreviously = false;
    private int slowDownLag = 0;
    /**
     * Accumulated with addNodeTTL; its meaning is left to the controller that reads it.
     */
    private float nodeTTL;
    // pathfinding
    private Array<AIPathNode> path;
    /**
     * Null until a path is assigned; readers must handle null before following a path.
     */
    private AIPathNode nodeNext;
    private AIPathNode nodeDestination;

    // sensors
    private boolean hasGroundBelowShallow;
    private boolean hasGroundBelowDeep;
    private boolean hasGroundLeft;
    private boolean hasGroundRight;
    // Enemys in narrow or wide fov
    private boolean hasEnemyNarrow;
    /**
     * Both aim flags track only hitbox fixtures (user data 2) entering the aim sensors.
     */
    private boolean hasEnemyWide;

    /**
     * Null until first set, so callers switching on it must handle null.
     */
    public void setBehaviorState(State s) { behaviorState = s; }

    public State getBehaviorState() {
        return behaviorState;
    }

    public int getSlowDownLag() {
        return slowDownLag;
    }

    public void setSlowDownLag(int i) {
        slowDownLag = i;
    }

    /**
     * Adds to the current value; a negative argument lowers it and nothing clamps it.
     */
    public void addSlowDownLag(int i) {
        slowDownLag += i;
    }

    public boolean getShotPreviously() {
        return shotPreviously;
    }

    public void setShotPreviously(boolean b) {
        shotPreviously = b;
    }

    public void setNodeTTL(float f) {
        nodeTTL = f;
    }

    public void addNodeTTL(float f) {
        nodeTTL += f;
    }

    public float getNodeTTL() {
        return nodeTTL;
    }

    public void setPath(Array<AIPathNode> path) {
        this.path = path;
    }

    public Array<AIPathNode> getPath() {
        return path;
    }

    public void setNodeNext(AIPathNode n) {
        nodeNext = n;
    }

    public AIPathNode getNodeNext() {
        return nodeNext;
    }

    public void setNodeDestination(AIPathNode n) {
        nodeDestination = n;
    }

    public AIPathNode getNodeDestination() {
        return nodeDestination;
    }

    public void setHasGroundBelowShallow(boolean x) {
        hasGroundBelowShallow = x;
    }

    public boolean getHasGroundBelowShallow() {
        return hasGroundBelowShallow;
    }

    public void setHasGroundBelowDeep(boolean x) {
        hasGroundBelowDeep = x;
    }

    public boolean getHasGroundBelowDeep() {
        return hasGroundBelowDeep;
    }

    public void setHasGroundLeft(boolean x) {
        hasGroundLeft = x;
    }

    public boolean getHasGroundLeft() {
        return hasGroundLeft;
    }

    public void setHasGroundRight(boolean x) {
        hasGroundRight = x;
    }

    public boolean getHasGroundRight() {
        return hasGroundRight;
    }

    public void setHasEnemyNarrow(boolean x) {
        hasEnemyNarrow = x;
    }

    public boolean getHasEnemyNarrow() {
        return hasEnemyNarrow;
    }

    public void setHasEnemyWide(boolean x) {
        hasEnemyWide = x;
    }

    public boolean getHasEnemyWide() {
        return hasEnemyWide;
    }
}
