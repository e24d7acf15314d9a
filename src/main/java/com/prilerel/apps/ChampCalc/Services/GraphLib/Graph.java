package com.prilerel.apps.ChampCalc.Services.GraphLib;

import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

/**
 * Everything GraphView draws: the world rectangle, the axes with their ticks, point series, line
 * series, a circle around the origin and the unit circle of a trigonometric function. It is built
 * with Graph.Builder and not changed afterwards, except that GraphView adds the unit circle's point
 * to getGraphPoints() each time it draws it.
 */
public class Graph {

    /**
     * The function whose triangle drawCircleUnit draws; none draws no unit circle.
     */
    public enum TrigFunctionType {
        none,
        sin,
        cos,
        tan
    }

    /**
     * Significant digits of world values, as in GraphView.
     */
    private static final int PRECISION = 20;

    private final Apfloat xMin, xMax, yMin, yMax;
    private final Apfloat axisX, axisY;
    private final Apfloat[] xTicks, yTicks;
    private final List<Label> xLabels, yLabels;
    private final int axesColor;
    private final int backgroundColor;
    private final boolean hasBorder;
    private final boolean useDotsLine;
    private final boolean useAxisArrow;
    private final String nameAxisX, nameAxisY;
    private final boolean oppositeLabelsAxisX, oppositeLabelsAxisY;
    private final List<GraphFunction> functions;
    private final List<GraphPoints> graphPoints;
    private final List<GraphPoints> lineGraphs;
    private final Apfloat circleRadius;
    private final TrigFunctionType trigFunctionType;
    private final Apfloat trigFuncValue;
    private final Apfloat trigRadius;

    private Graph(Builder builder) {
        xMin = builder.xMin;
        xMax = builder.xMax;
        yMin = builder.yMin;
        yMax = builder.yMax;
        // The axes cross at the world origin.
        axisX = Apfloat.ZERO;
        axisY = Apfloat.ZERO;
        xTicks = builder.xTicks;
        yTicks = builder.yTicks;
        xLabels = builder.xLabels;
        yLabels = builder.yLabels;
        axesColor = builder.axesColor;
        backgroundColor = builder.backgroundColor;
        hasBorder = builder.hasBorder;
        useDotsLine = builder.useDotsLine;
        useAxisArrow = builder.useAxisArrow;
        nameAxisX = builder.nameAxisX;
        nameAxisY = builder.nameAxisY;
        oppositeLabelsAxisX = builder.oppositeLabelsAxisX;
        oppositeLabelsAxisY = builder.oppositeLabelsAxisY;
        functions = builder.functions;
        graphPoints = builder.graphPoints;
        lineGraphs = builder.lineGraphs;
        circleRadius = builder.circleRadius;
        trigFunctionType = builder.trigFunctionType;
        trigFuncValue = builder.trigFuncValue;
        trigRadius = builder.trigRadius;
    }

    /**
     * Ticks for an axis that runs from -maxAbs to maxAbs, with NiceScale's default of 5 ticks.
     */
    public static Apfloat[] CreateAxisTicks(Apfloat maxAbs, NiceScale[] niceScales) {
        return CreateAxisTicks(maxAbs, niceScales, 0);
    }

    /**
     * Ticks for an axis that runs from -maxAbs to maxAbs: every multiple of the nice tick spacing
     * from the nice minimum to the nice maximum. The NiceScale is put into niceScales[0], so the
     * caller can size the world from its nice maximum. For example, 3.7 with 5 ticks gives the
     * scale -4..4 with spacing 2, and the ticks -4, -2, 0, 2, 4.
     */
    public static Apfloat[] CreateAxisTicks(Apfloat maxAbs, NiceScale[] niceScales, int maxTicks) {
        Apfloat max = ApfloatMath.abs(maxAbs).precision(PRECISION);
        NiceScale niceScale = new NiceScale(max.negate(), max, maxTicks);
        niceScales[0] = niceScale;
        return createTicks(niceScale.getNiceMin(), niceScale.getNiceMax(), niceScale.getTickSpacing());
    }

    /**
     * The ticks are summed up from min at PRECISION digits. Decimal sums of this size are exact, so
     * the middle tick is exactly 0, which GraphView leaves unlabelled.
     */
    private static Apfloat[] createTicks(Apfloat min, Apfloat max, Apfloat spacing) {
        List<Apfloat> ticks = new ArrayList<>();
        Apfloat step = spacing.precision(PRECISION);
        for (Apfloat tick = min.precision(PRECISION); tick.compareTo(max) <= 0; tick = tick.add(step)) {
            ticks.add(tick);
        }
        return ticks.toArray(new Apfloat[0]);
    }

