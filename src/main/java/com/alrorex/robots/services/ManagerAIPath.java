/*
 * Holds one shared path graph, chosen through setPathData, and answers AI movement queries over
 * its nodes: the nearest node to a point, a random node, a breadth-first route between two nodes,
 * the next step along a route, and whether an actor lies between the outermost nodes. Every query
 * reads the current graph's nodes, so setPathData must run first. A caller finds a route with
 * getPathToNode and walks it with findNextNode, while debugRender draws the graph with that route
 * highlighted.
 */
package com.alrorex.robots.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.dataResource.EnumAIPath;
import com.alrorex.robots.domain.AIPathNode;
import com.alrorex.robots.domain.ActorState;
import com.alrorex.robots.screens.AbstractScreen;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Utility class, does all neccessary calculation for AI enemy pathing.
 * 
 * Since interacting with this class requires interaction with AIPathNodes, it
 * is seen as similar to a graph data type. Paths are computed with a
 * breadth-first search over the links between AIPathNodes.
 */
public class ManagerAIPath {
	private static final String TAG = ManagerAIPath.class.getSimpleName();
	private static final float BIAS_Y_BELOW = 1.0f;
	private static final float BIAS_Y_ABOVE = 1.0f;
	private static final float BIAS_X = 1.0f;

	// ///////////////////// SINGLETON PATTERN
	private static ManagerAIPath INSTANCE = null;
	private EnumAIPath type;
	private ShapeRenderer shapeRenderer;

	public EnumAIPath getType() {
		return type;
	}

	/**
	 * Replaces the graph for all later queries; the two log lines read nodes 0 and 1, so the
	 * chosen graph needs at least two nodes.
	 */
	public void setPathData(EnumAIPath type) {
		this.type = type;
		Gdx.app.log(TAG,
				getNode(0).equals(getNode(0)) + " Should be true");
		Gdx.app.log(TAG,
				getNode(0).equals(getNode(1)) + " Should be false");
	}

