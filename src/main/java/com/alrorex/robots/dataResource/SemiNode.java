package com.alrorex.robots.dataResource;

import com.badlogic.gdx.math.Vector2;

/**
 * Position of a path node and the indices of the nodes it links to
 *
 */
class SemiNode {
	/**
	 * Each entry in links is an index into the same node list, not a reference.
	 */
	Vector2 pos;
	int[] links;

	public SemiNode(Vector2 pos, int[] links) {
		this.pos = pos;
		this.links = links;
	}
}
