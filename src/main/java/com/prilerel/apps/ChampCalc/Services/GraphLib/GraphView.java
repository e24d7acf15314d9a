/*
 * Renders a Graph onto an Android view: an optional background and border, axes with ticks and
 * labels, an optional circle, a unit-circle trigonometry diagram, sampled function curves,
 * polylines and dot sets. onDraw runs these steps in a fixed order, so each later layer paints
 * over the earlier ones. Most steps share one Paint field and set the style, color and width they
 * need before drawing. World values inside the Graph's min/max range are mapped to pixel columns
 * and rows by toScreenX/toScreenY, with Y inverted so larger values sit higher, and
 * toWorldX/toWorldY map back. Pixel sizes are chosen once in init from the display density.
 */
package com.prilerel.apps.ChampCalc.Services.GraphLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prilerel.apps.ChampCalc.Handlers.CurrentDisplayInfo;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.apfloat.Apfloat;

public class GraphView extends View {

	//The graph that will be rendered
	private Graph graph;

	//Drawing surface and related objects
	private Paint paint;

	//Constants
	private final int PRECISION = 20;
	/**
	 * Palette colors copied from PreferencesKeeper in init; the trigonometry diagram uses them to
	 * set the highlighted sides and letters apart from the plain ones.
	 */
	int textcolor_1 = 0;
	int textcolor_2 = 0;
	int textcolor_3 = 0;
	int button_1_backcolor = 0;
	int button_2_backcolor = 0;

	//Sizes that need to be determined based on DPI
	private int pointRadius;
	/**
	 * Half-length in pixels of a tick mark; it also sets the arc box in drawCircleUnit to 11 times
	 * this value on each side of the origin.
	 */
	private int tickOffset;
	private int labelOffset;
	private int textSize;
	private float circleWidth;
	private float triangleWidth;
	private float lineWidth1;
	private float lineWidth2;
	private float lineWidth3;
	private float arrowWidth;
	/**
	 * Length in pixels of both the dash and the gap for dashed lines.
	 */
	int dotsWidth;