	public static ManagerAIPath getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ManagerAIPath();
		}
		return INSTANCE;
	}

	{
		// Runs when the singleton is first built, so the first getInstance call must come after
		// the libGDX graphics context exists.
		shapeRenderer = new ShapeRenderer();
	}

	private ManagerAIPath() {
	}

	// /// METHODS

	public void debugRender(Vector2 camPos, Array<AIPathNode> pathHighlight) {
		// First pass draws each link black, or white when it joins a highlighted node to the node
		// after it in pathHighlight; a small circle near the target end marks direction.
		shapeRenderer.begin(ShapeType.Line);
		for (AIPathNode nodeFrom : type.nodes) {
			Vector2 A = pointToStageCoord(nodeFrom.getPos(), camPos);
			for (AIPathNode nodeTo : nodeFrom.getLinks()) {
				shapeRenderer.setColor(Color.BLACK);
				Vector2 B = pointToStageCoord(nodeTo.getPos(), camPos);
				if (pathHighlight != null
						&& pathHighlight.contains(nodeFrom, false)) {
					int iFrom = pathHighlight.indexOf(nodeFrom, false);
					if (iFrom < pathHighlight.size - 1) {
						if (pathHighlight.get(iFrom + 1) == nodeTo) {
							shapeRenderer.setColor(Color.WHITE);
						}
					}
				}
				shapeRenderer.line(A, B);
				// For A at (0,0) and B at (100,0), xbit is 10 and the marker sits at (90,0), just
				// short of the target node.
				float xbit = (B.x - A.x) * 0.1f;
				float ybit = (B.y - A.y) * 0.1f;
				shapeRenderer.circle(B.x - xbit, B.y - ybit, 3);
			}
		}
		shapeRenderer.end();
		// Second pass fills each node red, or green when it is in pathHighlight, after the lines
		// so nodes sit on top.
		shapeRenderer.begin(ShapeType.Filled);
		for (AIPathNode n : type.nodes) {
			shapeRenderer.setColor(Color.RED);
			if (pathHighlight != null && pathHighlight.contains(n, false)) {
				shapeRenderer.setColor(Color.GREEN);
			}
			Vector2 point = pointToStageCoord(n.getPos(), camPos);
			shapeRenderer.circle(point.x, point.y, 4);
		}
		shapeRenderer.end();
	}

	/**
	 * The offset from camPos is divided by the ratio and shifted to the display centre: with
	 * RATIO_X 2 and DISPLAY_WIDTH 800, a node 20 units right of the camera lands at x = 20 / 2 +
	 * 400 = 410.
	 */
	private Vector2 pointToStageCoord(Vector2 pos, Vector2 camPos) {
		Vector2 out = new Vector2((-camPos.x + pos.x)
				/ AbstractScreen.RATIO_X
				+ AbstractScreen.DISPLAY_WIDTH / 2.0f,
				(-camPos.y + pos.y) / AbstractScreen.RATIO_Y
						+ AbstractScreen.DISPLAY_HEIGHT / 2.0f);
		return out;
	}

	public AIPathNode getNode(int index) {
		return type.nodes[index];
	}

	/**
	 * Breadth-first search from start to end; returns the path including both ends in travel
	 * order, or just start when start equals end or end cannot be reached. Parent links are stored
	 * on the nodes themselves, so two searches must not run at once.
	 */
	public Array<AIPathNode> getPathToNode(AIPathNode start, AIPathNode end) {
		Array<AIPathNode> pathFinal = new Array<AIPathNode>();
		if (!start.equals(end)) {
			Queue<AIPathNode> queue = new LinkedList<AIPathNode>();
			Array<AIPathNode> opened = new Array<AIPathNode>();
			queue.add(start);
			opened.add(start);
			AIPathNode nodeChild = null;
			main: while (!queue.isEmpty()) {
				Gdx.app.log(TAG, "Loop start");
				AIPathNode nodeCurrent = queue.poll();
				AIPathNode[] links = nodeCurrent.getLinks();
				Gdx.app.log(
						TAG,
						"node " + nodeCurrent.getIndex() + " has "
								+ links.length + " links");
				for (int i = 0; i < links.length; i++) {
					nodeChild = links[i];
					if (!opened.contains(nodeChild, false)) {
						Gdx.app.log(
								TAG,
								"Processing link from "
										+ nodeCurrent.getIndex() + " to "
										+ nodeChild.getIndex());
						opened.add(nodeChild);
						queue.add(nodeChild);
						nodeChild.setTempParent(nodeCurrent);
						if (nodeChild == end) {
							Gdx.app.log(TAG, "Breaking at "
									+ nodeChild.getIndex());
							// Stops as soon as end is discovered, which breadth-first order
							// reaches through the fewest links. With links 0→1 and 1→2, searching
							// 0 to 2 sets the parent of 1 to 0, then the parent of 2 to 1 and
							// breaks here; the walk back collects 2, 1, 0 and the reverse gives 0,
							// 1, 2.
							break main;
						}
					} else {
						Gdx.app.log(
								TAG,
								"Link to " + nodeChild.getIndex()
										+ " already exists");
					}
				}
			}
			// The walk back starts at end when it was reached; else the path is just start
			if (nodeChild != end)
				nodeChild = start;
			pathFinal.add(nodeChild);
			while (nodeChild != start) {
				nodeChild = nodeChild.getTempParent();
				pathFinal.add(nodeChild);
			}
			pathFinal.reverse();
			for (AIPathNode n : type.nodes) {
				n.setTempParent(null);
			}
			Gdx.app.log(TAG, "Finished path: " + pathFinal.toString());
		} else {
			pathFinal.add(start);
		}
		return pathFinal;
	}

	/**
	 * Keeps the first node found on a tie and returns null for a graph with no nodes; gaps below
	 * and above a node can be weighted apart through the two Y biases, which are 1 here, so this
	 * is plain Euclidean distance.
	 */
	public AIPathNode findClosestNode(Vector2 pos) {
		float dist = Float.POSITIVE_INFINITY;
		AIPathNode nodeClosest = null;
		for (AIPathNode node : type.nodes) {
			float diffX = Math.abs((pos.x - node.getPos().x) * BIAS_X);
			float diffY = pos.y - node.getPos().y;
			if (diffY < 0) {
				diffY = Math.abs(diffY * BIAS_Y_BELOW);
			} else {
				diffY = Math.abs(diffY * BIAS_Y_ABOVE);
			}
			Vector2 difference = new Vector2(diffX, diffY);
			float distCurrent = difference.len();
			if (distCurrent < dist) {
				dist = distCurrent;
				nodeClosest = node;
			}
		}
		return nodeClosest;
	}

	public AIPathNode findRandomNode() {
		Gdx.app.log("PATHING", "Finding random node");
		int id = AbstractScreen.random.nextInt(type.nodes.length);
		return type.nodes[id];
	}

	/**
	 * Returns the first entry when there is no current node, the path has one entry, or
	 * nodeCurrent is not in the path (indexOf gives -1); otherwise the entry after it, so
	 * nodeCurrent must not be the last entry of a longer path.
	 */
	public AIPathNode findNextNode(Array<AIPathNode> path, AIPathNode nodeCurrent) {
		AIPathNode node;
		if (nodeCurrent == null || path.size == 1) {
			Gdx.app.log(TAG, "1) setting from " + nodeCurrent + " to "
					+ path.get(0));
			node = path.get(0);
		} else {
			int iCurrent = path.indexOf(nodeCurrent, false);

			Gdx.app.log(TAG, "2) setting from " + nodeCurrent + " to "
					+ path.get(iCurrent + 1));
			node = path.get(iCurrent + 1);
		}
		return node;
	}

	/**
	 * Only x is tested and both bounds are exclusive, so an actor exactly on the leftmost or
	 * rightmost node counts as outside.
	 */
	public boolean isInGameArea(ActorState state) {
		float boundLeft = type.nodeLeftmost.getPos().x;
		float boundRight = type.nodeRightmost.getPos().x;
		float pos = state.getPos().x;
		return (pos > boundLeft && pos < boundRight);
	}
}
