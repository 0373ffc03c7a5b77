/*
 * Checks the path search over bot path nodes. One test runs it between every ordered pair of the
 * city's nodes, itself included, and checks that each path starts and ends at the right node and
 * steps only along links. The other builds three loose nodes and checks that an end that cannot be
 * reached yields a path holding only the start.
 */
package com.alrorex.robots.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.GameDriver;
import com.alrorex.robots.dataResource.EnumAIPath;
import com.alrorex.robots.domain.AIPathNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

/** The path finding the bots chase along; ManagerAIPath needs a GL context, so inside the game. */
class ManagerAIPathTest {

	@BeforeAll
	static void startGame() {
		GameDriver.start();
	}

	@AfterAll
	static void stopGame() throws InterruptedException {
		GameDriver.stop();
	}

	@Test
	void everyNodeOfTheCityReachesEveryOtherAlongLinks() {
		GameDriver.call(() -> {
			ManagerAIPath paths = ManagerAIPath.getInstance();
			// The path data is set before any search, and again in the second test, so each test
			// works alone in any order.
			paths.setPathData(EnumAIPath.AIPATH_CITY_A);
			for (AIPathNode from : EnumAIPath.AIPATH_CITY_A.nodes) {
				for (AIPathNode to : EnumAIPath.AIPATH_CITY_A.nodes) {
					Array<AIPathNode> path = paths.getPathToNode(from, to);
					assertSame(from, path.first());
					assertSame(to, path.peek());
					// Each step must follow a link from the node before it; a path of one node has
					// no steps to check.
					for (int i = 0; i + 1 < path.size; i++) {
						assertTrue(Arrays.asList(path.get(i).getLinks()).contains(path.get(i + 1)), "step " + path);
					}
				}
			}
			return null;
		});
	}

	@Test
	void anEndThatCannotBeReachedGivesJustTheStart() {
		AIPathNode start = new AIPathNode(new Vector2(0, 0), 0);
		// The side node links only back to start and the end has no links at all, so neither gives
		// a way to the end.
		AIPathNode side = new AIPathNode(new Vector2(10, 0), 1);
		AIPathNode end = new AIPathNode(new Vector2(20, 0), 2);
		side.setLinks(new AIPathNode[] { start });
		end.setLinks(new AIPathNode[0]);
		GameDriver.call(() -> {
			ManagerAIPath paths = ManagerAIPath.getInstance();
			paths.setPathData(EnumAIPath.AIPATH_CITY_A);
			// a start with no links, then one whose links lead elsewhere
			start.setLinks(new AIPathNode[0]);
			// With no links, the search gives back a path of just the start, not an empty one.
			assertEquals("[node 0]", paths.getPathToNode(start, end).toString());
			start.setLinks(new AIPathNode[] { side });
			assertEquals("[node 0]", paths.getPathToNode(start, end).toString());
			return null;
		});
	}
}
