/*
 * Custom View that draws a shared list of entities and turns touches into taps or drag, scale and
 * rotate gestures. mImages and arrBitmap are static, so every PromotionView shares them; arrBitmap
 * entry i holds the stored state for the entity at mPosition i. onTouchEvent first decides whether
 * a gesture was a tap and reports it through EditClickItem, then passes the event to
 * PromotionMultiTouchController, which calls back getDraggableObjectAtPoint, selectObject,
 * getPositionAndScale and setPositionAndScale. Later list entries are drawn on top and hit-tested
 * first.
 */
package com.evnelio.promotion;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evnelio.application.EvnelioApplication;
import com.evnelio.collage.CollageModelClass;
import com.evnelio.promotion.PromotionMultiTouchController.MultiTouchObjectCanvas;
import com.evnelio.promotion.PromotionMultiTouchController.PointInfo;
import com.evnelio.promotion.PromotionMultiTouchController.PositionAndScale;

import java.util.ArrayList;

public class PromotionView extends View implements MultiTouchObjectCanvas<PromotionMultiTouchEntity> {
	private int mUIMode = UI_MODE_ROTATE;
	private boolean mShowDebugInfo = false;
	private static final int MAX_CLICK_DISTANCE = 10;
	private static final float SCREEN_MARGIN = 0.0f;
	private static final int UI_MODE_ROTATE = 1;
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
	/**
	 * Shared by all instances; list order is both draw order and reverse hit-test order.
	 */
	public static ArrayList<PromotionMultiTouchEntity> mImages = new ArrayList<>();
	public ArrayList<Drawable> Drawable = new ArrayList<>();
	public static ArrayList<CollageModelClass> arrBitmap = new ArrayList<>();
	private final Paint mLinePaintTouchPointCircle = new Paint();
	private final PromotionMultiTouchController<PromotionMultiTouchEntity> multiTouchController = new PromotionMultiTouchController<PromotionMultiTouchEntity>(
			this);
	private final PointInfo currTouchPoint = new PointInfo();

	public int width, height;
	public int displayWidth,displayHeight;
	private static int CLICK_ACTION_THRESHHOLD=200;
	EditClickItem editClickItem;
	private float pressedX;
	private float pressedY;
	private long lastTouchDown;

	public interface EditClickItem{
		public void passDataToEdit(int position);
	}

	public PromotionView(Context context) {
		this(context, null);
	}