	//Constructors
	public GraphView(Context context) {
		super(context);
		init();
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	//Draws an arrow head at tip, pointing away from tail
	private void drawArrowHead(Canvas canvas, android.graphics.Point tip, android.graphics.Point tail, int color) {
		paint.setColor(color);
		paint.setStrokeWidth(lineWidth2);
		// The head is two strokes from the tip, each at 40 degrees either side of the shaft. For
		// the x axis, with tip (w, y0), tail (0, y0) and length 17, phi is 0 and the strokes end
		// near (w-13, y0-11) and (w-13, y0+11).
		double alpha = Math.toRadians(40); //Half-angle of the arrow head
		double phi = Math.atan2(tip.y - tail.y, tip.x - tail.x);
		double x, y;
		double _phi;
		float l = arrowWidth; //Arrow length
		int j;
		// Runs exactly twice: first with phi plus alpha, then with phi minus alpha.
		for (j=0, _phi = phi + alpha; j < 2; _phi = phi - alpha, j++) {
			x = tip.x - l * Math.cos(_phi) ;
			y = tip.y - l * Math.sin(_phi) ;
			canvas.drawLine(tip.x, tip.y, (float) x, (float) y, paint);
		}
	}

	private void drawAxes(Canvas canvas) {
		if (graph != null) {
			// getAxisX is the world x where the vertical axis stands, so it gives the column x0;
			// getAxisY gives the row y0 of the horizontal axis.
			int x0 = toScreenX(graph.getAxisX());
			int y0 = toScreenY(graph.getAxisY());
			boolean hasTrig = graph.getTrigFunctionType() != Graph.TrigFunctionType.none;
			Rect bounds = new Rect();
			// An empty preference gives the char 0, which turns grouping off below; an empty
			// decimal preference falls back to '.'.
			char thousand_separator = PreferencesKeeper.calculator_thousand_separator.length() > 0 ? PreferencesKeeper.calculator_thousand_separator.charAt(0) : 0;
			char decemal_separator = PreferencesKeeper.calculator_decimal_separator.length() > 0 ? PreferencesKeeper.calculator_decimal_separator.charAt(0) : '.';

			paint.setColor(graph.getAxesColor());
			paint.setTextSize(textSize);
			paint.setStrokeWidth(lineWidth2);

			// The horizontal axis, its ticks and its labels are drawn only when its row lies
			// within the view height.
			if (isOnScreenY(y0)) {
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawLine(0, y0, getWidth(), y0, paint);
				if (graph.getUseAxisArrow()) {
					drawArrowHead(canvas, new android.graphics.Point(getWidth(), y0), new android.graphics.Point(0, y0), graph.getAxesColor());
				}

				if (graph.getNameAxisX().length() > 0) {
					paint.setStyle(Paint.Style.FILL);
					paint.setTextAlign(Paint.Align.RIGHT);
					paint.setFakeBoldText(true);
					paint.getTextBounds(graph.getNameAxisX(), 0, graph.getNameAxisX().length(), bounds);
					// The axis name sits above the axis by default and below it when labels are on
					// the opposite side; below, its text height is added because drawText
					// positions the baseline.
					int y_axis_name_offset = !graph.isOppositeLabelsAxisX() ? y0 - labelOffset * 2 - tickOffset : y0 + bounds.height() + labelOffset * 2 + tickOffset;
					canvas.drawText(graph.getNameAxisX(), getWidth() - (float)tickOffset / (float)2, y_axis_name_offset, paint);
					paint.setFakeBoldText(false);
				}

				paint.setTextAlign(Paint.Align.CENTER);
				paint.setFakeBoldText(false);
				// Custom labels, when present, replace the numeric ticks entirely.
				if(graph.getXLabels().size() > 0) {
					for(Label label: graph.getXLabels()) {
						String text = label.getLabel();
						paint.getTextBounds(text, 0, text.length(), bounds);
						int labelHeight = bounds.height();
						int sx = toScreenX(label.getTick());
						if (isOnScreenX(sx)) {
							paint.setStyle(Paint.Style.STROKE);
							canvas.drawLine(sx, y0 - tickOffset, sx, y0 + tickOffset, paint);
							paint.setStyle(Paint.Style.FILL);
							int y_label_offset = !graph.isOppositeLabelsAxisX() ? y0 + tickOffset + labelOffset + labelHeight : y0 - tickOffset - labelOffset;
							canvas.drawText(text, sx, y_label_offset, paint);
						}
					}
				} else {
					for(Apfloat tick : graph.getXTicks()) {
						// The zero tick is skipped, so the origin gets no tick or number on either
						// axis.
						if(tick.signum() == 0) continue;
						double tickDouble = new BigDecimal(tick.toString()).doubleValue();
						BigDecimal tickBD = new BigDecimal(tick.toString(), MathContext.DECIMAL128);
						DecimalFormat df;
						// When the magnitude of the Apfloat scale reaches 6, that is, many integer
						// digits or many leading fractional zeros, a scientific pattern is used;
						// otherwise grouped plain digits with at most six fraction digits.
						if (Math.abs(tick.scale()) >= 6) {
							df = new DecimalFormat("0.######E0");
						} else {
							df = new DecimalFormat("#,##0.######");
						}
						DecimalFormatSymbols symbols = new DecimalFormatSymbols();
						if(thousand_separator > 0) symbols.setGroupingSeparator(thousand_separator);
						// Grouping is switched off when no thousand separator is configured.
						df.setGroupingUsed(thousand_separator > 0);
						if(decemal_separator > 0) symbols.setDecimalSeparator(decemal_separator);
						df.setDecimalFormatSymbols(symbols);
						String text = df.format(tickBD);
						paint.getTextBounds(text, 0, text.length(), bounds);
						int labelHeight = bounds.height();
						int sx = toScreenX(tick);
						if (isOnScreenX(sx)) {
							paint.setStyle(Paint.Style.STROKE);
							if(hasTrig) {
								// In trig mode, multiples of 0.5 get a longer (1.4 times) and
								// thicker mark and other ticks get a thin short one; for example
								// 1.5 gets the long mark and 0.25 the short one.
								if(tickDouble % ((double)1/(double)2) == 0) {
									paint.setStrokeWidth(lineWidth3);
									canvas.drawLine(sx, y0 - (float)tickOffset * 1.4F, sx, y0 + (float)tickOffset * 1.4F, paint);
								} else {
									paint.setStrokeWidth(lineWidth1);
									canvas.drawLine(sx, y0 - (float)tickOffset, sx, y0 + (float)tickOffset, paint);
								}
							} else {
								paint.setStrokeWidth(lineWidth3);
								canvas.drawLine(sx, y0 - (float)tickOffset, sx, y0 + (float)tickOffset, paint);
							}
							// In trig mode only integer ticks get a number, so 0.5 shows a long
							// mark with no text.
							if(!hasTrig || tickDouble % (1) == 0) {
								paint.setStyle(Paint.Style.FILL);
								int y_label_offset = !graph.isOppositeLabelsAxisX() ? y0 + tickOffset + labelOffset + labelHeight : y0 - tickOffset - labelOffset;
								canvas.drawText(text, sx, y_label_offset, paint);
							}
						}
						// Tick drawing may have changed the stroke width, so it is reset to the
						// default for later steps.
						paint.setStrokeWidth(lineWidth2);
					}
				}
			}

			if (isOnScreenX(x0)) {
				paint.setStyle(Paint.Style.STROKE);
				// Drawn only when the vertical axis column lies within [0, width).
				canvas.drawLine(x0, 0, x0, getHeight(), paint);
				if (graph.getUseAxisArrow()) {
					// The tip is at row 0, so the arrow points up.
					drawArrowHead(canvas, new android.graphics.Point(x0, 0), new android.graphics.Point(x0, getHeight()), graph.getAxesColor());
				}

				if (graph.getNameAxisY().length() > 0) {
					paint.setStyle(Paint.Style.FILL);
					paint.setTextAlign(Paint.Align.LEFT);
					paint.setFakeBoldText(true);
					paint.getTextBounds(graph.getNameAxisY(), 0, graph.getNameAxisY().length(), bounds);
					// The name sits to the right of the axis by default; on the opposite side it
					// is moved left by its own width plus two tick offsets.
					int x_axis_name_offset = !graph.isOppositeLabelsAxisY() ? x0 + tickOffset + labelOffset * 2 : x0 - tickOffset - bounds.width() - labelOffset * 2 - tickOffset;
					// Using the text height as the baseline puts the name against the top edge of
					// the view.
					canvas.drawText(graph.getNameAxisY(), x_axis_name_offset, bounds.height(), paint);
					paint.setFakeBoldText(false);
				}

				paint.setTextAlign(Paint.Align.CENTER);
				paint.setFakeBoldText(false);
				if (graph.getYLabels().size() > 0) {
					for(Label label: graph.getYLabels()) {
						String text = label.getLabel();
						paint.getTextBounds(text, 0, text.length(), bounds);
						int labelHeight = bounds.height();
						int labelWidth = bounds.width();
						int sy = toScreenY(label.getTick());
						if (isOnScreenY(sy)) {
							paint.setStyle(Paint.Style.STROKE);
							canvas.drawLine(x0 - tickOffset, sy, x0 + tickOffset, sy, paint);
							paint.setStyle(Paint.Style.FILL);
							// The text is center-aligned, so half the label width is added or
							// subtracted to keep its near edge labelOffset away from the tick.
							int x_axis_offset = !graph.isOppositeLabelsAxisY() ? x0 - tickOffset - labelOffset - labelWidth / 2 : x0 + tickOffset + labelOffset + labelWidth / 2;
							// Lowering the baseline by half the text height centers the label
							// vertically on the tick row.
							canvas.drawText(text, x_axis_offset, sy + (float)labelHeight / (float)2, paint);
						}
					}
				} else {
					for (Apfloat tick : graph.getYTicks()) {
						if (tick.signum() == 0) continue;
						double tickDouble = new BigDecimal(tick.toString()).doubleValue();
						BigDecimal tickBD = new BigDecimal(tick.toString(), MathContext.DECIMAL128);
						DecimalFormat df;
						if (Math.abs(tick.scale()) >= 6) {
							df = new DecimalFormat("0.######E0");
						} else {
							df = new DecimalFormat("#,##0.######");
						}
						DecimalFormatSymbols symbols = new DecimalFormatSymbols();
						if (thousand_separator > 0) symbols.setGroupingSeparator(thousand_separator);
						df.setGroupingUsed(thousand_separator > 0);
						if (decemal_separator > 0) symbols.setDecimalSeparator(decemal_separator);
						df.setDecimalFormatSymbols(symbols);
						String text = df.format(tickBD);
						paint.getTextBounds(text, 0, text.length(), bounds);
						int labelHeight = bounds.height();
						int labelWidth = bounds.width();
						int sy = toScreenY(tick);
						if (isOnScreenY(sy)) {
							paint.setStyle(Paint.Style.STROKE);
							if (hasTrig) {
								if (tickDouble % ((double) 1 / (double) 2) == 0) {
									paint.setStrokeWidth(lineWidth3);
									canvas.drawLine(x0 - (float) tickOffset * 1.4F, sy, x0 + (float) tickOffset * 1.4F, sy, paint);
								} else {
									paint.setStrokeWidth(lineWidth1);
									canvas.drawLine(x0 - (float) tickOffset, sy, x0 + (float) tickOffset, sy, paint);
								}
							} else {
								paint.setStrokeWidth(lineWidth3);
								canvas.drawLine(x0 - (float) tickOffset, sy, x0 + (float) tickOffset, sy, paint);
							}
							if (!hasTrig || tickDouble % 1 == 0) {
								paint.setStyle(Paint.Style.FILL);
								int x_axis_offset = !graph.isOppositeLabelsAxisY() ? x0 - tickOffset - labelOffset - labelWidth / 2 : x0 + tickOffset + labelOffset + labelWidth / 2;
								canvas.drawText(text, x_axis_offset, sy + (float) labelHeight / (float) 2, paint);
							}
						}
						paint.setStrokeWidth(lineWidth2);
					}
				}
			}
		}
	}

	private void drawCircle(Canvas canvas) {
		// Nothing is drawn unless a positive circle radius is set.
		if(graph == null || graph.getCircleRadius() == null || graph.getCircleRadius().signum() <= 0) return;
		int x_center = toScreenX(0);
		int y_center = toScreenY(0);
		// The radius value is xMax minus circleRadius; it is converted with toScreenY, and that
		// row number is used as the radius in pixels.
		double r = graph.getXMax().subtract(graph.getCircleRadius()).doubleValue();
		// A local Paint shadows the field, so this drawing leaves the shared paint untouched.
		Paint paint = new Paint();
		paint.setColor(textcolor_3);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(circleWidth);
		canvas.drawCircle(x_center, y_center, toScreenY(r), paint);
	}

	private void drawCircleUnit(Canvas canvas) {
		if(graph == null) return;
		Rect bounds = new Rect();
		int x_center = toScreenX(0);
		int y_center = toScreenY(0);
		boolean isSin = graph.getTrigFunctionType() == Graph.TrigFunctionType.sin;
		boolean isCos = graph.getTrigFunctionType() == Graph.TrigFunctionType.cos;
		boolean isTan = graph.getTrigFunctionType() == Graph.TrigFunctionType.tan;
		// The circle takes its radius from xMax minus 1, converted through toScreenY the same way
		// as in drawCircle.
		double r = graph.getXMax().doubleValue() - 1;

		//Draw circle
		Paint paint = new Paint();
		paint.setColor(textcolor_3);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(circleWidth);
		canvas.drawCircle(x_center, y_center, toScreenY(r), paint);

		//Calculate line
		double rad = graph.getTrigFuncValue().doubleValue();
		// For tan the point is (sign of the trig radius, trig radius), so x is -1, 0 or 1; for sin
		// and cos it lies on the unit circle, e.g. rad = pi/3 gives (0.5, about 0.866).
		double x = isTan ? graph.getTrigRadius().signum() : Math.cos(rad);
		double y = isTan ? graph.getTrigRadius().doubleValue() : Math.sin(rad);
		Apfloat x_apf = new Apfloat(x);
		Apfloat y_apf = new Apfloat(y);
		// The point is built here but drawn last, so it sits on top of the triangle.
		GraphPoints trigPoint = new GraphPoints(new Point(x_apf, y_apf), button_1_backcolor);

		//tan a = o / a
		//sin a = o / h
		//cos a = a / h

		//Draw opposite
		paint.setStyle(Paint.Style.STROKE);
		// The opposite side runs vertically from (x, 0) to (x, y) and is drawn thick in
		// textcolor_1 for sin or tan.
		paint.setStrokeWidth(!(isSin || isTan) ? lineWidth2 : triangleWidth);
		paint.setColor(!(isSin || isTan) ? textcolor_3 : textcolor_1);
		canvas.drawLine(toScreenX(x), y_center, toScreenX(x), toScreenY(y), paint);

		//Draw adjacent
		paint.setColor(textcolor_3);
		paint.setStrokeWidth(lineWidth2);
		float[] intervals = new float[2];
		intervals[0] = dotsWidth;
		intervals[1] = dotsWidth;
		DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0);
		paint.setPathEffect(dashPathEffect);
		// A dashed horizontal line runs from the vertical axis at height y to the point.
		Path path2 = new Path();
		path2.moveTo ( x_center , toScreenY(y) );
		path2.lineTo ( toScreenX(x) , toScreenY(y) );
		canvas.drawPath(path2, paint);
		// The dash effect is cleared at once; otherwise every later stroke on this paint would
		// also be dashed.
		paint.setPathEffect(null);

		//Draw hypotenuse
		paint.setStrokeWidth(!(isCos || isSin) ? lineWidth2 : triangleWidth);
		paint.setColor(!(isCos || isSin) ? textcolor_3 : button_2_backcolor);
		canvas.drawLine(toScreenX(x), toScreenY(y), x_center, y_center, paint);
		paint.setStrokeWidth(lineWidth2);

		//Draw adjacent front
		if(isCos || isTan) {
			paint.setColor(isCos ? textcolor_1 : button_2_backcolor);
			paint.setStrokeWidth(triangleWidth);
			canvas.drawLine(x_center, y_center, toScreenX(x), y_center, paint);
		}

		//Draw text
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize * 1.2F);
		paint.setFakeBoldText(true);

