/*
 * Shows two lists of CatItem, one from Model.Items and one from Model_builderHall.Items, each
 * through its own CatAdapter. Both models get LoadModel called before their Items are handed to an
 * adapter. Each row shows the item's name and a thumbnail that Picasso loads from the app's
 * assets. One click listener serves both lists. A tap looks the item up by the id the adapter
 * reports, then opens ViewPager_Activity on that item's Folder.
 */
package com.application.imagestorybook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Pilihan extends Activity implements OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pilihan);
		Model.LoadModel();
		Model_builderHall.LoadModel();

		ListView townHall = (ListView) findViewById(R.id.list_townhall);
		// Both lists share this activity as their listener, and onItemClick tells them apart by
		// the list's view id.
		townHall.setAdapter(new CatAdapter(Model.Items));
		townHall.setOnItemClickListener(this);
		ListView builderHall = (ListView) findViewById(R.id.list_builderhall);
		builderHall.setAdapter(new CatAdapter(Model_builderHall.Items));
		builderHall.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id is the item's CatItem.Id; each list looks it up in its own model.
		CatItem item = parent.getId() == R.id.list_townhall ? Model
				.GetbyId((int) id) : Model_builderHall.GetbyId((int) id);
		// The "position" extra is the page the viewer starts on, so 0 opens the folder at its
		// first picture.
		Intent i = new Intent(Pilihan.this, ViewPager_Activity.class);
		i.putExtra("Folder", item.Folder);
		i.putExtra("position", 0);
		startActivity(i);
	}

	public class CatAdapter extends ArrayAdapter<CatItem> {

		public CatAdapter(ArrayList<CatItem> items) {
			super(Pilihan.this, R.layout.pilihan_item, items);
		}

		/**
		 * Reports CatItem.Id instead of the row position, and ListView passes this value as the id
		 * argument of onItemClick, which is what GetbyId is given.
		 */
		@Override
		public long getItemId(int position) {
			return getItem(position).Id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows scrolled away are handed back as convertView and reused. Inflating with
			// attachToRoot false leaves adding the row to the ListView.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.pilihan_item,
						parent, false);
			}
			CatItem item = getItem(position);
			// The load runs asynchronously. When a reused row's ImageView gets a new request,
			// Picasso drops the earlier one still pending for it, so an old thumbnail never lands
			// in a recycled row.
			Picasso.with(getApplicationContext())
					.load(Uri.parse("file:///android_asset/" + item.Image))
					.into((ImageView) convertView.findViewById(R.id.thumbnail));
			((TextView) convertView.findViewById(R.id.name)).setText(item.Name);
			return convertView;
		}
	}
}
