/*
 * A JUnit test with no assertions: it only prints the screens it reaches and the names in their
 * lists. Each screen is built through a full lifecycle with the intent that started it, so extras
 * reach it as on a device.
 */
package com.application.imagestorybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the manifest's launcher activity, waits out the
 * splash, follows the intent it started and prints which screen shows and what it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName()));
		// Gives the splash time to start its next activity before the intent is read back.
		Thread.sleep(2500);
		// The splash started the next screen, and the application's shadow records it.
		Activity screen = open(shadowOf(app).getNextStartedActivity());
		for (int id : new int[] { R.id.list_townhall, R.id.list_builderhall }) {
			ListAdapter adapter = ((ListView) screen.findViewById(id)).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				// The cast holds because Pilihan's lists use ArrayAdapter of CatItem.
				System.out.println("  " + ((CatItem) adapter.getItem(i)).Name);
			}
		}
	}

	private static Activity open(Intent intent) throws Exception {
		// Prints the name relative to the package, such as ".Pilihan".
		System.out.println("Showing " + intent.getComponent().getShortClassName());
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(
						Activity.class), intent).setup().get();
	}
}