    public int getAxesColor() {
        return axesColor;
    }

    public Apfloat getAxisX() {
        return axisX;
    }

    public Apfloat getAxisY() {
        return axisY;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Null when no circle was added.
     */
    public Apfloat getCircleRadius() {
        return circleRadius;
    }

    List<GraphFunction> getFunctions() {
        return functions;
    }

    /**
     * The list itself, not a copy: drawCircleUnit adds the unit circle's point to it.
     */
    List<GraphPoints> getGraphPoints() {
        return graphPoints;
    }

    public boolean getHasBorder() {
        return hasBorder;
    }

    List<GraphPoints> getLineGraphs() {
        return lineGraphs;
    }

    public String getNameAxisX() {
        return nameAxisX;
    }

    public String getNameAxisY() {
        return nameAxisY;
    }

    /**
     * The angle of the unit circle in radians.
     */
    public Apfloat getTrigFuncValue() {
        return trigFuncValue;
    }

    public TrigFunctionType getTrigFunctionType() {
        return trigFunctionType;
    }

    /**
     * The value of the function at the angle. For tan it is the height of the point on the tangent
     * line.
     */
    public Apfloat getTrigRadius() {
        return trigRadius;
    }

    public boolean getUseAxisArrow() {
        return useAxisArrow;
    }

    public boolean getUseDotsLine() {
        return useDotsLine;
    }

    public List<Label> getXLabels() {
        return xLabels;
    }

    public List<Label> getYLabels() {
        return yLabels;
    }

    public Apfloat getXMax() {
        return xMax;
    }

    public Apfloat getXMin() {
        return xMin;
    }

    public Apfloat[] getXTicks() {
        return xTicks;
    }

    public Apfloat getYMax() {
        return yMax;
    }

    public Apfloat getYMin() {
        return yMin;
    }

    public Apfloat[] getYTicks() {
        return yTicks;
    }

    public boolean isOppositeLabelsAxisX() {
        return oppositeLabelsAxisX;
    }

    public boolean isOppositeLabelsAxisY() {
        return oppositeLabelsAxisY;
    }

    public static class Builder {
        /**
         * Unit circle ticks run to ±1.5 in steps of 0.25, so GraphView gives ±0.5, ±1 and ±1.5 the
         * long ticks and labels ±1.
         */
        private static final Apfloat UNIT_CIRCLE_TICKS_MAX = new Apfloat("1.5", PRECISION);
        private static final Apfloat UNIT_CIRCLE_TICK_SPACING = new Apfloat("0.25", PRECISION);

        /**
         * The world reaches 15% beyond the last tick, as in the complex plane plot.
         */
        private static final Apfloat WORLD_MARGIN = new Apfloat("1.15", PRECISION);

        private Apfloat xMin = new Apfloat(-10, PRECISION);
        private Apfloat xMax = new Apfloat(10, PRECISION);
        private Apfloat yMin = new Apfloat(-10, PRECISION);
        private Apfloat yMax = new Apfloat(10, PRECISION);
        private Apfloat[] xTicks = new Apfloat[0];
        private Apfloat[] yTicks = new Apfloat[0];
        private final List<Label> xLabels = new ArrayList<>();
        private final List<Label> yLabels = new ArrayList<>();
        private int axesColor = 0xFF000000;
        private int backgroundColor = 0;
        private boolean hasBorder = false;
        private boolean useDotsLine = false;
        private boolean useAxisArrow = false;
        private String nameAxisX = "";
        private String nameAxisY = "";
        private boolean oppositeLabelsAxisX = false;
        private boolean oppositeLabelsAxisY = false;
        private final List<GraphFunction> functions = new ArrayList<>();
        private final List<GraphPoints> graphPoints = new ArrayList<>();
        private final List<GraphPoints> lineGraphs = new ArrayList<>();
        private Apfloat circleRadius = null;
        private TrigFunctionType trigFunctionType = TrigFunctionType.none;
        private Apfloat trigFuncValue = null;
        private Apfloat trigRadius = null;

        public Builder setWorldCoordinates(Apfloat xMin, Apfloat xMax, Apfloat yMin, Apfloat yMax) {
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
            return this;
        }

        public Builder setAxesColor(int color) {
            axesColor = color;
            return this;
        }

        public Builder setXTicks(Apfloat[] ticks) {
            xTicks = ticks;
            return this;
        }

        public Builder setYTicks(Apfloat[] ticks) {
            yTicks = ticks;
            return this;
        }

        /**
         * Used only together with a border; GraphView fills the background when it draws the border.
         */
        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setHasBorder(boolean hasBorder) {
            this.hasBorder = hasBorder;
            return this;
        }

        /**
         * Draws the line graphs dashed.
         */
        public Builder setUseDotsLine(boolean useDotsLine) {
            this.useDotsLine = useDotsLine;
            return this;
        }

        public Builder setUseAxisArrow(boolean useAxisArrow) {
            this.useAxisArrow = useAxisArrow;
            return this;
        }

        public Builder setNameAxisX(String name) {
            nameAxisX = name;
            return this;
        }

        public Builder setNameAxisY(String name) {
            nameAxisY = name;
            return this;
        }

        /**
         * Puts the X tick labels above the axis instead of below, away from a point under it.
         */
        public Builder setOppositeLabelsAxisX(boolean opposite) {
            oppositeLabelsAxisX = opposite;
            return this;
        }

        /**
         * Puts the Y tick labels right of the axis instead of left, away from a point left of it.
         */
        public Builder setOppositeLabelsAxisY(boolean opposite) {
            oppositeLabelsAxisY = opposite;
            return this;
        }

        public Builder addPoints(Point[] points, int color) {
            return addPoints(new ArrayList<>(Arrays.asList(points)), color);
        }

        public Builder addPoints(List<Point> points, int color) {
            graphPoints.add(new GraphPoints(points, color));
            return this;
        }

        /**
         * A line through the points in order. Null adds nothing, so a caller can leave the line
         * out without breaking the chain.
         */
        public Builder addLineGraph(Point[] points, int color, boolean showPoints) {
            if (points != null)
                lineGraphs.add(new GraphPoints(new ArrayList<>(Arrays.asList(points)), color, showPoints));
            return this;
        }

        /**
         * A line through the points in order, with its points drawn too.
         */
        public Builder addLineGraph(List<Point> points, int color) {
            lineGraphs.add(new GraphPoints(points, color));
            return this;
        }

        /**
         * A circle around the origin.
         */
        public Builder addCircle(Apfloat radius) {
            circleRadius = radius;
            return this;
        }

        /**
         * The unit circle with the triangle of trigFunctionType at angleRad. value is the
         * function's value there, which for tan is the height of the point on the tangent line.
         * steps is the angle as it was entered, in the user's unit; the drawing needs only
         * angleRad.
         * <p>
         * GraphView takes the circle's pixel radius from xMax - 1 and expects a square world, so
         * the world is set here to ±(last tick · 1.15) on both axes. The ticks run to ±1.5 in
         * steps of 0.25; a tan value beyond 1.5 gets nice ticks up to its size instead.
         */
        public Builder addUnitCircleFunction(TrigFunctionType trigFunctionType, Apfloat angleRad, Apfloat value, BigComplex steps) {
            this.trigFunctionType = trigFunctionType;
            trigFuncValue = angleRad;
            trigRadius = value;

            Apfloat[] ticks;
            Apfloat ticksMax;
            if (trigFunctionType == TrigFunctionType.tan && ApfloatMath.abs(value).compareTo(UNIT_CIRCLE_TICKS_MAX) > 0) {
                NiceScale[] niceScales = new NiceScale[1];
                ticks = CreateAxisTicks(value, niceScales);
                ticksMax = niceScales[0].getNiceMax();
            } else {
                ticks = createTicks(UNIT_CIRCLE_TICKS_MAX.negate(), UNIT_CIRCLE_TICKS_MAX, UNIT_CIRCLE_TICK_SPACING);
                ticksMax = UNIT_CIRCLE_TICKS_MAX;
            }

            Apfloat worldMax = ticksMax.multiply(WORLD_MARGIN);
            setWorldCoordinates(worldMax.negate(), worldMax, worldMax.negate(), worldMax);
            xTicks = ticks;
            yTicks = ticks;
            return this;
        }

        public Graph build() {
            return new Graph(this);
        }
    }
}
