/*
 * Stand-in for the photofilters library's Point (com.zomato.photofilters.geometry), written for
 * the Evnelio app from its callers: one knot of a tone curve, input x to output y, both 0-255.
 */
package com.zomato.photofilters.geometry;

public class Point {

    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
