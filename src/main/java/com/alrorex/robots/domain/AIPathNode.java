package com.alrorex.robots.domain;

import com.badlogic.gdx.math.Vector2;

/**
 * Holds the position and index of each path node
 * Also holds the links each node has to the other nodes for bot navigation
 *
 */
public class AIPathNode {
	/**
	 * Set after construction once every node exists, so it can be null until setLinks runs.
	 */
	private AIPathNode[] links;

	// used for pathfinding
	private AIPathNode tempParent;

	public void setTempParent(AIPathNode node) {
		tempParent = node;
	}

	public AIPathNode getTempParent() {
		return tempParent;
	}
	
	private final Vector2 pos;
	private int index;

	public Vector2 getPos() {
		return pos;
	}

	public AIPathNode[] getLinks() {
		return links;
	}

	public int getIndex() {
		return index;
	}

	public AIPathNode(Vector2 pos, int index) {
		this.pos = pos;
		this.index = index;
	}

	public void setLinks(AIPathNode[] links) {
		this.links = links;
	}

	/**
	 * Equality uses index alone, so two nodes at different positions with the same index compare
	 * equal; hashCode is not overridden to match.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof AIPathNode) {
			AIPathNode node = (AIPathNode) o;
			if (node.getIndex() == index)
				result = true;
		}
		return result;
	}

	@Override
	public String toString() {
		return "node " + index;
	}

}
