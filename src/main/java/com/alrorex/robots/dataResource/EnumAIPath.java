package com.alrorex.robots.dataResource;

import com.badlogic.gdx.math.Vector2;
import com.alrorex.robots.domain.AIPathNode;

/**
 * Enumerated list of the bots' path graphs, one per level layout
 *
 */
public enum EnumAIPath {
	/**
	 * Nodes stand about 4 units above the walkable tops of PLATFORM_CITY_A, where an actor's
	 * centre is. Links run along each platform, up to a platform a held double jump reaches (up to
	 * 14 units, through the platform from below) and down to where a drop lands; every node
	 * reaches every other.
	 */
	AIPATH_CITY_A(new SemiNode[] {
			// left ledge, y 11
			new SemiNode(new Vector2(1, 15), new int[] { 1, 2 }), // 0
			new SemiNode(new Vector2(10, 15), new int[] { 0, 2 }), // 1
			// left slope above it
			new SemiNode(new Vector2(5, 28), new int[] { 0, 3 }), // 2
			// upper left slope
			new SemiNode(new Vector2(8, 41), new int[] { 2, 4 }), // 3
			new SemiNode(new Vector2(19, 39.5f), new int[] { 3, 7, 9 }), // 4
			// middle ledge, y 11
			new SemiNode(new Vector2(32, 15), new int[] { 6, 7 }), // 5
			new SemiNode(new Vector2(46, 15), new int[] { 5, 8, 14 }), // 6
			// small ledge, y 25
			new SemiNode(new Vector2(32, 29), new int[] { 4, 8 }), // 7
			new SemiNode(new Vector2(39, 29), new int[] { 6, 7 }), // 8
			// top platform, y 45
			new SemiNode(new Vector2(40, 49), new int[] { 4, 8, 10 }), // 9
			new SemiNode(new Vector2(50, 49), new int[] { 9, 11 }), // 10
			new SemiNode(new Vector2(59, 49), new int[] { 10, 13 }), // 11
			// right ledge, y 25
			new SemiNode(new Vector2(53, 29), new int[] { 6, 13 }), // 12
			new SemiNode(new Vector2(68, 29), new int[] { 12, 16, 18 }), // 13
			// floor, y 2
			new SemiNode(new Vector2(62, 6), new int[] { 6, 15 }), // 14
			new SemiNode(new Vector2(69, 6), new int[] { 14 }), // 15
			// lower right slope
			new SemiNode(new Vector2(87, 23.7f), new int[] { 15, 17, 18 }), // 16
			new SemiNode(new Vector2(101, 26.3f), new int[] { 16, 19 }), // 17
			// upper right slope
			new SemiNode(new Vector2(86, 37.5f), new int[] { 11, 13, 19 }), // 18
			new SemiNode(new Vector2(100, 39.3f), new int[] { 18 }) // 19
	}, new int[] { 3, 7, 10, 12, 18 });

	/**
	 * Slot i holds the node built from the i-th SemiNode, with i as its index, so the link and
	 * good numbers in the table index this array.
	 */
	public final AIPathNode[] nodes;
	/** Destinations a roaming bot picks from **/
	public final AIPathNode[] nodesGood;
	/** Bounds of the game area **/
	public final AIPathNode nodeLeftmost, nodeRightmost;

	/**
	 * Links are taken one-way as written: node 15 links only to 14, though 16 links to 15, and 2
	 * does not link back to 1. An index out of range throws when the enum class loads.
	 */
	private EnumAIPath(SemiNode[] semiNodes, int[] good) {
		nodes = new AIPathNode[semiNodes.length];
		// Both stay null only for an empty table.
		AIPathNode leftmost = null, rightmost = null;
		for (int i = 0; i < semiNodes.length; i++) {
			nodes[i] = new AIPathNode(semiNodes[i].pos, i);
			// Strict comparisons keep the first node at an extreme x; here node 0 (x 1) and node
			// 17 (x 101).
			if (leftmost == null || semiNodes[i].pos.x < leftmost.getPos().x)
				leftmost = nodes[i];
			if (rightmost == null || semiNodes[i].pos.x > rightmost.getPos().x)
				rightmost = nodes[i];
		}
		nodeLeftmost = leftmost;
		nodeRightmost = rightmost;

		// Links are set once every node exists
		for (int i = 0; i < semiNodes.length; i++) {
			AIPathNode[] links = new AIPathNode[semiNodes[i].links.length];
			for (int j = 0; j < links.length; j++) {
				links[j] = nodes[semiNodes[i].links[j]];
			}
			nodes[i].setLinks(links);
		}

		// The same node objects as in nodes, so links reached from either array agree.
		nodesGood = new AIPathNode[good.length];
		for (int i = 0; i < good.length; i++) {
			nodesGood[i] = nodes[good[i]];
		}
	}
}
