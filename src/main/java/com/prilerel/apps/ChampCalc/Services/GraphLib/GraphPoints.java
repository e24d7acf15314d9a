/*
 * Holds a series of plot points sharing one color, with a flag for whether the points themselves
 * are drawn. The single-point constructors wrap the point in a new list, while the list
 * constructors keep the caller's list itself, so later changes to that list show through
 * getPoints.
 */
package com.prilerel.apps.ChampCalc.Services.GraphLib;

import java.util.ArrayList;
import java.util.List;

class GraphPoints {
    private final List<Point> points;
    private final int color;
    private final boolean showPoint;

    GraphPoints(Point point, int color) {
        this(point, color, true);
    }

    GraphPoints(Point point, int color, boolean showPoint) {
        points = new ArrayList<>();
        points.add(point);
        this.color = color;
        this.showPoint = showPoint;
    }

    GraphPoints(List<Point> points, int color)
    {
        this(points, color, true);
    }

    GraphPoints(List<Point> points, int color, boolean showPoint)
    {
        this.points = points;
        this.color = color;
        this.showPoint = showPoint;
    }

    int getColor()
    {
        return color;
    }

    List<Point> getPoints()
    {
        return points;
    }

    public boolean isShowPoint() {
        return showPoint;
    }
}