		//Text a
		paint.setColor(isCos ? textcolor_1 : isTan ? button_2_backcolor : textcolor_3);
		paint.getTextBounds("a", 0, 1, bounds);
		int midDownInt = toScreenX(x / 2);
		// The int += double assignment truncates; when x is negative the letter moves left by its
		// full width, otherwise by half.
		midDownInt += x < 0 ? (bounds.width() * -1) : (bounds.width() * -1 * 0.5);
		// The letter goes two text heights below the x axis when the point is on or above it, and
		// one text height above it when the point is below.
		int btmInt = y >= 0 ? (int)(toScreenY(0) + bounds.height() * 2) : (int)(toScreenY(0) - bounds.height() * 1);
		canvas.drawText("a", midDownInt, btmInt, paint);

		//Text o
		paint.setColor(!(isSin || isTan) ? textcolor_3 : textcolor_1);
		paint.getTextBounds("o", 0, 1, bounds);
		// The letter goes one width right of the opposite side, or two widths left of it when x is
		// negative, at half the height of that side.
		int rightint = toScreenX(x) + (int)(x < 0 ? (bounds.width() * -1 * 2) : (bounds.width()));
		canvas.drawText("o", rightint, (int)(toScreenY(y/2) + (int)(bounds.height()/2)), paint);

