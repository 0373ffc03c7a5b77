/*
 * Holds an integer axis-aligned rectangle for point hit tests, outline rendering and corner
 * lookup. It also tracks a value g that drops by one per updateGap call while reduction steps are
 * pending and otherwise climbs back toward g_Max. detect adds one pending step per hit, and
 * planGapReduce replaces the pending count.
 */
package com.alrorex.robots.utils;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public class Hitbox {
    private int x, y, w, h;
    private float g_Max, g_Min, g, g_left;

    public Hitbox(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        g_Max = 0;
        g_Min = 0;
        g = 0;
        g_left = 0;
    }

    /**
     * g starts at g_Max. With the four-argument constructor all three bounds are 0, so updateGap
     * keeps g at 0.
     */
    public Hitbox(int x, int y, int w, int h, float g_Max, float g_Min) {
        this(x, y, w, h);
        this.g_Max = g_Max;
        this.g_Min = g_Min;
        this.g = g_Max;
    }

    public void relocate(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public float getGap() {
        return g;
    }

    public void planGapReduce(int amount) {
        g_left = amount;
    }

    /**
     * Example with g_Max 5 and g_Min 2: after planGapReduce(2), two calls take g to 4 and then 3.
     * Later calls raise it back to 4 and 5 and hold it there.
     */
    public void updateGap() {
        if (g_left != 0) {
            g -= 1f;
            g = g < g_Min ? g_Min : g;
            g_left -= 1f;
        } else {
            g += 1f;
            g = g > g_Max ? g_Max : g;
        }
    }

    public boolean detect(Vector2 point) {
        boolean hit;

        // Bounds are inclusive, so a point exactly on the edge at x + w still counts as a hit.
        if (point.x >= x && point.x <= x + w &&
                point.y >= y && point.y <= y + h) {
            g_left += 1f;
            hit = true;
        } else {
            hit = false;
        }

        return hit;
    }

    public void render(ShapeRenderer shapes) {
        shapes.rect(x, y, w, h);
    }

    /**
     * Each corner getter returns a new vector, so callers may change it without moving the box.
     */
    public Vector2 getC1() {
        return new Vector2(x, y);
    }

    public Vector2 getC3() {
        return new Vector2(x + w, y);
    }

    public Vector2 getC7() {
        return new Vector2(x, y + h);
    }

    public Vector2 getC9() {
        return new Vector2(x + w, y + h);
    }
}