	public PromotionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PromotionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressWarnings("deprecation")
	public void init(Context context) {
		final Resources res = context.getResources();
		// When called from the constructor this list is still empty, so no entities are added
		// there; each drawable becomes an entity whose index is the list size at that moment.
		for (int i = 0; i < Drawable.size(); i++) {
			mImages.add(new PromotionImageEntity(Drawable.get(i), res, mImages.size()));
		}
		mLinePaintTouchPointCircle.setColor(0xffffff00);
		mLinePaintTouchPointCircle.setStrokeWidth(5);
		mLinePaintTouchPointCircle.setStyle(Style.STROKE);
		mLinePaintTouchPointCircle.setAntiAlias(true);
		DisplayMetrics metrics = res.getDisplayMetrics();
		// Same orientation rule as the entity: landscape takes the larger metric as width, any
		// other orientation the smaller.
		displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(
				metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);

		displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(
				metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
	}
	@SuppressWarnings("deprecation")
	public void addInit(Context context) {
		final Resources res = context.getResources();
		for (int i = 0; i < Drawable.size(); i++) {
			mImages.add(new PromotionImageEntity(Drawable.get(i), res, mImages.size()));
		}
		mLinePaintTouchPointCircle.setColor(0xffffff00);
		mLinePaintTouchPointCircle.setStrokeWidth(5);
		mLinePaintTouchPointCircle.setStyle(Style.STROKE);
		mLinePaintTouchPointCircle.setAntiAlias(true);
		DisplayMetrics metrics = res.getDisplayMetrics();
		displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(
				metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);

		displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(
				metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	public void setListener(EditClickItem editClickItem){
		this.editClickItem = editClickItem;
	}
	public void loadImages(Context context) {
		invalidate();
		int n = mImages.size();
		Log.i("n",n+"");
		if(n==1){
			PromotionMultiTouchEntity m =mImages.get(0);
			// Both coordinates use displayWidth, so the entity is placed on the diagonal, e.g.
			// (540, 540) on a 1080-wide portrait screen.
			m.load(context,displayWidth/2,displayWidth/2);
		}else {
			for (int i = 0; i < n; i++) {
				float x = (float) Math.random();
				float y = (float) Math.random();
				PromotionMultiTouchEntity m = mImages.get(i);
				m.load(context, displayWidth / 2, displayWidth / 2);
			}
		}
	}

	public void loadImagesWithCenter(Context context){
		invalidate();
		int n = mImages.size();
		// Each entity is loaded from arrBitmap at the same index, so arrBitmap must be at least as
		// long as mImages or get throws IndexOutOfBoundsException.
		if(n==1){
			PromotionMultiTouchEntity m = mImages.get(0);
			m.loadWithText(context,arrBitmap.get(0).getmCenterX(),arrBitmap.get(0).getmCenterY(),(float) arrBitmap.get(0).getmAngle(),arrBitmap.get(0).isText(),arrBitmap.get(0).getComment(),0,arrBitmap.get(0).isClickable(),arrBitmap.get(0).isDragble(),arrBitmap.get(0).isEnable());
		}else {
			for (int i = 0; i < n; i++) {
				PromotionMultiTouchEntity m = mImages.get(i);
				m.loadWithText(context,arrBitmap.get(i).getmCenterX(),arrBitmap.get(i).getmCenterY(),(float) arrBitmap.get(i).getmAngle(),arrBitmap.get(i).isText(),arrBitmap.get(i).getComment(),i,arrBitmap.get(i).isClickable(),arrBitmap.get(i).isDragble(),arrBitmap.get(i).isEnable());
			}
		}


	}

	public void unloadImages() {
		int n = mImages.size();
		for (int i = 0; i < n; i++) {
			PromotionMultiTouchEntity m = mImages.get(i);
			m.unload();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = mImages.size();
		// Drawn in list order, so the last entity ends up on top.
		for (int i = 0; i < n; i++) {
			PromotionMultiTouchEntity m = mImages.get(i);
			m.draw(canvas);
		}
	}

	public void trackballClicked() {
		// Cycles 0, 1, 2: no rotation or per-axis scale, rotation only, then per-axis scale
		// without rotation; the value 3 is never reached.
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}

	private void drawMultitouchDebugMarks(Canvas canvas) {
		if (currTouchPoint.isDown()) {
			float[] xs = currTouchPoint.getXs();
			float[] ys = currTouchPoint.getYs();
			float[] pressures = currTouchPoint.getPressures();
			int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
			for (int i = 0; i < numPoints; i++)
				canvas.drawCircle(xs[i], ys[i], 50 + pressures[i] * 80, mLinePaintTouchPointCircle);
			if (numPoints == 2)
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mLinePaintTouchPointCircle);
		}

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {


		// The action is compared whole, so only the first finger's down and the final up match;
		// other pointer events go straight to the hit test below.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				lastTouchDown = System.currentTimeMillis();
				pressedX = event.getX();
				pressedY = event.getY();
				Log.d("SALE","ACTION_DOWN");

				break;

			case MotionEvent.ACTION_UP:
				Log.d("SALE","ACTION_UP");

				float distance = distance(pressedX, pressedY, event.getX(), event.getY());

				// A tap is under 200 ms and under 10 dp of movement; for example 120 ms and 18 px
				// at density 3 is 6 dp and counts as a tap.
				if (System.currentTimeMillis() - lastTouchDown < CLICK_ACTION_THRESHHOLD && distance < MAX_CLICK_DISTANCE ) {
					Log.d("SALE","Click_"+(System.currentTimeMillis() - lastTouchDown)+"_"+CLICK_ACTION_THRESHHOLD+"_dist_"+distance+"_"+MAX_CLICK_DISTANCE);
					sendSingleCLick(event.getX(), event.getY());

				}else {
					Log.d("SALE","Not Click_"+(System.currentTimeMillis() - lastTouchDown)+"_"+CLICK_ACTION_THRESHHOLD+"_dist_"+distance+"_"+MAX_CLICK_DISTANCE);

				}

				break;
		}
		// Topmost first, and only the first entity under the point decides: a draggable one gets
		// the event forwarded to the controller, any other consumes it. If none contains the point
		// the method returns false, and after a false ACTION_DOWN Android sends no more events of
		// that gesture to this view.
		for (int i = mImages.size() - 1; i >= 0; i--) {
			PromotionImageEntity entity = (PromotionImageEntity) mImages.get(i);
			if (entity.containsPoint(event.getX(), event.getY())) {
				try {

					if (entity.isDragble) {
						return multiTouchController.onTouchEvent(event);
					}else {
						return true;
					}
				} catch (IndexOutOfBoundsException exception) {

				}
			}
		}

		return false;
	}

	private static float distance(float x, float y, float x1, float y1) {
		float dx = x - x1;
		float dy = y - y1;
		float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
		// Measured in dp using the application's display density, so the click threshold does not
		// depend on screen density.
		return pxToDp(distanceInPx);
	}

	private static float pxToDp(float px) {
		Resources resources = EvnelioApplication.getInstance().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / metrics.density;
	}

	/**
	 * Needs setListener to have been called first. Topmost first: a text or clickable entry
	 * reports its mPosition and stops, other entities report and the loop goes on to lower
	 * entities under the same point; a negative mBitmapPos reports 0.
	 */
	private void sendSingleCLick(float pointX, float pointY) {
		for (int i = mImages.size() - 1; i >= 0; i--) {
			PromotionImageEntity entity = (PromotionImageEntity) mImages.get(i);
			if (entity.containsPoint(pointX, pointY)) {
				try {
					if (entity.mBitmapPos >=0) {
						if (arrBitmap.size() > entity.mPosition && arrBitmap.get(entity.mPosition).isText()) {
								editClickItem.passDataToEdit(entity.mPosition);
								return;
						} else if (arrBitmap.size() > entity.mPosition && arrBitmap.get(entity.mPosition).isClickable()) {
								editClickItem.passDataToEdit(entity.mPosition);
								return;
						} else {
							editClickItem.passDataToEdit(entity.mPosition);
						}

					}else {
						editClickItem.passDataToEdit(0);
					}
				} catch (IndexOutOfBoundsException exception) {

				}
			}
		}
	}

	/**
	 * Topmost first; an entity whose delete button holds the point is skipped, so the touch can
	 * fall through to entities below it. Returns null when nothing is hit.
	 */
	public PromotionMultiTouchEntity getDraggableObjectAtPoint(PointInfo touchPoint) {
		float x = touchPoint.getX(), y = touchPoint.getY();
		Log.i("Collage View","x="+x+",y="+y);

		int n = mImages.size();
		for (int i = n - 1; i >= 0; i--) {
			PromotionImageEntity im = (PromotionImageEntity)mImages.get(i);
			if(im.isDeleteButtonClicked(x,y)){
				Log.i("Click","i="+i);
			}else {
				if (im.containsPoint(x, y)) {

					Log.i("ImageEntity","i="+im.getMinX()+"_"+im.getMinY()+"_"+im.getMaxX()+"_"+im.getMaxY());
					return im;
				}
			}
		}
		return null;
	}

	public void selectObject(PromotionMultiTouchEntity obj, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		if (obj != null) {
			// Removing and re-adding moves the object to the end, raising it to the top for both
			// drawing and hit tests.
			mImages.remove(obj);
			mImages.add(obj);
		}
		invalidate();
	}

	public void getPositionAndScale(PromotionMultiTouchEntity obj, PositionAndScale objPosAndScaleOut) {
		// The uniform scale is the mean of both axes, so 1.2 and 0.8 give 1.0; the mode bits
		// decide which of uniform scale, per-axis scale and rotation the controller may change.
		objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
				(obj.getScaleX() + obj.getScaleY()) / 2, (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
				obj.getScaleX(), obj.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
	}

	public boolean setPositionAndScale(PromotionMultiTouchEntity obj, PositionAndScale newObjPosAndScale,
									   PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		PromotionImageEntity val =  ((PromotionImageEntity)obj);

		// The view redraws only when the entity accepts the new position.
		boolean ok = val.setPos(newObjPosAndScale);
		if (ok){

			invalidate();}
		return ok;
	}
	@Override
	public boolean pointInObjectGrabArea(PointInfo touchPoint, PromotionMultiTouchEntity obj) {
		// Always false, so the controller is never told a touch is in an entity's grab area.
		return false;
	}

	public void getAngles(){
		// Logs the first entity's geometry and needs mImages to be non-empty.
		Log.i("image1","angle = "+mImages.get(0).getAngle()+" CenterX ="+mImages.get(0).getCenterX()+" CenterY ="+mImages.get(0).getCenterY()+"view height = "+displayHeight+"view width = "+displayWidth+"view scaleX = "+mImages.get(0).getScaleX()+"view scaleY = "+mImages.get(0).getScaleY()+"view minX = "+mImages.get(0).getMinX()+"view minY = "+mImages.get(0).getMinY());
	}
}