		//Text h
		paint.setColor(!(isSin || isCos) ? textcolor_3 : button_2_backcolor);
		paint.getTextBounds("h", 0, 1, bounds);
		// The h_x and bt shifts keep the letter beside the hypotenuse midpoint rather than on it,
		// and depend on the quadrant of the point.
		int h_x = x < 0 ? bounds.width() / 2 : bounds.width() * -1 * 2;
		int bt = y < 0 ? (int)(bounds.height() * 1.5) : (int)(bounds.height() * -1 / 2);
		canvas.drawText("h", toScreenX(x * 0.5) + h_x, toScreenY(y * 0.5) + bt, paint);

		// Draws small arc between adjacent line and hypotenuse
		paint.setColor(textcolor_3);
		paint.setStrokeWidth(circleWidth);
		paint.setStyle(Paint.Style.STROKE);
		RectF rect = new RectF();
		// The arc box is a square centered on the origin with a half-side of 11 tick offsets.
		rect.set(x_center - (tickOffset * 11), y_center - (tickOffset * 11), x_center + (tickOffset * 11), y_center + (tickOffset * 11));
		// drawArc measures angles clockwise with y pointing down, so starting at 360 minus the
		// angle and sweeping by the angle spans from the hypotenuse back to the positive x axis;
		// for 60 degrees it starts at 300 and ends at 360.
		float degree = (float)Math.toDegrees(rad);
		if(isTan) {
			if(graph.getTrigRadius().signum() < 0) {
				// For tan the sweep is the angle modulo 180, starting at 0 for a negative trig
				// radius and at 360 minus the angle modulo 90 otherwise.
				canvas.drawArc(rect, 0, (float) degree % 180, false, paint);
			} else {
				canvas.drawArc(rect, 360 - (float) degree % 90, (float) degree % 180, false, paint);
			}
		} else {
			canvas.drawArc(rect, 360 - (float) degree, degree, false, paint);
		}

