/*
 * Robolectric tests of the category screen: how the splash hands over to it, what each list shows,
 * the intent a tap starts and GetbyId's null result. setUp builds a fresh Pilihan for each test.
 * names() reads each row through the adapter's getView, so the text comes from CatAdapter itself.
 * tap() clicks with the id the adapter reports, as ListView does, then takes the intent the shadow
 * recorded.
 */
package com.application.imagestorybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PilihanTest {
	private Activity pilihan;

	@Before
	public void setUp() {
		pilihan = Robolectric.setupActivity(Pilihan.class);
	}

	@Test
	public void splashOpensPilihanAfterTwoSeconds() throws Exception {
		Activity splash = Robolectric.setupActivity(Splash_Activity.class);
		// Nothing is started immediately. Sleeping 2.5 s leaves half a second over the two seconds
		// the test expects.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		Thread.sleep(2500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Pilihan.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void listsTownHallsAndBuilderHalls() {
		assertEquals("Town Hall 1, Town Hall 2, Town Hall 3, Town Hall 4, Town Hall 5, "
				+ "Town Hall 6, Town Hall 7, Town Hall 8, Town Hall 9, Town Hall 10, Town Hall 11",
				names(R.id.list_townhall));
		assertEquals("Builder Hall 2, Builder Hall 3, Builder Hall 4, Builder Hall 5",
				names(R.id.list_builderhall));
	}

	@Test
	public void tapOpensTheItemsFolder() {
		// Position 10 is the eleventh town-hall row, "Town Hall 11". Position 2 in the builder
		// list is "Builder Hall 4", whose folder is BLH4.
		assertEquals("CAT11", tap(R.id.list_townhall, 10).getStringExtra("Folder"));
		Intent intent = tap(R.id.list_builderhall, 2);
		assertEquals(ViewPager_Activity.class.getName(), intent.getComponent().getClassName());
		assertEquals("BLH4", intent.getStringExtra("Folder"));
		assertEquals(0, intent.getIntExtra("position", -1));
	}

	@Test
	public void getbyIdIsNullOutsideItsIds() {
		assertNull(Model.GetbyId(12));
		assertNull(Model_builderHall.GetbyId(5));
	}

	private String names(int listId) {
		ListView list = (ListView) pilihan.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes each row freshly inflated, so no row's text is reused.
			TextView name = (TextView) adapter.getView(i, null, list).findViewById(R.id.name);
			names.append(i > 0 ? ", " : "").append(name.getText());
		}
		return names.toString();
	}

	private Intent tap(int listId, int position) {
		ListView list = (ListView) pilihan.findViewById(listId);
		// The list itself reaches onItemClick as parent, so its id picks the model. The null row
		// view is never read there.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		return shadowOf(pilihan).getNextStartedActivity();
	}
}
