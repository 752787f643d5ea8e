/*
 * Draws a custom Android chart of ChartPoint values onto a View. One of the four prepare methods
 * must run first: it stores the context, chart type and scroll offset, derives the plot size from
 * the view size and margins, finds the value bounds and the y pixel of zero, computes the x step
 * for chartStateA points, then sets ready and requests a redraw. onDraw does nothing until ready
 * is set, then paints the plot background and picks one of four draw routines by chartType. Each
 * draw routine walks its list from the end back to index zero, so the last kept element is the
 * leftmost point, and shares zeroY, valueRange, stepX and the label flags with the helper drawing
 * methods.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.uieasier.cashflowlite.R;

import java.text.DecimalFormat;
import java.util.List;

public class MyChart extends View {

	/**
	 * Set by every prepare method before ready is raised; the draw routines read colours and
	 * strings through it.
	 */
	Context context = null;

	/**
	 * Groups thousands with commas and keeps at most two fraction digits, so 1234567.891 prints as
	 * 1,234,567.89.
	 */
	DecimalFormat formatter = new DecimalFormat("###,###.##");
	/**
	 * Bounds read by drawPrimary and drawSecondary; replaced by prepareFromList and
	 * prepareFromListAlt when the shared list is not empty.
	 */
	ChartRange range = new ChartRange(0.0, 0.0, 0);
	/**
	 * Assigned only by prepareFromSeries and prepareFromSeriesAlt, and read by onDraw for
	 * chartTypeC and chartTypeD.
	 */
	CategoryTotal series;

	int chartType = AppState.chartTypeA;
	/**
	 * Shadow styles for drawBar: upStyle casts the shadow 3 pixels down, downStyle 3 pixels up,
	 * and zeroStyle adds none.
	 */
	int upStyle = -1, downStyle = 1, zeroStyle = 0;
	/**
	 * barWidth is the stroke width of the segments between points; barSpacing is the fixed x step
	 * of any point whose kind is not chartStateA, and also the width of its bar.
	 */
	int barWidth = 6, barSpacing = 15;
	/**
	 * The draw routines reset labelDrawn and valueDrawn to 0, and drawItemLabel sets them to 1
	 * once it has drawn the month name or period label, so each is written at most once per pass.
	 */
	int labelRotation = -90, labelDrawn = 0, valueDrawn = 0;
	int lineWidth = 4, textSize = 16;
	/**
	 * Number of trailing list elements left out: the draw loops start at count - 2 - scrollOffset,
	 * so raising it drops the points that would be drawn leftmost.
	 */
	int scrollOffset = 0;
	int gridSpacing = 10;

	/**
	 * Plot area size in pixels, computed by the prepare methods from the view size.
	 */
	float chartHeight = 0, chartWidth = 0;
	/**
	 * The plot starts at x = leftMargin; bottomMargin leaves room under the plot for the axis
	 * labels drawn by drawItemLabel.
	 */
	float topMargin = 20, bottomMargin = 70, leftMargin = 50;
	/**
	 * zeroY is the y pixel of value zero, and edgeInset is the gap above the plot, so the plot
	 * spans y from edgeInset to edgeInset + chartHeight.
	 */
	float zeroY = 0, gapTop = 0, gapBottom = 0, edgeInset = 6;
	/**
	 * stepX is the x advance of chartStateA points, sized by the prepare methods so that those
	 * steps share the width left after the fixed barSpacing steps.
	 */
	float stepX = 10, padding = 20;

	/**
	 * Max minus min; every y mapping divides by it, so the draw routines use mid-height instead
	 * when it is zero.
	 */
	double valueRange = 0;

	boolean ready = false;

	int counter = 0;

	/**
	 * Used when the view is inflated from a layout; the geometry keeps its defaults until a
	 * prepare method runs.
	 */
	public MyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Counts the points, up to the scrolled end of the list, whose kind is not chartStateA.
	public int countVisible(List<ChartPoint> list, int offet, int scrollOffset) {
		int total = 0;

		// The bound is size - offet - scrollOffset: with 10 points, offet 1 and scrollOffset 2,
		// indices 0 to 6 are checked, and a bound of zero or less returns 0.
		for (int i = 0; i < list.size() - offet - scrollOffset; i++) {
			if (list.get(i).kind != AppState.chartStateA)
				total++;
		}

		return total;
	}

	// Stores the largest and smallest value of the list in the given series.
	public CategoryTotal computeRange(CategoryTotal cp, List<ChartPoint> list, int scrollOffset) {
		double max = 0;
		double min = 0;

		// An empty list stores max -10000000 and min 100000000.
		if (list.size() > 0) {
			if (list.size() == 1) {
				// For a single point a non-negative value becomes max with min left at 0, and a
				// negative one becomes min with max 0, so the stored pair contains zero.
				if (list.get(0).value >= 0) {
					max = list.get(0).value;
				} else if (list.get(0).value < 0) {
					max = 0;
					min = list.get(0).value;
				} else {
					max = -10000000;
					min = 100000000;
				}
			} else {
				// With two or more points both extremes start at the first value and the scan
				// covers indices below size - scrollOffset, so zero is included only if the data
				// reaches it; values 5, 3, 8 give max 8 and min 3.
				max = list.get(0).value;
				min = list.get(0).value;

				for (int j = 0; j < list.size() - scrollOffset; j++) {
					if (max < list.get(j).value)
						max = list.get(j).value;
					if (min > list.get(j).value)
						min = list.get(j).value;
				}
			}
		} else {
			max = -10000000;
			min = 100000000;
		}

		// The given series is updated in place and returned as well.
		cp.max = max;
		cp.min = min;

		return cp;
	}

	/**
	 * Lays out the shared AppState.chartPointsA list using the flow bounds of the computed range;
	 * with an empty list nothing changes and ready stays as it was.
	 */
	public void prepareFromList(int width, int height, Context context, int chartType, int scrollOffset) {
		this.context = context;
		this.chartType = chartType;
		this.scrollOffset = scrollOffset;

		// A width of 400 gives 400 - 50 - 2 = 348 pixels of plot.
		this.chartWidth = width - this.leftMargin - 2;
		// Width left for chartStateA steps after every other counted point takes barSpacing: 348
		// pixels with 4 such points leaves 348 - 60 = 288.
		float stepRange = this.chartWidth - this.barSpacing * countVisible(AppState.chartPointsA, 1, scrollOffset);

		// A height of 300 gives 300 - 20 - 70 - 2 - 6 = 202 pixels of plot.
		this.chartHeight = height - this.topMargin - this.bottomMargin - 2 - this.edgeInset;

		ChartRange cp;

		if (AppState.chartPointsA.size() > 0) {
			cp = AppState.computeChartRange(this.scrollOffset);
			this.range = cp;

			this.valueRange = this.range.flowMax - this.range.flowMin;
			// Zero sits at the top edge when the upper flow bound is zero and at the bottom edge
			// when the lower one is zero; when no branch matches, zeroY keeps its earlier value.
			if (this.range.flowMax == 0) {
				this.zeroY = 0 + this.edgeInset + 0;
			} else if (this.range.flowMin == 0) {
				this.zeroY = this.chartHeight + this.edgeInset;
			} else if (this.range.flowMax > 0 && this.range.flowMin > 0) {
				this.zeroY = (float) (this.chartHeight * this.range.flowMax / this.valueRange) + this.edgeInset;
			}
			// The divisor is pointCount minus the counted non-chartStateA points; 288 pixels over
			// 12 - 4 = 8 points gives a 36-pixel step.
			this.stepX = (float) (stepRange / (this.range.pointCount - countVisible(AppState.chartPointsA, 1, this.scrollOffset)));

			// Setting ready and invalidating last means onDraw runs only after every layout field
			// above has been filled in.
			this.ready = true;
			invalidate();
		}

	}

	/**
	 * Lays out a CategoryTotal's pointsA list; computeRange writes the extremes into the series,
	 * which becomes the series field onDraw reads.
	 */
	public void prepareFromSeries(Context context, int width, int height, CategoryTotal series, int chartType, int scrollOffset) {

		this.context = context;
		this.scrollOffset = scrollOffset;
		this.chartType = chartType;

		this.chartWidth = width - this.leftMargin - 2;
		float stepRange = this.chartWidth - this.barSpacing * countVisible(series.pointsA, 1, scrollOffset);

		this.chartHeight = height - this.topMargin - this.bottomMargin - 2 - this.edgeInset;

		CategoryTotal cp;

		if (series.pointsA.size() > 0) {
			cp = this.computeRange(series, series.pointsA, scrollOffset);
			this.series = cp;

			this.valueRange = cp.max - cp.min;

			if (cp.max == 0) {
				this.zeroY = 0 + this.edgeInset + 0;
			} else if (cp.min == 0) {
				this.zeroY = this.chartHeight + this.edgeInset;
			} else if (cp.max > 0 && cp.min < 0) {
				// With max 100, min -50 and chartHeight 202, zero lies 202 * 100 / 150 ≈ 134.7
				// pixels below the top plus the 6-pixel inset, two thirds of the way down.
				this.zeroY = (float) (this.chartHeight * cp.max / this.valueRange) + this.edgeInset;
			}
			// countVisible checks one index fewer than the divisor counts, so the divisor is at
			// least 1 whenever size - scrollOffset is positive; 10 points with 3 non-chartStateA
			// among the first 9 give 288 / 7 ≈ 41 pixels.
			this.stepX = (float) (stepRange / (cp.pointsA.size() - scrollOffset - countVisible(cp.pointsA, 1, scrollOffset)));

			this.ready = true;
			invalidate();
		}
	}

	/**
	 * Draws chartTypeA: segments joining each point's value, scaled between range.valueMax and
	 * range.valueMin, over a grid whose labels are drawn last so they sit on top.
	 */
	void drawPrimary(Canvas canvas, int scrollOffset) {
		// This pass draws only the grid lines; the matching call after the loop, with justText
		// true, adds their value labels.
		drawGrid(AppState.chartPointsA, canvas, lineWidth, range.valueMax, range.valueMin, getResources().getColor(R.color.Gray_Font),
				getResources().getColor(R.color.Green_Deep), getResources().getColor(R.color.Red_Deep), 1, 2, false,
				this.scrollOffset);

		if (this.zeroY > 5 * 2) {
			float zeroYEffective = this.zeroY + 0;
		}

		int stickColor = 0;

		int count = AppState.chartPointsA.size();

		this.labelDrawn = 0;
		this.valueDrawn = 0;

		// p0 is the last element kept after scrollOffset and is drawn at the left edge, x =
		// leftMargin + 1.
		ChartPoint p0 = AppState.chartPointsA.get(count - 1 - this.scrollOffset);
		float prevX = 0 + this.leftMargin + 1, currX;
		float prevY, currY;

		if (this.range.valueMax > 0 && this.range.valueMin > 0 || this.range.valueMax < 0 && this.range.valueMin < 0) {
			prevY = (float) ((this.range.valueMax - p0.value) * this.chartHeight / this.valueRange) + this.edgeInset;
		} else {
			prevY = this.zeroY;
		}

		if (this.valueRange == 0) {
			prevY = this.chartHeight / 2 + this.edgeInset;
		}

		prevX = 0 + this.leftMargin + 1;
		// Values map linearly, valueMax to edgeInset and valueMin to edgeInset + chartHeight: max
		// 200, min 0, height 202 and value 50 give 150 * 202 / 200 + 6 = 157.5.
		prevY = (float) ((this.range.valueMax - p0.value) * this.chartHeight / this.valueRange) + this.edgeInset;

		// A zero range would make the division yield infinity or NaN, so the point is placed at
		// mid-height instead.
		if (this.valueRange == 0) {
			prevY = this.chartHeight / 2 + this.edgeInset;
		}

		// Counting i down to 0 moves right across the plot; p2 is the neighbour drawn just before
		// p, to its left.
		for (int i = count - 2 - this.scrollOffset; i >= 0; i--) {
			ChartPoint p = AppState.chartPointsA.get(i);
			ChartPoint p2 = AppState.chartPointsA.get(i + 1);

			// Non-chartStateA points advance by the fixed barSpacing and chartStateA points by
			// stepX, matching how the prepare methods split the width.
			if (p.kind != AppState.chartStateA) {
				currX = prevX + this.barSpacing;
			} else {
				currX = prevX + this.stepX;
			}

			currY = (float) ((this.range.valueMax - p.value) * this.chartHeight / this.valueRange) + this.edgeInset;

			if (this.valueRange == 0) {
				currY = this.chartHeight / 2 + this.edgeInset;
			}

			int tagColor;
			// A rise from p2 to p is green, a fall red and no change black, for both the segment
			// and the end tag.
			if (p.value > p2.value) {
				stickColor = context.getResources().getColor(R.color.Green);
				tagColor = context.getResources().getColor(R.color.Green_Deep);
			} else if (p.value < p2.value) {
				stickColor = context.getResources().getColor(R.color.Red);
				tagColor = context.getResources().getColor(R.color.Red_Deep);
			} else if (p.value == p2.value) {
				stickColor = Color.BLACK;
				tagColor = Color.BLACK;
			} else {
				tagColor = Color.BLACK;
			}

			drawStick(canvas, barWidth, stickColor, prevX, prevY, currX, currY, true, true);

			// When a non-chartStateA point has a chartStateA point to its right, a dashed line
			// runs from it to the right plot edge at its height, coloured by the direction of the
			// step into it.
			if (p.kind != AppState.chartStateA && i > 0) {
				ChartPoint p3 = AppState.chartPointsA.get(i - 1);
				if (p3.kind == AppState.chartStateA) {
					int color = Color.BLACK;
					if (p.value > p2.value) {
						color = context.getResources().getColor(R.color.Green_Middle);
					} else if (p.value < p2.value) {
						color = context.getResources().getColor(R.color.Red);
					}
					drawDashedLine(canvas, lineWidth / 4, color, currX, currY, this.leftMargin
							+ this.chartWidth, currY);
				}
			}

			drawItemLabel(p, canvas, currX);
			// Only the rightmost point gets its value printed; currY - prevY tells drawValueTag
			// whether the last step went down the screen (positive) or up.
			if (i == 0) {
				drawValueTag(canvas, tagColor, p.value, currX, currY, currY - prevY);
			}

			prevY = currY;
			prevX = currX;

		}

		drawGrid(AppState.chartPointsA, canvas, lineWidth, range.valueMax, range.valueMin, getResources().getColor(R.color.Gray_Font),
				getResources().getColor(R.color.Green_Deep), getResources().getColor(R.color.Red_Deep), 1, 2, true,
				this.scrollOffset);

		// A nonzero minimum label is lifted 20 pixels above the plot bottom, while a zero minimum
		// is written on the bottom line itself.
		float textHeight = -20;
		if (this.range.valueMax > 0) {
			drawText(canvas, "" + this.formatter.format(this.range.valueMax),
					context.getResources().getColor(R.color.Green_Deep), 0, 0 + this.topMargin);
		} else if (this.range.valueMax < 0) {
			drawText(canvas, "" + this.formatter.format(this.range.valueMax), context.getResources().getColor(R.color.Red_Deep),
					0, 0 + this.topMargin);
		} else {
			drawText(canvas, "" + this.formatter.format(this.range.valueMax),
					context.getResources().getColor(R.color.Gray_Font), 0, 0 + this.topMargin);
		}

		if (this.range.valueMin > 0) {
			drawText(canvas, "" + this.formatter.format(this.range.valueMin),
					context.getResources().getColor(R.color.Green_Deep), 0, 0 + this.topMargin + this.chartHeight
							+ textHeight);
		} else if (this.range.valueMin < 0) {
			drawText(canvas, "" + this.formatter.format(this.range.valueMin),
					context.getResources().getColor(R.color.Red_Deep), 0, 0 + this.topMargin + this.chartHeight
							+ textHeight);
		} else {
			drawText(canvas, "" + this.formatter.format(this.range.valueMin),
					context.getResources().getColor(R.color.Gray_Font), 0, 0 + this.topMargin + this.chartHeight);
		}
	}

	/**
	 * Prints the value beside a point only when its y lies strictly inside the plot; a is the last
	 * vertical step in pixels.
	 */
	void drawValueTag(Canvas canvas, int tagColor, double value, float x, float y, float a) {
		if (y > this.edgeInset + 0 && y < this.chartHeight + this.edgeInset) {

			float y2 = 0;
			// A step down or flat puts the text 20 pixels below the point, a step up puts it 10
			// pixels above.
			if (a >= 0) {
				y2 = y + 20;
			} else {
				y2 = y - 10;
			}

			float x2 = 0;
			// Larger numbers print wider, so the text moves 50 pixels left above 10000, 40 above
			// 1000 and 30 otherwise.
			if (Math.abs(value) > 10000) {
				x2 = x - 50;
			} else if (Math.abs(value) > 1000) {
				x2 = x - 40;
			} else {
				x2 = x - 30;
			}

			// Near an edge the text shifts 30 pixels back inside: with chartHeight 202, inset 6, y
			// 190 and a >= 0, y2 is 210, and 240 > 208 moves it to 180.
			if (y2 + 30 > this.chartHeight + this.edgeInset && a >= 0) {
				y2 -= 30;
			}

			if (y2 - 30 <= this.edgeInset && a <= 0) {
				y2 += 30;
			}

			drawText(canvas, this.formatter.format(value), tagColor, x2, y2);

		}
	}

	/**
	 * Fills a rectangle from (x, y); the shadow colour 0x66000000 is black at about 40% alpha.
	 */
	void drawBar(Canvas canvas, int color, float x, float y, float width, float height, int style) {

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);

		if (style == this.upStyle) {
			paint.setShadowLayer(3, 0, 3, 0x66000000);
		}

		else if (style == this.downStyle) {
			paint.setShadowLayer(3, 0, -3, 0x66000000);
		}

		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	void drawDashedLine(Canvas canvas, int strokeWidth, int color, float x1, float y1, float x2, float y2) {

		Paint pnt = new Paint();
		pnt.setColor(color);
		pnt.setStrokeWidth(strokeWidth);
		// Dashes 10 pixels long with 10-pixel gaps, starting at phase 0.
		PathEffect effect = new DashPathEffect(new float[] { 10, 10 }, 0);
		pnt.setPathEffect(effect);
		canvas.drawLine(x1, y1, x2, y2, pnt);
	}

	void drawStick(Canvas canvas, int thickness, int color, float x1, float y1, float x2, float y2, boolean ends,
			boolean shadow) {
		Paint paint = new Paint();
		paint.setColor(color);

		// Color.TRANSPARENT is 0, the colour drawGrid passes for its lines, and with the CLEAR
		// transfer mode those strokes clear the pixels under them to transparent.
		if (color == Color.TRANSPARENT) {
			paint.setAlpha(0);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}

		paint.setStrokeWidth(thickness);

		if (shadow) {
			paint.setShadowLayer(3, 0, 3, 0x66000000);
		}

		canvas.drawLine(x1, y1, x2, y2, paint);

		// Adds a dot of radius 6 at both ends, so joined segments show a marker at every point.
		if (ends) {
			float radius = 6;
			canvas.drawCircle(x1, y1, radius, paint);
			canvas.drawCircle(x2, y2, radius, paint);
		}
	}

	/**
	 * A fresh Paint is made per call with the shared textSize; (x, y) is the left end of the text
	 * baseline.
	 */
	void drawText(Canvas canvas, String text, int color, float x, float y) {
		Paint textPaint = new Paint();
		textPaint.setTextSize(this.textSize);
		textPaint.setColor(color);
		canvas.drawText(text, x, y, textPaint);
	}

	/**
	 * Draws chartTypeC: non-chartStateA points become bars between the value and zeroY,
	 * chartStateA points are joined by segments, then labels, the last value and the max and min
	 * texts follow.
	 */
	void drawListSeries(Canvas canvas, List<ChartPoint> list, double max, double min) {

		drawGrid(list, canvas, lineWidth / 2, max, min, getResources().getColor(R.color.Gray_Font),
				getResources().getColor(R.color.Green_Deep), getResources().getColor(R.color.Red_Deep), 1, 2, false,
				scrollOffset);

		int stickColor = 0;
		int count = list.size();

		this.labelDrawn = 0;
		this.valueDrawn = 0;

		ChartPoint p0 = list.get(count - 1 - scrollOffset);
		float prevX = this.leftMargin + 1, currX = 0;
		float prevY = 0, currY;

		prevX = 0 + this.leftMargin + 1;
		prevY = (float) ((max - p0.value) * this.chartHeight / this.valueRange) + this.edgeInset;

		if (this.valueRange == 0) {
			prevY = this.chartHeight / 2 + this.edgeInset;
		}

		int lastBarStyle = zeroStyle;
		int lastBarColor = Color.BLACK;

		for (int i = count - 2 - scrollOffset; i >= 0; i--) {
			ChartPoint p = list.get(i);
			ChartPoint p2 = list.get(i + 1);

			if (p.kind != AppState.chartStateA) {
				currX = prevX + this.barSpacing;
			} else {
				currX = prevX + this.stepX;
			}

			currY = (float) ((max - p.value) * this.chartHeight / this.valueRange) + this.edgeInset;

			if (this.valueRange == 0) {
				currY = this.chartHeight / 2 + this.edgeInset;
			}

			int tagColor;
			if (p.value > p2.value) {
				stickColor = context.getResources().getColor(R.color.Green);
				tagColor = context.getResources().getColor(R.color.Green_Deep);

			} else if (p.value < p2.value) {
				stickColor = context.getResources().getColor(R.color.Red);
				tagColor = context.getResources().getColor(R.color.Red_Deep);

			} else if (p.value == p2.value) {
				stickColor = Color.BLACK;
				tagColor = Color.BLACK;
			} else {
				tagColor = Color.BLACK;
			}

			// Bar style and colour follow the sign of the value itself rather than the step:
			// positive is green with the shadow cast upward, negative red with it downward, zero
			// black with none.
			if (p.value > 0) {
				lastBarStyle = this.downStyle;
				lastBarColor = context.getResources().getColor(R.color.Green);
			} else if (p.value < 0) {
				lastBarStyle = this.upStyle;
				lastBarColor = context.getResources().getColor(R.color.Red);
			} else {
				lastBarStyle = this.zeroStyle;
				lastBarColor = Color.BLACK;
			}

			if (p.kind != AppState.chartStateA) {
				// The bar starts at prevX and is barSpacing - lineWidth / 4 wide (14 pixels with
				// the defaults), filling the step just taken; its height zeroY - currY reaches
				// from the value to the zero line.
				drawBar(canvas, lastBarColor, prevX - 1 + lineWidth / 4, // x
						currY, // y
						barSpacing - lineWidth / 4, // width
						zeroY - currY, // height
						lastBarStyle);
			} else {
				drawStick(canvas, barWidth, stickColor, prevX, prevY, currX, currY, true, true);
			}

			if (p.kind != AppState.chartStateA && i > 0) {
				ChartPoint p3 = list.get(i - 1);
				if (p3.kind == AppState.chartStateA) {
					int color = Color.BLACK;
					if (p.value > p2.value) {
						color = context.getResources().getColor(R.color.Green_Middle);
					} else if (p.value < p2.value) {
						color = context.getResources().getColor(R.color.Red);
					}
					drawDashedLine(canvas, lineWidth / 4, color, currX, currY, this.leftMargin
							+ this.chartWidth, currY);
				}
			}

			drawItemLabel(p, canvas, currX);
			if (i == 0) {
				drawValueTag(canvas, tagColor, p.value, currX, currY, currY - prevY);
			}

			prevY = currY;
			prevX = currX;

		}

		drawGrid(list, canvas, lineWidth / 2, max, min, getResources().getColor(R.color.Gray_Font),
				getResources().getColor(R.color.Green_Deep), getResources().getColor(R.color.Red_Deep), 1, 2, true,
				scrollOffset);

		if (max > 0) {
			drawText(canvas, "" + this.formatter.format(max), context.getResources().getColor(R.color.Green_Deep), 0,
					0 + this.topMargin);
		} else if (max < 0) {
			drawText(canvas, "" + this.formatter.format(max), context.getResources().getColor(R.color.Red_Deep), 0,
					0 + this.topMargin);
		} else {
			drawText(canvas, "" + this.formatter.format(max), context.getResources().getColor(R.color.Gray_Font), 0,
					0 + this.topMargin);
		}

		// Here the minimum label sits on the plot bottom, edgeInset + chartHeight, whatever its
		// sign.
		if (min > 0) {
			drawText(canvas, "" + this.formatter.format(min), context.getResources().getColor(R.color.Green_Deep), 0,
					0 + this.edgeInset + this.chartHeight);
		} else if (min < 0) {
			drawText(canvas, "" + this.formatter.format(min), context.getResources().getColor(R.color.Red_Deep), 0,
					0 + this.edgeInset + this.chartHeight);
		} else {
			drawText(canvas, "" + this.formatter.format(min), context.getResources().getColor(R.color.Gray_Font), 0,
					0 + this.edgeInset + this.chartHeight);
		}
	}

	/**
	 * Writes the labels of one point at column y2; after rotating by -90 and translating by the
	 * view height, a local x of d lands d pixels above the bottom of the view and the local y
	 * becomes the screen x.
	 */
	public void drawItemLabel(ChartPoint p, Canvas canvas, float y2) {
		int labelColor = getResources().getColor(R.color.Gray_Font);

		// For chartStateA points the month name (40 pixels up) and the period label (at the
		// bottom) are written once per pass, while every such point gets its axisLabel upright
		// just below the plot, 10 pixels left of its column.
		if (p.kind == AppState.chartStateA) {
			if (this.labelDrawn == 0) {

				canvas.save();
				canvas.rotate(labelRotation);
				canvas.translate(-getHeight(), 0);
				drawText(canvas, "" + context.getResources().getString(AppState.monthNameIds[p.monthIndex]), labelColor, 0 + this.topMargin
						* 2, y2);
				this.labelDrawn = 1;
				canvas.restore();

			}

			if (this.valueDrawn == 0) {

				canvas.save();
				canvas.rotate(labelRotation);
				canvas.translate(-getHeight(), 0);
				drawText(canvas, "" + p.periodLabel, labelColor, 0, y2);
				this.valueDrawn = 1;
				canvas.restore();

			}

			drawText(canvas, "" + p.axisLabel, labelColor, y2 - 10, 0 + this.topMargin + this.chartHeight + this.edgeInset);
		} else {
			canvas.save();
			canvas.rotate(labelRotation);
			canvas.translate(-getHeight(), 0);

			// chartStateB writes the period label once and the month name at every such point, 20
			// and 60 pixels up; chartStateC writes the period label at every point, 20 pixels up.
			if (p.kind == AppState.chartStateB) {

				if (this.valueDrawn == 0) {
					drawText(canvas, "" + p.periodLabel, labelColor, 20, y2);
					this.valueDrawn = 1;
				}
				drawText(canvas, context.getResources().getString(AppState.monthNameIds[p.monthIndex]), labelColor, 20 + this.topMargin * 2, y2);

			} else if (p.kind == AppState.chartStateC) {
				drawText(canvas, "" + p.periodLabel, labelColor, 20, y2);
			}

			// Each save is paired with a restore so later drawing uses the unrotated canvas.
			canvas.restore();

		}
	}

	// Draws the grid lines, or only the value labels of the horizontal lines when justText is set.
	void drawGrid(List<ChartPoint> list, Canvas canvas, int thickness, double lineMax, double lineMin, int extraIndex,
			int extraUpColor, int extraDownColor, int left, int right, boolean justText, int scrollOffset) {

		// At most six bands: the point count less one and less scrollOffset, capped at 6.
		int markerTotal = list.size() - 1 - scrollOffset;

		if (markerTotal > 6) {
			markerTotal = 6;
		}

		int markerCounter = 0;

		float markerX = 0 + this.leftMargin;
		float markerXStart = markerX, markerXEnd = markerX + this.chartWidth;
		float markerY = 0;

		markerY = 0 + this.edgeInset;
		float markerYStart = markerY, markerYEnd = this.chartHeight + this.edgeInset;

		// The walk moves markerX the way the draw loops move points, by barSpacing or stepX per
		// element, drawing a vertical line at each new x.
		for (int j = list.size() - right - scrollOffset; j >= 0; j--) {
			if (list.get(j).kind != AppState.chartStateA) {
				markerX += this.barSpacing;
			} else {
				markerX += this.stepX;
			}

			markerYStart = 0 + this.edgeInset;
			markerYEnd = this.chartHeight + this.edgeInset;

			if (!justText) {
				drawStick(canvas, thickness, 0, markerX, markerYStart, markerX, markerYEnd, false, false);
			}

			markerCounter++;

			// Horizontal lines come only on the first markerTotal - 1 iterations, at chartHeight *
			// k / markerTotal below the top; with 6 bands and chartHeight 202 they fall every 33.7
			// pixels.
			if (markerCounter < markerTotal) {
				markerXStart = this.leftMargin;
				markerXEnd = markerXStart + this.chartWidth;

				markerY = markerCounter * this.chartHeight / markerTotal;
				markerYStart = markerY + this.edgeInset;

				if (!justText) {
					drawStick(canvas, thickness, 0, markerXStart, markerYStart, markerXEnd, markerYStart, false, false);
				}

				// Labels interpolate from lineMax down to lineMin: max 600, min 0, k 2 of 6 gives
				// 400.
				float textValue = (float) (lineMax - ((lineMax - lineMin) * markerCounter / markerTotal));

				// extraIndex is the colour of a zero label; positive labels use extraUpColor and
				// negative ones extraDownColor.
				int textColor = extraIndex;

				if (textValue > 0) {
					textColor = extraUpColor;
				} else if (textValue < 0) {
					textColor = extraDownColor;
				}

				if (justText) {
					drawText(canvas, this.formatter.format(textValue), textColor, markerXStart - this.leftMargin,
							markerYStart);
				}
			}

		}
	}

	/**
	 * Same layout as prepareFromList but scaled by the range's valueMax and valueMin, the bounds
	 * drawPrimary maps values against.
	 */
	public void prepareFromListAlt(int width, int height, Context context, int chartType, int scrollOffset) {
		this.context = context;
		this.chartType = chartType;
		this.scrollOffset = scrollOffset;

		this.chartWidth = width - this.leftMargin - 2;
		float stepRange = this.chartWidth - this.barSpacing * countVisible(AppState.chartPointsA, 1, scrollOffset);

		this.chartHeight = height - this.topMargin - this.bottomMargin - 2 - this.edgeInset;

		ChartRange cp;

		if (AppState.chartPointsA.size() > 0) {
			cp = AppState.computeChartRange(this.scrollOffset);
			this.range = cp;

			this.valueRange = this.range.valueMax - this.range.valueMin;
			if (this.range.valueMax == 0) {
				this.zeroY = 0 + this.edgeInset + 0;
			} else if (this.range.valueMin == 0) {
				this.zeroY = this.chartHeight + this.edgeInset;
			} else if (this.range.valueMax > 0 && this.range.valueMin < 0) {
				this.zeroY = (float) (this.chartHeight * this.range.valueMax / this.valueRange) + this.edgeInset;
			}
			this.stepX = (float) (stepRange / (this.range.pointCount - countVisible(AppState.chartPointsA, 1, this.scrollOffset)));

			this.ready = true;
			invalidate();
		}

	}

	/**
	 * Lays out pointsB, the list drawListSeries draws for chartTypeC; chartHeight here leaves out
	 * the extra 2 pixels the other prepare methods subtract.
	 */
	public void prepareFromSeriesAlt(Context context, int width, int height, CategoryTotal series, int chartType, int scrollOffset) {

		this.context = context;
		this.scrollOffset = scrollOffset;
		this.chartType = chartType;

		this.chartWidth = width - this.leftMargin - 2;
		float stepRange = this.chartWidth - this.barSpacing * countVisible(series.pointsB, 1, scrollOffset);

		this.chartHeight = height - this.topMargin - this.bottomMargin - this.edgeInset;

		CategoryTotal cp;

		if (series.pointsB.size() > 0) {
			cp = this.computeRange(series, series.pointsB, scrollOffset);
			this.series = cp;

			this.valueRange = cp.max - cp.min;

			// Zero goes to the bottom edge when no value is negative, to the top when none is
			// positive, and proportionally between otherwise, so bars drawn from zeroY start on a
			// visible line.
			if (cp.max >= 0 && cp.min >= 0) {
				this.zeroY = this.chartHeight + this.edgeInset;
			} else if (cp.max <= 0 && cp.min <= 0) {
				this.zeroY = 0 + this.edgeInset + 0;
			} else if (cp.max > 0 && cp.min < 0) {
				this.zeroY = (float) (this.chartHeight * cp.max / this.valueRange) + this.edgeInset;
			}
			this.stepX = (float) (stepRange / (cp.pointsB.size() - scrollOffset - countVisible(cp.pointsB, 1, scrollOffset)));

			this.ready = true;
			invalidate();
		}
	}

	/**
	 * Draws chartTypeB: two series per point, income and the size of expense, both measured upward
	 * from zeroY against the flow range, with all grid text in gray.
	 */
	void drawSecondary(Canvas canvas, int scrollOffset) {
		drawGrid(AppState.chartPointsA, canvas, lineWidth, range.flowMax, range.flowMin, getResources().getColor(R.color.Gray_Font),
				getResources().getColor(R.color.Gray_Font), getResources().getColor(R.color.Gray_Font), 1, 2, false,
				scrollOffset);

		if (this.zeroY > 5 * 2) {
			float zeroYEffective = this.zeroY + 0;
		}

		int count = AppState.chartPointsA.size();

		this.labelDrawn = 0;
		this.valueDrawn = 0;

		ChartPoint p0 = AppState.chartPointsA.get(count - 1 - scrollOffset);
		float prevX = 0 + this.leftMargin + 1, currX;
		float prevY, currY, prevAbsY, currAbsY;
		int prevStickColor, currStickColor, currStickColorAbs;
		int prevTagColor, currTagColor, currTagColorAbs;

		prevY = this.zeroY;

		prevX = 0 + this.leftMargin + 1;
		// Height above zero is chartHeight * amount / valueRange: zeroY 208, chartHeight 202,
		// range 1000 and income 250 give 208 - 50.5 = 157.5.
		prevY = this.zeroY - (float) (this.chartHeight * p0.income / this.valueRange);

		prevStickColor = context.getResources().getColor(R.color.Green);
		prevTagColor = context.getResources().getColor(R.color.Green_Deep);

		// Math.abs puts expense on the same side of zero as income, so the two can be compared as
		// heights.
		prevAbsY = this.zeroY - (float) (this.chartHeight * Math.abs(p0.expense) / this.valueRange);

		prevStickColor = context.getResources().getColor(R.color.Red);
		prevTagColor = context.getResources().getColor(R.color.Red_Deep);

		for (int i = count - 2 - scrollOffset; i >= 0; i--) {
			ChartPoint p = AppState.chartPointsA.get(i);
			ChartPoint p2 = AppState.chartPointsA.get(i + 1);

			if (p.kind != AppState.chartStateA) {
				currX = prevX + this.barSpacing;
			} else {
				currX = prevX + this.stepX;
			}

			currY = this.zeroY - (float) (this.chartHeight * p.income / this.valueRange);

			currStickColor = context.getResources().getColor(R.color.Green);
			currTagColor = context.getResources().getColor(R.color.Green_Deep);

			currAbsY = this.zeroY - (float) (this.chartHeight * Math.abs(p.expense) / this.valueRange);

			currStickColorAbs = context.getResources().getColor(R.color.Red);
			currTagColorAbs = context.getResources().getColor(R.color.Red_Deep);

			if (p.kind != AppState.chartStateA) {
				// For a bar point the larger amount is drawn first so the smaller bar stays
				// visible in front; equal amounts give a single gray bar.
				if (Math.abs(p.expense) < p.income) {
					drawBar(canvas, currStickColor, prevX - 1 + lineWidth / 4, // x
							currY, // y
							barSpacing - lineWidth / 4, // width
							zeroY - currY, // height
							this.downStyle);

					drawBar(canvas, currStickColorAbs, prevX - 1 + lineWidth / 4, // x
							currAbsY, // y
							barSpacing - lineWidth / 4, // width
							zeroY - currAbsY, // height
							this.downStyle);
				} else if (Math.abs(p.expense) > p.income) {
					drawBar(canvas, currStickColorAbs, prevX - 1 + lineWidth / 4, // x
							currAbsY, // y
							barSpacing - lineWidth / 4, // width
							zeroY - currAbsY, // height
							this.downStyle);

					drawBar(canvas, currStickColor, prevX - 1 + lineWidth / 4, // x
							currY, // y
							barSpacing - lineWidth / 4, // width
							zeroY - currY, // height
							this.downStyle);
				} else {
					drawBar(canvas, Color.GRAY, prevX - 1 + lineWidth / 4, // x
							currAbsY, // y
							barSpacing - lineWidth / 4, // width
							zeroY - currAbsY, // height
							this.downStyle);
				}

				// Before a chartStateA neighbour, dashed guides run to the right edge at both the
				// income and the expense heights.
				if (i > 0) {
					ChartPoint p3 = AppState.chartPointsA.get(i - 1);
					if (p3.kind == AppState.chartStateA) {
						int color = context.getResources().getColor(R.color.Green_Middle);
						drawDashedLine(canvas, lineWidth / 4, color, currX, currY, this.leftMargin + this.chartWidth, currY);
						drawDashedLine(canvas, lineWidth / 4, currStickColorAbs, currX, currAbsY, this.leftMargin
								+ this.chartWidth, currAbsY);
					}
				}
			} else {
				// Segments follow the same order, larger series first; equal amounts take the else
				// branch and draw expense first.
				if (Math.abs(p.expense) < p.income) {
					drawStick(canvas, barWidth, currStickColor, prevX, prevY, currX, currY, true, true);
					drawStick(canvas, barWidth, currStickColorAbs, prevX, prevAbsY, currX, currAbsY, true, true);
				} else {
					drawStick(canvas, barWidth, currStickColorAbs, prevX, prevAbsY, currX, currAbsY, true, true);
					drawStick(canvas, barWidth, currStickColor, prevX, prevY, currX, currY, true, true);
				}

			}

			// The rightmost point gets both its income and its expense value printed.
			if (i == 0) {
				drawValueTag(canvas, context.getResources().getColor(R.color.Green_Deep), p.income, currX, currY, currY
						- prevY);
				drawValueTag(canvas, context.getResources().getColor(R.color.Red_Deep), Math.abs(p.expense), currX, currAbsY,
						currAbsY - prevAbsY);
			}

			drawItemLabel(p, canvas, currX);

			prevAbsY = currAbsY;
			prevY = currY;
			prevX = currX;

		}

		drawGrid(AppState.chartPointsA, canvas, lineWidth, range.flowMax, range.flowMin, getResources().getColor(R.color.Gray_Font),
				getResources().getColor(R.color.Gray_Font), getResources().getColor(R.color.Gray_Font), 1, 2, true,
				scrollOffset);

		float textWidth = 0;
		// The flow bounds are written at the top and bottom of the plot on the left edge.
		drawText(canvas, "" + this.formatter.format(this.range.flowMax), getResources().getColor(R.color.Gray_Font),
				0 + textWidth, 0 + this.topMargin + this.edgeInset);
		drawText(canvas, "" + this.formatter.format(this.range.flowMin), context.getResources().getColor(R.color.Gray_Font),
				0 + textWidth, 0 + this.edgeInset + this.chartHeight);
	}

	/**
	 * Draws chartTypeD: segments for every point of pointsA, like drawPrimary but bounded by the
	 * series max and min passed in.
	 */
	void drawListSeriesAlt(Canvas canvas, List<ChartPoint> list, double max, double min) {

		drawGrid(list, canvas, lineWidth / 2, max, min, getResources().getColor(R.color.Gray_Font),
				getResources().getColor(R.color.Green_Deep), getResources().getColor(R.color.Red_Deep), 1, 2, false,
				scrollOffset);

		if (this.zeroY > 5 * 2) {
			float zeroYEffective = this.zeroY + 0;
		}

		int stickColor = 0;
		int count = list.size();

		this.labelDrawn = 0;
		this.valueDrawn = 0;

		ChartPoint p0 = list.get(count - 1 - scrollOffset);
		float prevX = this.leftMargin + 1, currX = 0;
		float prevY = 0, currY;

		if (max > 0 && min > 0 || max < 0 && min < 0) {
			prevY = (float) ((max - p0.value) * this.chartHeight / this.valueRange) + this.edgeInset;
		} else {
			prevY = this.zeroY;
		}

		prevX = 0 + this.leftMargin + 1;
		prevY = (float) ((max - p0.value) * this.chartHeight / this.valueRange) + this.edgeInset;

		if (this.valueRange == 0) {
			prevY = this.chartHeight / 2 + this.edgeInset;
		}

		for (int i = count - 2 - scrollOffset; i >= 0; i--) {
			ChartPoint p = list.get(i);
			ChartPoint p2 = list.get(i + 1);

			if (p.kind != AppState.chartStateA) {
				currX = prevX + this.barSpacing;
			} else {
				currX = prevX + this.stepX;
			}

			currY = (float) ((max - p.value) * this.chartHeight / this.valueRange) + this.edgeInset;

			if (this.valueRange == 0) {
				currY = this.chartHeight / 2 + this.edgeInset;
			}

			// The tag colour starts black so a comparison that matches no branch still prints.
			int tagColor = Color.BLACK;
			if (p.value > p2.value) {
				stickColor = context.getResources().getColor(R.color.Green);
				tagColor = context.getResources().getColor(R.color.Green_Deep);

			} else if (p.value < p2.value) {
				stickColor = context.getResources().getColor(R.color.Red);
				tagColor = context.getResources().getColor(R.color.Red_Deep);

			} else if (p.value == p2.value) {
				stickColor = Color.BLACK;
				tagColor = Color.BLACK;
			}

			drawStick(canvas, barWidth, stickColor, prevX, prevY, currX, currY, true, true);

			if (p.kind != AppState.chartStateA && i > 0) {
				ChartPoint p3 = list.get(i - 1);
				if (p3.kind == AppState.chartStateA) {
					int color = Color.BLACK;
					if (p.value > p2.value) {
						color = context.getResources().getColor(R.color.Green_Middle);
					} else if (p.value < p2.value) {
						color = context.getResources().getColor(R.color.Red);
					}
					drawDashedLine(canvas, lineWidth / 4, color, currX, currY, this.leftMargin
							+ this.chartWidth, currY);
				}
			}

			drawItemLabel(p, canvas, currX);
			if (i == 0) {
				drawValueTag(canvas, tagColor, p.value, currX, currY, currY - prevY);
			}

			prevY = currY;
			prevX = currX;

		}

		drawGrid(list, canvas, lineWidth / 2, max, min, getResources().getColor(R.color.Gray_Font),
				getResources().getColor(R.color.Green_Deep), getResources().getColor(R.color.Red_Deep), 1, 2, true,
				scrollOffset);

		if (max > 0) {
			drawText(canvas, "" + this.formatter.format(max), context.getResources().getColor(R.color.Green_Deep), 0,
					0 + this.topMargin);
		} else if (max < 0) {
			drawText(canvas, "" + this.formatter.format(max), context.getResources().getColor(R.color.Red_Deep), 0,
					0 + this.topMargin);
		} else {
			drawText(canvas, "" + this.formatter.format(max), context.getResources().getColor(R.color.Gray_Font), 0,
					0 + this.topMargin);
		}

		if (min > 0) {
			drawText(canvas, "" + this.formatter.format(min), context.getResources().getColor(R.color.Green_Deep), 0,
					0 + this.edgeInset + this.chartHeight);
		} else if (min < 0) {
			drawText(canvas, "" + this.formatter.format(min), context.getResources().getColor(R.color.Red_Deep), 0,
					0 + this.edgeInset + this.chartHeight);
		} else {
			drawText(canvas, "" + this.formatter.format(min), context.getResources().getColor(R.color.Gray_Font), 0,
					0 + this.edgeInset + this.chartHeight);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until a prepare method has raised ready.
		if (this.ready) {
			int chartColor = getResources().getColor(R.color.Chart_Bk);

			// -1 is the ARGB int for opaque white, so the plot area is filled before the chart is
			// drawn over it.
			drawBar(canvas, -1, this.leftMargin, this.edgeInset + 0, this.chartWidth, this.chartHeight, upStyle);

			// chartTypeC and chartTypeD read the series field, which only prepareFromSeries and
			// prepareFromSeriesAlt assign.
			if (chartType == AppState.chartTypeA) {
				drawPrimary(canvas, scrollOffset);
			} else if (chartType == AppState.chartTypeB) {
				drawSecondary(canvas, scrollOffset);
			} else if (chartType == AppState.chartTypeC) {
				drawListSeries(canvas, series.pointsB, series.max, series.min);
			} else if (chartType == AppState.chartTypeD) {
				drawListSeriesAlt(canvas, series.pointsA, series.max, series.min);
			}
		}

	}

}
