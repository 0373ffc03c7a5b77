/*
 * Holds the fixed collision geometry of each level layout as Box2D polygons. Each constant is
 * given a list of vertex arrays. Its constructor runs once per constant when the enum is first
 * loaded and turns every vertex array into its own PolygonShape in shapes, in the same order. Code
 * that builds a level can then attach those shapes without rebuilding them.
 */
package com.alrorex.robots.dataResource;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Enumerated list all platforms and their constituent collision shapes used in the game
 *
 */

public enum EnumPlatform {
    /**
     * All entries but one are four-point quads; the other has three points, and Box2D's set needs
     * at least three. For example, the first quad spans x 50 to 71 and y 23 to 25, a slab 21 wide
     * and 2 thick.
     */
    PLATFORM_CITY_A(new Vector2[][] {
            new Vector2[] { new Vector2(50, 25), new Vector2(71, 25), new Vector2(71, 23), new Vector2(50, 23) },
            new Vector2[] { new Vector2(29.5f, 25), new Vector2(41, 25), new Vector2(41, 23), new Vector2(29.5f, 23) },
            new Vector2[] { new Vector2(37, 45), new Vector2(62, 45), new Vector2(65, 43), new Vector2(34, 43) },
            new Vector2[] { new Vector2(29, 11), new Vector2(49, 11), new Vector2(52, 8.5f), new Vector2(29, 8.5f) },
            new Vector2[] { new Vector2(54, 2), new Vector2(71, 2), new Vector2(71, 0), new Vector2(54, 0) },
            new Vector2[] { new Vector2(54, 2), new Vector2(58, 2), new Vector2(56, 4) },

            new Vector2[] { new Vector2(4, 37.5f), new Vector2(22.5f, 35), new Vector2(22.5f, 34), new Vector2(4, 36.5f) },

            new Vector2[] { new Vector2(0, 22.5f), new Vector2(9, 25), new Vector2(9, 24), new Vector2(0, 21.5f) },

            new Vector2[] { new Vector2(-4, 11), new Vector2(13, 11), new Vector2(13, 9), new Vector2(-4, 9) },

            new Vector2[] { new Vector2(105, 36), new Vector2(82, 33), new Vector2(82, 32), new Vector2(105, 35) },
            new Vector2[] { new Vector2(105, 23), new Vector2(83, 19), new Vector2(83, 18), new Vector2(105, 22) } }),

    PLATFORM_TEST_RANGE(new Vector2[][] {
            new Vector2[] { new Vector2(0, 0), new Vector2(100, 0), new Vector2(100, 2), new Vector2(0, 2) },
            new Vector2[] { new Vector2(0, 20), new Vector2(10, 20), new Vector2(10, 22), new Vector2(0, 22) },
            new Vector2[] { new Vector2(90, 20), new Vector2(100, 20), new Vector2(100, 22), new Vector2(90, 22) },
            new Vector2[] { new Vector2(45, 15), new Vector2(55, 15), new Vector2(55, 17), new Vector2(45, 17) },
            new Vector2[] { new Vector2(45, 30), new Vector2(55, 30), new Vector2(55, 32), new Vector2(45, 32) } });

    /**
     * One shape per vertex array, in the order the arrays are listed, shared by every user of the
     * constant.
     */
    public final List<Shape> shapes = new ArrayList<Shape>();

    /**
     * Each outline becomes a separate PolygonShape rather than one combined shape.
     */
    EnumPlatform(Vector2[][] vertices) {
        for (int i = 0; i < vertices.length; i++) {
            PolygonShape box = new PolygonShape();
            box.set(vertices[i]);
            shapes.add(box);
        }
    }
}
