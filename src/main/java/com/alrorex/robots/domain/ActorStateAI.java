/*
 * Stores the AI's chosen behaviour, its shot and slow-down bookkeeping, its current path nodes and
 * six sensor counters. PhysicsListener raises and lowers the counters as sensor fixtures begin and
 * end contact. Each getter reports true while its count is above zero, so leaving one of two
 * overlapping fixtures does not clear the flag.
 */
package com.alrorex.robots.domain;

import com.badlogic.gdx.utils.Array;

public class ActorStateAI {

    public static enum State {
        CHASING,
        CHARGING,
        PICKUP,
        GOINGTO,
        ROAM
    }

    private State behaviorState;
    private boolean shotPreviously = false;
    /**
     * Changed only through the set and add methods; add accepts any sign and does no clamping.
     */
    private int slowDownLag = 0;
    /**
     * Plain float with no bound; addNodeTTL adds to it, so a negative argument counts it down.
     */
    private float nodeTTL;
    // pathfinding
    private Array<AIPathNode> path;
    private AIPathNode nodeNext;
    private AIPathNode nodeDestination;

    // sensors: each counts the fixtures it overlaps, since one can overlap two at once; a set
    // with true adds one, with false takes one off
    private int hasGroundBelowShallow;
    private int hasGroundBelowDeep;
    private int hasGroundLeft;
    private int hasGroundRight;
    // Enemys in narrow or wide fov
    private int hasEnemyNarrow;
    /**
     * Both wide aim fixtures in PhysicsActorAI carry user data 8, so an enemy in either the left
     * or the right cone adds to this one count.
     */
    private int hasEnemyWide;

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
        // Example: touching two platform pieces gives 2, and leaving one gives 1, so the getter
        // still returns true. A false that arrives before any true takes the count to -1, and the
        // next true then only brings it back to 0.
        hasGroundBelowShallow += x ? 1 : -1;
    }

    public boolean getHasGroundBelowShallow() {
        return hasGroundBelowShallow > 0;
    }

    public void setHasGroundBelowDeep(boolean x) {
        hasGroundBelowDeep += x ? 1 : -1;
    }

    public boolean getHasGroundBelowDeep() {
        return hasGroundBelowDeep > 0;
    }

    public void setHasGroundLeft(boolean x) {
        hasGroundLeft += x ? 1 : -1;
    }

    public boolean getHasGroundLeft() {
        return hasGroundLeft > 0;
    }

    public void setHasGroundRight(boolean x) {
        hasGroundRight += x ? 1 : -1;
    }

    public boolean getHasGroundRight() {
        return hasGroundRight > 0;
    }

    public void setHasEnemyNarrow(boolean x) {
        hasEnemyNarrow += x ? 1 : -1;
    }

    public boolean getHasEnemyNarrow() {
        return hasEnemyNarrow > 0;
    }

    public void setHasEnemyWide(boolean x) {
        hasEnemyWide += x ? 1 : -1;
    }

    public boolean getHasEnemyWide() {
        return hasEnemyWide > 0;
    }
}
