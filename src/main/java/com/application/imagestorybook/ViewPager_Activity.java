/*
 * Shows the images of one asset folder as full-screen swipeable pages under a banner ad, and lets
 * the user save or share the visible page. onCreate reads the folder name and start page from the
 * launching intent, lists that folder, and hands the names to the inner adapter, which decodes
 * each asset into a new TouchImage_Activity view on demand. The prev and next buttons step through
 * the pages and wrap at both ends. Save and share both go through the storage permission check and
 * then SaveBackground, which writes a PNG under an app-named folder on external storage.
 */
package com.application.imagestorybook;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.ExtendedViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViewPager_Activity extends Activity {
	ExtendedViewPager mViewPager;
	/**
	 * Asset file names of the folder being shown; static, so every instance of this activity
	 * shares it and each onCreate replaces it.
	 */
	private static String[] arrImagesStrings;
	private static int LAST_POSITION;
	private int currentPosition = 0;
	/**
	 * Holds the save folder path, the external storage root plus the app name, which
	 * SaveBackground uses both as the directory and in the returned path.
	 */
	StringBuilder sb;
	/**
	 * Overwritten by each instantiateItem call, so it refers to the most recently created page,
	 * which need not be the one on screen.
	 */
	static TouchImage_Activity img;
	ImageView imagprev, imageshare, imagenext, imgdown;
	int pos;
	private AdView mAdView;
	String Foldername;
	static Dialog d;
	TextView tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().toString())
				.append(File.separator).append(getString(R.string.app_name));
		MobileAds.initialize(getApplicationContext(),
				getString(R.string.admob_app_id));
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(getString(R.string.add_test_device_id)).build();
		mAdView.loadAd(adRequest);
		mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
		imagprev = (ImageView) findViewById(R.id.prev_image);
		imageshare = (ImageView) findViewById(R.id.share_image);
		imagenext = (ImageView) findViewById(R.id.next_image);
		imgdown = (ImageView) findViewById(R.id.setwall_down);
		Intent i = getIntent();
		// The start page defaults to 0 when the extra is absent; Folder names the asset subfolder
		// whose files become the pages.
		pos = i.getIntExtra("position", 0);
		Foldername = i.getStringExtra("Folder");
		// Null when the folder is empty or cannot be listed, as listAssetFiles shows.
		arrImagesStrings = listAssetFiles(Foldername);

		mViewPager.setAdapter(new TouchImageAdapter());
		mViewPager.setCurrentItem(pos);
		// Prev and next use the last page's index as the wrap target.
		LAST_POSITION = arrImagesStrings.length - 1;

		Picasso.with(getApplicationContext()).load(
				Uri.parse("file:///android_asset/" + Foldername + "/"
						+ mViewPager));

		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int arg0) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		imagprev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps backward: with five images LAST_POSITION is 4, so prev on page 0 computes
				// -1 and moves to 4.
				currentPosition = mViewPager.getCurrentItem();
				int positionToMoveTo = currentPosition;

				positionToMoveTo--;
				if (positionToMoveTo < 0) {
					positionToMoveTo = LAST_POSITION;
				}
				mViewPager.setCurrentItem(positionToMoveTo);

			}
		});
		imagenext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentPosition = mViewPager.getCurrentItem();
				int positionToMoveTo = currentPosition;

				positionToMoveTo++;

				// The wrap test uses the page before incrementing: with five images, next on page
				// 4 goes to 0 instead of 5.
				if (currentPosition == LAST_POSITION) {
					positionToMoveTo = 0;
				}
				mViewPager.setCurrentItem(positionToMoveTo);

			}
		});
		imageshare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When the permission is missing on API 23 and above, this only requests it and
				// returns, so the user has to tap again after granting.
				if (isStoragePermissionGranted()) {
					String b = SaveBackground();
					// Null means the PNG file could not be opened for writing, so nothing is
					// shared.
					if (b == null) {
						return;
					}
					// Create the URI from the media
					File media = new File(b);
					// Shares the saved PNG as a file Uri through the system chooser.
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);

					sharingIntent.setType("image/png");
					sharingIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(media));
					startActivity(Intent.createChooser(sharingIntent,
							"Share Image"));
				}
			}
		});

		imgdown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isStoragePermissionGranted()) {
					// Saves the same way as share but only reports success; a null path shows
					// nothing.
					if (SaveBackground() != null) {
						Toast.makeText(ViewPager_Activity.this,
								"Image Save Sucessfull", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Returns the asset names under path only when there is at least one; an empty folder and an
	 * IOException both yield null, and the count is printed to standard output.
	 */
	private String[] listAssetFiles(String path) {

		String[] list;
		try {
			list = getAssets().list(path);
			if (list.length > 0) {
				System.out.println(list.length);
				return list;
			}
		} catch (IOException e) {

		}
		return null;
	}

	public class TouchImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per asset file name in the folder.
			return arrImagesStrings.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			Context ctx = ViewPager_Activity.this;
			// Builds a fresh view for each page the pager asks for, and destroyItem removes it
			// again, so views are not reused.
			img = new TouchImage_Activity(container.getContext());
			InputStream ims = null;
			try {
				// The asset path is the folder plus the file name; on failure ims stays null and
				// the error is only printed.
				ims = ctx.getAssets().open(
						Foldername + "/" + arrImagesStrings[position]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// load image as Drawable
			Drawable d = Drawable.createFromStream(ims, null);
			try {
				if (ims != null) {
					// Closed right after decoding, since the Drawable no longer needs the stream.
					ims.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// set image to ImageView
			img.setImageDrawable(d);
			container.addView(img, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			// The view itself serves as the page key, which isViewFromObject compares by identity.
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

	}

	/**
	 * Captures the pager's drawing cache and scales it to the display size. It writes a
	 * timestamped PNG into the sb folder, requests a media scan, and returns the full path, or
	 * null when the file cannot be created.
	 */
	public String SaveBackground() {

		mViewPager.invalidate();
		// The cache must be enabled and built before getDrawingCache returns the pager's current
		// pixels.
		mViewPager.setDrawingCacheEnabled(true);
		mViewPager.buildDrawingCache();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int h = displaymetrics.heightPixels;
		int w = displaymetrics.widthPixels;
		Bitmap bitmap = Bitmap.createBitmap(mViewPager.getDrawingCache());

		// Stretched to the full display size, for example 1080 by 1920, whatever the pager's own
		// size, so the aspect ratio can change.
		Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, w, h, true);
		mViewPager.setDrawingCacheEnabled(false); // clear drawing cache

		FileOutputStream mImageOutStream = null;
		String mFileName = "Story" + "_Images_" + System.currentTimeMillis()
				+ ".png";

		File file = new File(sb.toString());

		// Creates only the last folder level and ignores the result; an existing folder is fine.
		file.mkdir();
		try {
			mImageOutStream = new FileOutputStream(new File(file, mFileName));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}
		// Quality 100 has no effect for PNG, which is lossless.
		bitmap2.compress(Bitmap.CompressFormat.PNG, 100, mImageOutStream);
		StringBuilder mFullPath = new StringBuilder();
		mFullPath.append(sb.toString()).append(File.separator).append(mFileName);
		try {
			mImageOutStream.flush();
			mImageOutStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Asks the media scanner to index the new file so it appears in the media store; the
		// completion callback does nothing.
		String[] paths = { "" + mFullPath };

		MediaScannerConnection.scanFile(ViewPager_Activity.this, paths, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String path, Uri uri) {
					}
				});

		// The same path as the file written above: sb, a separator, and the timestamped name.
		return "" + mFullPath;
	}

	public boolean isStoragePermissionGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.v("ContentValues", "Permission is granted");
				return true;
			} else {

				Log.v("ContentValues", "Permission is revoked");
				// Request code 1; the answer arrives in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
				return false;
			}
		} else { // permission is automatically granted on sdk<23 upon installation

			Log.v("ContentValues", "Permission is granted");
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only logs a grant; it does not retry the save or share that triggered the request.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.v("ContentValues", "Permission: " + permissions[0] + "was "
					+ grantResults[0]);
		}
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			// The ad is paused before and resumed after the base lifecycle call, and destroyed
			// before super.onDestroy.
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

}
