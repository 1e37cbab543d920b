/*
 * Robolectric tests of the picture viewer. setUp opens it on folder CAT1 at page 1 and computes
 * saveFolder, the folder under external storage named after the app, which the tests read back for
 * saved pictures. The tests cover the page count and start page, the wrap-around of the prev and
 * next buttons, pinch zoom against the pager's scroll check, and saving and sharing with and
 * without the storage permission. touch() builds the multi-finger events the pinch test
 * dispatches.
 */
package com.application.imagestorybook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerTest {
	private Activity viewer;
	private ViewPager pager;
	private File saveFolder;

	@Before
	public void setUp() {
		Intent intent = new Intent().putExtra("Folder", "CAT1").putExtra("position", 1);
		viewer = Robolectric.buildActivity(ViewPager_Activity.class, intent).setup().get();
		pager = (ViewPager) viewer.findViewById(R.id.view_pager);
		saveFolder = new File(Environment.getExternalStorageDirectory(),
				viewer.getString(R.string.app_name));
	}

	@Test
	public void onePagePerPictureFromTheGivenPosition() throws Exception {
		// The viewer has one page per asset file in the folder.
		assertEquals(viewer.getAssets().list("CAT1").length, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void prevAndNextWrapAround() {
		// Starting at page 1, two prevs give 1 → 0 → 2, wrapping to the last page. Next from page
		// 2 then wraps to 0, so CAT1 holds three pictures.
		viewer.findViewById(R.id.prev_image).performClick();
		viewer.findViewById(R.id.prev_image).performClick();
		assertEquals(2, pager.getCurrentItem());
		viewer.findViewById(R.id.next_image).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void pinchZoomedPageCanScrollHorizontally() {
		TouchImage_Activity page = (TouchImage_Activity) pager.getChildAt(0);
		// A fresh page sits at 1x with the picture flush, so it cannot scroll either way.
		assertFalse(page.canScrollHorizontally(-1) || page.canScrollHorizontally(1));
		page.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60));
		// The shifted 1 marks pointer index 1 as the finger going down. The spans go 200, 300 and
		// 600 around a focus that stays at x = 160, so the zoom reaches the 3x cap and the picture
		// overflows both sides.
		page.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260));
		page.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 310));
		page.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -140, 460));
		assertTrue(page.canScrollHorizontally(-1) && page.canScrollHorizontally(1));
	}

	@Test
	public void saveWritesThePictureOnlyWithPermission() {
		viewer.findViewById(R.id.setwall_down).performClick();
		viewer.findViewById(R.id.share_image).performClick();
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				shadowOf(viewer).getLastRequestedPermission().requestedPermissions);
		assertFalse(saveFolder.exists());
		// Drains every started intent, so none of them can be a chooser.
		for (Intent started; (started = shadowOf(viewer).getNextStartedActivity()) != null;) {
			assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
		}

		shadowOf(viewer.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		viewer.findViewById(R.id.setwall_down).performClick();
		File[] saved = saveFolder.listFiles();
		assertEquals(1, saved.length);
		// The file name is Story_Images_ followed by digits and .png.
		assertTrue(saved[0].getName().matches("Story_Images_\\d+\\.png"));
		// The saved file must also be handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
		assertEquals("Image Save Sucessfull", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uncreatableFileNeitherCrashesNorReportsSuccess() throws Exception {
		shadowOf(viewer.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		saveFolder.getParentFile().mkdirs();
		// A plain file in the save folder's place makes writing the picture fail. Save must then
		// show no toast, and share must start nothing.
		assertTrue(saveFolder.createNewFile());
		viewer.findViewById(R.id.setwall_down).performClick();
		viewer.findViewById(R.id.share_image).performClick();
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void shareSendsTheSavedPicture() {
		shadowOf(viewer.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Share works with no prior save: the stream it sends points to a file that exists.
		viewer.findViewById(R.id.share_image).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).exists());
	}

	/**
	 * Builds an event with one pointer per x value, with ids 0 upward, all at y = 100. The
	 * remaining arguments are meta and button state 0, precision 1, and device, edge flags, source
	 * and flags 0.
	 */
	private static MotionEvent touch(int action, float... xs) {
		PointerProperties[] properties = new PointerProperties[xs.length];
		PointerCoords[] coords = new PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0,
				0, 0, 0);
	}
}
