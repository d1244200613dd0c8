/*
 * Edits a collage. A base photo is read from Constants.COLLAGE_FILE and scaled to the screen width
 * as the CollageView background, and the user adds gallery images (request 1) or rendered text
 * (request 3) on top. Content models live in the static CollageView.arrBitmap, and placed entities
 * live in CollageView.mImages, each pointing into arrBitmap by mBitmapPos. CollageView reports
 * taps through passDataToEdit, and ripple callbacks then edit, delete, cancel or submit. Submit
 * redraws everything at twice the view size onto the photo, writes a JPEG to
 * Constants.COLLAGE_EDIT_FILE, deletes the source file and returns RESULT_OK.
 */
package com.evnelio.collage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CollageEditActivity extends AppCompatActivity implements
		CollageView.EditClickItem, View.OnClickListener,
		RippleView.OnRippleCompleteListener {
	private static final String TAG = "CollageActivity";
	private CollageView photoSorter;
	Bitmap photo = null;
	private FrameLayout flCollage;
	private Uri selectedImageUri;
	private ImageView imageView;
	BottomSheet bottomSheet;
	/**
	 * Index of the entry last reported by passDataToEdit; the edit and delete actions both act on
	 * it.
	 */
	int selectBitmap = 0;
	/**
	 * True while the text screen is open for an existing entry, so its result replaces that entry
	 * instead of adding a new one.
	 */
	Boolean editText = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gallery:
			openGallery();
			break;
		case R.id.btn_txt:
			openAddTextActivity();
			break;
		
		}
	}

	/**
	 * Allowed only while fewer than 9 entities are placed. Empty text, the default font, black and
	 * size 45 are sent, and the result comes back as request code 3.
	 */
	private void openAddTextActivity() {
		if (CollageView.mImages.size() < 9) {
			editText = false;
			Intent intent = new Intent(CollageEditActivity.this,
					CollageEditTextActivity.class);
			intent.putExtra("Text", "");
			intent.putExtra("Font", "Bell Gothic Std");
			intent.putExtra("Color", Color.parseColor("#000000"));
			intent.putExtra("Size", 45);
			startActivityForResult(intent, 3);
		} else {
			Toast.makeText(CollageEditActivity.this,
					"Maximum 9 images are allowed", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The chosen picture comes back to onActivityResult with request code 1.
	 */
	private void openGallery() {
		System.gc();
		if (CollageView.mImages.size() < 9) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(
					Intent.createChooser(intent, "Select Picture"),
					1);


		} else {
			Toast.makeText(CollageEditActivity.this,
					"Maximum 9 images are allowed.", Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onComplete(RippleView rippleView) {
		switch (rippleView.getId()) {
		case R.id.oldest_layout:
			if (bottomSheet != null) {
				bottomSheet.dismiss();
			}
			//code for text
			if (CollageView.mImages.size() < 10 && CollageView.arrBitmap.size() > selectBitmap) {
				editText = true;
				Intent intent = new Intent(CollageEditActivity.this,
						CollageEditTextActivity.class);
				intent.putExtra("Text", ""
						+ CollageView.arrBitmap.get(selectBitmap).getComment());
				intent.putExtra("Font", ""
						+ CollageView.arrBitmap.get(selectBitmap).getTypeface());
				intent.putExtra("Color",
						CollageView.arrBitmap.get(selectBitmap).getColor());
				intent.putExtra("Size",
						CollageView.arrBitmap.get(selectBitmap).getTextSize());
				startActivityForResult(intent, 3);
			} else {
				Toast.makeText(CollageEditActivity.this,
						"Maximum 9 images are allowed", Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.latest_layout:
			if (bottomSheet != null)
				bottomSheet.dismiss();
			// Removes the selected content and its entity, then lowers every mBitmapPos above the
			// removed one so the remaining entities still point at their own entries. Example:
			// deleting the entity with mBitmapPos 1 turns positions 2 and 3 into 1 and 2.
			ImageEntity mDeletedImage = (ImageEntity) CollageView.mImages.get(selectBitmap);
			CollageView.arrBitmap.remove(selectBitmap);
			CollageView.mImages.remove(selectBitmap);
			for (MultiTouchEntity entity : CollageView.mImages) {
				if (mDeletedImage.mBitmapPos < entity.mBitmapPos) {
					entity.mBitmapPos--;
				}
			}
			photoSorter.invalidate();
			break;
		case R.id.deleteIcon:
			finish();
			break;
		case R.id.submit_image:
			if (CollageView.mImages.size() > 0) {
				captureScreen();
			} else {
				finish();
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage_edit);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		RippleView deleteIcon = (RippleView) this
				.findViewById(R.id.deleteIcon);
		deleteIcon.setOnRippleCompleteListener(CollageEditActivity.this);

		// If decoding fails for any reason, photo stays null and the activity closes below;
		// running out of memory also shows a message.
		try {

			photo = Utils.decodeUri(Uri.fromFile(Constants.COLLAGE_FILE),
					CollageEditActivity.this, true);
		} catch (OutOfMemoryError e) {
			Toast.makeText(this, "More Images are not supported by your phone",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		if (photo == null) {
			finish();
			return;
		}
		flCollage = (FrameLayout) this.findViewById(R.id.fl_collage);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width is the screen width less 25dp, and height keeps the photo's aspect ratio using
		// integer division. Example: width 1000 and a 2000x1500 photo give height 1000*1500/2000 =
		// 750, which is a 0.5 scale on both axes.
		int width = metrics.widthPixels - Utils.dpToPx(this, 25);
		int origionalHeight = photo.getHeight();
		int origionalWidtht = photo.getWidth();
		int height = (width * origionalHeight) / origionalWidtht;
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / origionalWidtht, (float) height
				/ origionalHeight);
		Bitmap finalBmp = Bitmap.createBitmap(photo, 0, 0, origionalWidtht,
				origionalHeight, matrix, true);
		flCollage.getLayoutParams().height = height;
		flCollage.getLayoutParams().width = width;
		photoSorter = (CollageView) findViewById(R.id.photoSorter);
		if (finalBmp != null) {
			BitmapDrawable d = new BitmapDrawable(this.getResources(), finalBmp);
			// setBackground only exists from API 16, so older devices use the older setter.
			if (Build.VERSION.SDK_INT < 16)
				photoSorter.setBackgroundDrawable(d);
			else
				photoSorter.setBackground(d);
		}

		imageView = (ImageView) this.findViewById(R.id.btn_gallery);
		editText = false;
		// These lists are static and outlive earlier instances of this screen, so each new editing
		// session starts from empty ones.
		CollageView.mImages.clear();
		CollageView.arrBitmap.clear();
		RippleView submit_image = (RippleView) this
				.findViewById(R.id.submit_image);
		submit_image.setOnRippleCompleteListener(this);

		findViewById(R.id.btn_txt).setOnClickListener(this);
		findViewById(R.id.btn_gallery).setOnClickListener(this);
		photoSorter.setListener(this);
	}

	/**
	 * The output is twice the view's size. The base photo is stretched to that size, and each
	 * entity is scaled by twice its scale, rotated and placed at doubled coordinates.
	 */
	private void captureScreen() {
		photoSorter.getAngles();
		// Capture screen now
		View reportLayout = photoSorter;
		int width = reportLayout.getWidth();
		int height = reportLayout.getHeight();
		width = width * 2;
		height = height * 2;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Bitmap bitmap = Bitmap.createScaledBitmap(photo, width, height, true);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.parseColor("#00000000"));
		for (MultiTouchEntity ent : CollageView.mImages) {
			Matrix mat = new Matrix();
			mat.postScale(ent.mScaleX * 2, ent.mScaleY * 2);
			double correctAngle = (double) ent.getAngle();
			// radians to degrees
			int angle = (int) (correctAngle * 57.2957795);
			mat.postRotate(angle);
			// Copies the entity's source image onto a fresh bitmap with the same size and config,
			// which is then transformed.
			Bitmap bitmap1 = Bitmap.createBitmap(
					CollageView.arrBitmap.get(ent.mBitmapPos).getImage().getWidth(),
					CollageView.arrBitmap.get(ent.mBitmapPos).getImage().getHeight(),
					CollageView.arrBitmap.get(ent.mBitmapPos).getImage()
							.getConfig());
			Canvas canvas1 = new Canvas(bitmap1);
			canvas1.drawColor(Color.parseColor("#00000000"));
			canvas1.drawBitmap(
					CollageView.arrBitmap.get(ent.mBitmapPos).getImage(), 0, 0, null);
			Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, 0,
					bitmap1.getWidth(), bitmap1.getHeight(), mat, true);
			float left = 0;
			float top = 0;
			// Algebraically this is 4·centerX − minX − maxX − width/2. Example: centerX 100, minX
			// 50, maxX 150 and a rotated width of 120 give 400 − 300 + 40 = 140, which is 2·100 −
			// 60, so the rotated bitmap is centered on the doubled center.
			left = ent.getCenterX() * 4 - ent.getMaxX() * 2
					- (bitmap2.getWidth() - ent.getMaxX() * 2 + ent.getMinX() * 2)
					/ 2;
			top = ent.getCenterY() * 4 - ent.getMaxY() * 2
					- (bitmap2.getHeight() - ent.getMaxY() * 2 + ent.getMinY() * 2)
					/ 2;
			canvas.drawBitmap(bitmap2, left, top, null);
		}
		String path;
		// From API 29 the output file comes from the updated gallery helper and the source path is
		// taken directly; older versions resolve the source path through Utils.getPath.
		if (Build.VERSION.SDK_INT >= 29) {
			Constants.COLLAGE_EDIT_FILE = Utils.getOutputMediaFileGalleryUpdated(this, 1);
			path = Constants.COLLAGE_FILE.getAbsolutePath();
		} else {
			Constants.COLLAGE_EDIT_FILE = Utils.getOutputMediaFileGallery(1);
			path = Utils.getPath(this, Uri.fromFile(Constants.COLLAGE_FILE));

		}
		// The source file is deleted and the result set only if writing raises no exception.
		try (FileOutputStream out = new FileOutputStream(Constants.COLLAGE_EDIT_FILE)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// The source collage file is deleted after the edited image is written to
			// COLLAGE_EDIT_FILE.
			File file = new File(path);
			if (file.isFile()) {
				boolean deleted = file.delete();
				if (deleted) {
					Log.d("FILE DELETED", "main file deleted: "+Constants.COLLAGE_FILE);

				}
			}
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		} catch (FileNotFoundException ex) {
			Toast.makeText(this, "Unable to capture screen",
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "Unable to capture screen",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Images are loaded on every resume to pair with the unload in onPause.
		photoSorter.loadImages(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		photoSorter.unloadImages();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			// A D-pad center press is passed to the collage view and consumed.
			photoSorter.trackballClicked();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void passDataToEdit(int i) {
		Log.i("selectBitmap", "i=" + i);
		selectBitmap = i;
		try {
			if (CollageView.mImages.size() < 10 && CollageView.arrBitmap.size() > selectBitmap && CollageView.arrBitmap.get(selectBitmap)
					.isText()) {
				editText = true;
				Intent intent = new Intent(CollageEditActivity.this,
						CollageEditTextActivity.class);
				intent.putExtra("Text", ""
						+ CollageView.arrBitmap.get(selectBitmap).getComment());
				intent.putExtra("Font", ""
						+ CollageView.arrBitmap.get(selectBitmap).getTypeface());
				intent.putExtra("Color",
						CollageView.arrBitmap.get(selectBitmap).getColor());
				intent.putExtra("Size",
						CollageView.arrBitmap.get(selectBitmap).getTextSize());
				startActivityForResult(intent, 3);
			} else if (CollageView.arrBitmap.get(selectBitmap).isText()) {
				Toast.makeText(CollageEditActivity.this,
						"Maximum 9 images are allowed", Toast.LENGTH_SHORT).show();
			}
		} catch (IndexOutOfBoundsException e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			Log.i(TAG, "on activity result called");
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 1) {
					try {
						// The same decode path is used on both API branches; on the older one a
						// cursor over the orientation column is also opened and closed.
						selectedImageUri = data.getData();
						Bitmap bmp = null;
						if (Build.VERSION.SDK_INT >= 29) {
							bmp = Utils.decodeUri(selectedImageUri, CollageEditActivity.this, true);

						} else {
							String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
							Cursor cur = CollageEditActivity.this
									.getContentResolver()
									.query(selectedImageUri,
											orientationColumn, null, null,
											null);
							cur.moveToFirst();
							cur.close();
							bmp = Utils.decodeUri(selectedImageUri, CollageEditActivity.this, true);
						}
						// The decoded image is passed through Utils.getResizedBitmap with a 1024
						// by 1024 bound and stored as a non-text entry.
						Bitmap rotatedBitmap = Utils.getResizedBitmap(bmp, 1024,
								1024);
						CollageModelClass cmc = new CollageModelClass();
						cmc.setImage(rotatedBitmap);
						cmc.setText(false);
						cmc.setComment("asdf");
						CollageView.arrBitmap.add(cmc);
						// Drawable is cleared so it holds only the new drawable when init is
						// called.
						photoSorter.Drawable.clear();
						photoSorter.Drawable.add(new BitmapDrawable(
								getResources(), rotatedBitmap));
						photoSorter.init(CollageEditActivity.this);
					} catch (OutOfMemoryError e) {
						Toast.makeText(
								this,
								"More Images are not supported by your phone",
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Log.e(TAG, e.toString());
					}

				} else if (requestCode == 3) {
					// CollageEditTextActivity hands back its result through static fields rather
					// than the result intent.
					Bitmap bmp = CollageEditTextActivity.bmp;
					CollageModelClass cmc = new CollageModelClass();
					cmc.setImage(bmp);
					cmc.setText(true);
					cmc.setComment(CollageEditTextActivity.selectText);
					cmc.setTypeface(CollageEditTextActivity.typeFace);
					cmc.setColor(CollageEditTextActivity.selectColor);
					cmc.setTextSize(CollageEditTextActivity.selectTextSize);
					if (editText) {
						editText = false;
						// Replaces the arrBitmap entry at selectBitmap and gives the new drawable
						// to every entity whose mBitmapPos matches it.
						for (int i = CollageView.mImages.size() - 1; i >= 0; i--) {
							ImageEntity entity = (ImageEntity) CollageView.mImages.get(i);
							if (entity.mBitmapPos == selectBitmap) {
								CollageView.arrBitmap.set(selectBitmap, cmc);
								entity.setDrawable(new BitmapDrawable(
										getResources(), bmp));
								photoSorter.Drawable.clear();
								photoSorter.Drawable.add(new BitmapDrawable(
										getResources(), bmp));
								CollageView.mImages.set(i, entity);
								photoSorter.invalidate();
							}
						}
					} else {
						CollageView.arrBitmap.add(cmc);
						photoSorter.Drawable.clear();
						photoSorter.Drawable.add(new BitmapDrawable(
								getResources(), bmp));
						photoSorter.init(CollageEditActivity.this);
					}
					// Resets the shared fields to the same defaults that openAddTextActivity
					// sends, so a later result cannot pick up this bitmap or text.
					CollageEditTextActivity.bmp = null;
					CollageEditTextActivity.selectText = "";
					CollageEditTextActivity.selectColor = Color
							.parseColor("#000000");
					CollageEditTextActivity.selectTextSize = 45;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} catch (Error e) {
			Log.e(TAG, e.toString());
		}
	}

}