		//Draw the trig point on top of the triangle
		drawPoints(trigPoint, canvas);
	}

	private void drawFunction(GraphFunction graphFunction, Canvas canvas) {
		List<ScreenPoint> points = getScreenPointsForFunction(graphFunction.getFunction());
		Path path = new Path();
		int prevX;
		if (points.size() > 0) {
			ScreenPoint currPoint = points.get(0);
			prevX = currPoint.getX();
			path.moveTo(currPoint.getX(), currPoint.getY());
			for(int i = 1; i < points.size(); i++) {
				currPoint = points.get(i);
				// Columns are joined only when they are adjacent; a skipped column, because the
				// value was not finite or far off screen, starts a new subpath. For example
				// columns 10, 11, 13 draw 10 to 11, then move to 13.
				if(currPoint.getX() == prevX + 1) {
					path.lineTo(currPoint.getX(), currPoint.getY());
				} else {
					path.moveTo(currPoint.getX(), currPoint.getY());
				}
				prevX = currPoint.getX();
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(graphFunction.getColor());
		paint.setStrokeWidth(lineWidth2);
		canvas.drawPath(path, paint);
	}

	private void drawFunctions(Canvas canvas) {
		if (graph != null) {
			for(GraphFunction graphFunction: graph.getFunctions()) {
				drawFunction(graphFunction, canvas);
			}
		}
	}

	private void drawGraphPoints(Canvas canvas) {
		if(graph != null) {
			for (GraphPoints pGraphPoints : graph.getGraphPoints()) {
				drawPoints(pGraphPoints, canvas);
			}
		}
	}

	private void drawLineGraph(GraphPoints graphPoints, Canvas canvas) {
		if (graph == null) return;
		// Dots are drawn before the line, so the line paints over them.
		if (graphPoints.isShowPoint()) {
			drawPoints(graphPoints, canvas);
		}
		Path path = new Path();
		List<Point> currPoints = graphPoints.getPoints();
		// The list must hold at least one point; an empty list makes get(0) throw.
		Point point = currPoints.get(0);
		path.moveTo(toScreenX(point.getX()), toScreenY(point.getY()));
		for(int i = 1; i < currPoints.size(); i++) {
			point = currPoints.get(i);
			path.lineTo(toScreenX(point.getX()), toScreenY(point.getY()));
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineWidth2);
		paint.setColor(graphPoints.getColor());
		// The dash effect applies only when the graph asks for dotted lines, and it is cleared
		// after drawing.
		if (graph.getUseDotsLine()) {
			float[] intervals = new float[2];
			intervals[0] = dotsWidth;
			intervals[1] = dotsWidth;
			DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0);
			paint.setPathEffect(dashPathEffect);
		}
		canvas.drawPath(path, paint);
		paint.setPathEffect(null);
	}

	private void drawLineGraphs(Canvas canvas) {
		if(graph != null) {
			for (GraphPoints graphPoints : graph.getLineGraphs()) {
				drawLineGraph(graphPoints, canvas);
			}
		}
	}

	private void drawPoints(GraphPoints graphPoints, Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(graphPoints.getColor());
		for(Point p: graphPoints.getPoints()) {
			int sx = toScreenX(p.getX());
			int sy = toScreenY(p.getY());
			// Points more than twice the view size away are culled, while points slightly off
			// screen still draw, so partly visible dots appear at the edges.
			if(isNearScreenX(sx) == true && isNearScreenY(sy) == true) {
				canvas.drawCircle(sx, sy, pointRadius, paint);
			}
		}
	}

	private boolean drawTrigFunction(Canvas canvas) {
		if(graph == null) return false;
		// Returns whether the diagram was drawn; onDraw ignores the result.
		if (graph.getTrigFunctionType() == Graph.TrigFunctionType.none) return false;
		drawCircleUnit(canvas);
		return true;
	}

	private List<ScreenPoint> getScreenPointsForFunction(Function function) {
		// The capacity matches the width + 2 columns sampled from -1 to width.
		List<ScreenPoint> points = new ArrayList<ScreenPoint>(getWidth() + 2);
		// Sampling one column past each edge lets the curve reach both borders.
		for(int x = -1; x <= getWidth(); x++) {
			double y = function.apply(toWorldX(new Apfloat(x)));
			// NaN fails this test as well as infinities, since any comparison with NaN is false.
			if(isFinite(y)) {
				int sy = toScreenY(new Apfloat(y));
				if(isNearScreenY(sy)) {
					points.add(new ScreenPoint(x, sy));
				}
			}
		}
		return points;
	}
	private boolean isFinite(double y) {
		return Math.abs(y) <= Double.MAX_VALUE;
	}

	private boolean isNearScreenX(int sx) {
		// True when the column is within twice the width either side of 0, which keeps pixel
		// coordinates in a bounded range.
		return Math.abs(sx) <= getWidth() * 2;
	}
	private boolean isNearScreenY(int sy) {
		return Math.abs(sy) <= getHeight() * 2;
	}

	private boolean isOnScreenX(int sx) {
		// Column width is excluded, but in isOnScreenY row height is included.
		return sx >= 0 && sx < getWidth();
	}
	private boolean isOnScreenY(int sy) {
		return sy >= 0 && sy <= getHeight();
	}

	//Finds the first screen column from x on whose value lies near the screen
	private ScreenPoint nextPoint(int x, Function function) {
		int sy = Integer.MAX_VALUE;
		do {
			double y = function.apply(toWorldX(new Apfloat(x)));
			if(isFinite(y)) {
				sy = toScreenY(new Apfloat(y));
				if(isNearScreenY(sy)) {
					// A continue in a do-while jumps to the condition, which is now false because
					// sy is near, so the loop ends without moving x.
					continue;
				}
			}
			x++;
		} while(x <= getWidth() && !isNearScreenY(sy));
		return new ScreenPoint(x, sy);
	}

	//Fills the background and draws the border
	protected void drawViewFrame(Canvas canvas) {
		// The background fill and the border are both drawn only when the graph has a border.
		if ((graph != null) && (graph.getHasBorder())) {
			canvas.drawColor(graph.getBackgroundColor());
			paint.setColor(graph.getAxesColor());
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		}
	}

	//Initialization
	protected void init() {

		//Set color palette
		textcolor_1 = PreferencesKeeper.color_scheme_textcolor_1;
		textcolor_2 = PreferencesKeeper.color_scheme_textcolor_2;
		textcolor_3 = PreferencesKeeper.color_scheme_textcolor_3;
		button_1_backcolor = PreferencesKeeper.color_scheme_button_1_backcolor;
		button_2_backcolor = PreferencesKeeper.color_scheme_button_2_backcolor;

		// The thresholds follow Android density buckets; all sizes here are in pixels, so each
		// bucket has its own set.
		if (CurrentDisplayInfo.densityDpi <= 120) {
			pointRadius = 3;
			tickOffset = 3;
			labelOffset = 3;
			textSize = 9;
			circleWidth = 0.5F;
			triangleWidth = 1.0F;
			lineWidth1 = 0.25F;
			lineWidth2 = 0.5F;
			lineWidth3 = 1.0F;
			arrowWidth = 7;
			dotsWidth = 4;
		} else if (CurrentDisplayInfo.densityDpi <= 160) {
			pointRadius = 3;
			tickOffset = 4;
			labelOffset = 3;
			textSize = 11;
			circleWidth = 0.5F;
			triangleWidth = 1.0F;
			lineWidth1 = 0.25F;
			lineWidth2 = 0.5F;
			lineWidth3 = 1.0F;
			arrowWidth = 7;
			dotsWidth = 4;
		} else if (CurrentDisplayInfo.densityDpi <= 240) {
			pointRadius = 4;
			tickOffset = 7;
			labelOffset = 5;
			textSize = 20;
			circleWidth = 2.5F;
			triangleWidth = 5.0F;
			lineWidth1 = 1.0F;
			lineWidth2 = 2.5F;
			lineWidth3 = 5.0F;
			arrowWidth = 17;
			dotsWidth = 7;
		} else if (CurrentDisplayInfo.densityDpi <= 320) {
			pointRadius = 6;
			tickOffset = 7;
			labelOffset = 5;
			textSize = 27;
			circleWidth = 2.5F;
			triangleWidth = 5.0F;
			lineWidth1 = 1.0F;
			lineWidth2 = 2.5F;
			lineWidth3 = 4.0F;
			arrowWidth = 17;
			dotsWidth = 8;
		} else if (CurrentDisplayInfo.densityDpi <= 480) {
			pointRadius = 8;
			tickOffset = 9;
			labelOffset = 7;
			textSize = 40;
			circleWidth = 3.0F;
			triangleWidth = 6.0F;
			lineWidth1 = 1.0F;
			lineWidth2 = 3.0F;
			lineWidth3 = 5.0F;
			arrowWidth = 20;
			dotsWidth = 10;
		} else {
			pointRadius = 10;
			tickOffset = 10;
			labelOffset = 9;
			textSize = 47;
			circleWidth = 3.0F;
			triangleWidth = 7.0F;
			lineWidth1 = 1.0F;
			lineWidth2 = 3.0F;
			lineWidth3 = 5.0F;
			arrowWidth = 20;
			dotsWidth = 10;
		}
		// The paint is created after the sizes because its default stroke width is lineWidth2.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineWidth2);
	}

	/**
	 * The order of calls sets the stacking: frame, axes, circle, trig diagram, functions, line
	 * graphs, then points on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//Fills the drawing surface background with the specified color
		drawViewFrame(canvas);

		//Draws the axes
		drawAxes(canvas);

		//Draws the circle
		drawCircle(canvas);

		//Draw Trigonometry
		drawTrigFunction(canvas);

		//Draws the functions
		drawFunctions(canvas);

		//Draws the line graphs
		drawLineGraphs(canvas);

		//Draws the graphPoints
		drawGraphPoints(canvas);
	}

	//Sets the graph object and redraws
	public void setGraph(Graph graph) {
		// invalidate schedules a fresh onDraw with the new graph.
		this.graph = graph;
		invalidate();
	}

	public int toScreenX(double x) {
		// Maps xMin to column 0 and xMax to column width, truncating toward zero; with range
		// -10..10 and width 400, x = 2.5 gives 400 / 20 * 12.5 = 250. The graph must be set and
		// xMax must differ from xMin.
		return (int)(((double)getWidth() / (graph.getXMax().doubleValue() - graph.getXMin().doubleValue())) * (x - graph.getXMin().doubleValue()));
	}
	public int toScreenX(Apfloat x) {
		// The same mapping as the double overload, done at 20 significant digits; intValue
		// truncates the result.
		x = x.precision(PRECISION);
		Apfloat w = new Apfloat(getWidth(), PRECISION);
		Apfloat tic = graph.getXMax().subtract(graph.getXMin());
		tic = w.divide(tic).precision(PRECISION);
		tic = tic.multiply((x.subtract(graph.getXMin()).precision(PRECISION)).precision(PRECISION));
		return tic.intValue();
	}
	public int toScreenY(double y) {
		// The divisor yMin minus yMax is negative, so yMax maps to row 0 and yMin to row height;
		// with range -5..5 and height 300, y = 2 gives 300 / -10 * (2 - 5) = 90.
		return (int)(((double)getHeight() / (graph.getYMin().doubleValue() - graph.getYMax().doubleValue())) * (y - graph.getYMax().doubleValue()));
	}
	public int toScreenY(Apfloat y) {
		y = y.precision(PRECISION);
		Apfloat h = new Apfloat(getHeight(), PRECISION);
		Apfloat toc = graph.getYMin().subtract(graph.getYMax());
		toc = h.divide(toc).precision(PRECISION);
		toc = toc.multiply((y.subtract(graph.getYMax()).precision(PRECISION)).precision(PRECISION));
		return toc.intValue();
	}

	/**
	 * Inverse of toScreenX: with range -10..10 and width 400, column 250 gives 20 / 400 * 250 - 10
	 * = 2.5.
	 */
	public double toWorldX(Apfloat x) {
		Apfloat tic = graph.getXMax().subtract(graph.getXMin());
		tic = tic.precision(PRECISION).divide(new Apfloat(getWidth(), PRECISION));
		tic = tic.multiply(x).add(graph.getXMin());
		return tic.doubleValue();
	}
	public double toWorldY(Apfloat y) {
		// Inverse of toScreenY: the negative step per row means row 0 returns yMax and row height
		// returns yMin.
		Apfloat toc = graph.getYMin().subtract(graph.getYMax());
		toc = toc.precision(PRECISION).divide(new Apfloat(getHeight(), PRECISION));
		toc = toc.multiply(y);
		toc = toc.add(graph.getYMax());
		return toc.doubleValue();
	}
}
