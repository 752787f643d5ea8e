/*
 * Image view the user can pan with one finger, zoom with two and rotate with three. onTouch saves
 * the matrix at the start of each gesture and rebuilds the current one from it on every move, so
 * steps are not compounded. centerImage sets the bitmap and places it in the middle of the
 * display.
 */
package com.example.expensemanager2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MyImageView1 extends ImageView implements View.OnClickListener, View.OnTouchListener{

	private static final int TM_NONE = 0;
	private static final int TM_MOVE = 1;
	private static final int TM_ZOOM = 2;

	/**
	 * imageMatrix is what is shown; saveMatrix is its copy taken at the start of a gesture.
	 */
	private Matrix imageMatrix = new Matrix(), saveMatrix = new Matrix();
	private int touchMode = TM_NONE;
	private PointF startPoint = new PointF(), centroidPoint = new PointF();
	private float startFingerDist = 1f, startRotate = 0f, rotateDeg = 0f;
	/**
	 * Finger positions captured when a second finger lands, or null when no multi-finger gesture
	 * is active; rotation only runs while it is set.
	 */
	private float rotateCoor[] = null;

	public MyImageView1(Context context){
		this(context, null, 0);
	}
	public MyImageView1(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	public MyImageView1(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setOnTouchListener(this);
	}

	private float getFingerSpacing(MotionEvent event){
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private void getFingerCentroid(PointF point, MotionEvent event){
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle in degrees of the line from the second pointer to the first, from atan2, so it lies
	 * between -180 and 180.
	 */
	private float getFingerRotation(MotionEvent event){
		double dx = event.getX(0) - event.getX(1);
		double dy = event.getY(0) - event.getY(1);
		double radians = Math.atan2(dy, dx);
		return (float) Math.toDegrees(radians);
	}

	public Dialog dialog;
	/**
	 * With xdpi 320, rt is 40, so a 1080 pixel wide display leaves 1040, and a 400 pixel wide
	 * bitmap is offset 520 - 200 = 320. The translation is added to the existing matrix, so each
	 * call shifts the image further.
	 */
	public void centerImage(Bitmap orgb, Activity preview, Dialog animDilog) {
		dialog = animDilog;
		if (orgb != null) {
			setImageBitmap(orgb);
			DisplayMetrics metrics = new DisplayMetrics();
			Display display = preview.getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			// 20dp margin converted to pixels
			int rt = Math.round(20 * (metrics.xdpi / 160));
			metrics.widthPixels -= rt;
			metrics.heightPixels -= rt;

			int bmw = orgb.getWidth(), bmh = orgb.getHeight();
			int xoffset = metrics.widthPixels / 2 - bmw / 2;
			int yoffset = metrics.heightPixels / 2 - bmh / 2;

			imageMatrix.postTranslate(xoffset, yoffset);
			setImageMatrix(imageMatrix);
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ImageView imageView = (ImageView) view;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			saveMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = TM_MOVE;
			rotateCoor = null;
			break;

		// Zoom only starts when the fingers are more than 10 pixels apart, which keeps the scale
		// ratio from dividing by a tiny distance.
		case MotionEvent.ACTION_POINTER_DOWN:
			startFingerDist = getFingerSpacing(event);
			if (startFingerDist > 10f) {
				saveMatrix.set(imageMatrix);
				getFingerCentroid(centroidPoint, event);
				touchMode = TM_ZOOM;
			}
			rotateCoor = new float[4];
			rotateCoor[0] = event.getX(0);
			rotateCoor[1] = event.getX(1);
			rotateCoor[2] = event.getY(0);
			rotateCoor[3] = event.getY(1);
			startRotate = getFingerRotation(event);
			break;

		// Lifting any finger ends the gesture, and the remaining finger does nothing until a new
		// touch starts.
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			touchMode = TM_NONE;
			rotateCoor = null;
			break;

		case MotionEvent.ACTION_MOVE:
			if(touchMode == TM_MOVE){
				imageMatrix.set(saveMatrix);
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				imageMatrix.postTranslate(dx, dy);
			}
			else if (touchMode == TM_ZOOM){
				float eDist = getFingerSpacing(event);
				if (eDist > 10f) {
					imageMatrix.set(saveMatrix);
					// Scale is the ratio to the starting distance: going from 100 to 150 pixels
					// gives 1.5. It is applied about the midpoint recorded when the second finger
					// landed.
					float scale = eDist / startFingerDist;
					imageMatrix.postScale(scale, scale, centroidPoint.x, centroidPoint.y);
				}
				if(rotateCoor != null){
					// Rotation needs exactly three fingers but uses the angle between the first
					// two. It turns about the view's center as mapped through the current scale
					// and translation, read from matrix entries 0, 2 and 5.
					if (event.getPointerCount() == 3) {
						rotateDeg = getFingerRotation(event);
						float r = rotateDeg - startRotate;
						float[] values = new float[9];
						imageMatrix.getValues(values);
						float tx = values[2];
						float ty = values[5];
						float rate = values[0];
						float rotate_x = rate * (imageView.getWidth() / 2) + tx;
						float rotate_y = rate * (imageView.getHeight() / 2) + ty;
						imageMatrix.postRotate(r, rotate_x, rotate_y);
					}
				}
			}
			break;
		}
		imageView.setImageMatrix(imageMatrix);
		// Returning true consumes every event, so this view receives the whole gesture.
		return true;

	}
}
