/*
 * Holds a static catalogue of eleven CatItem entries with ids 1 to 11, built by LoadModel; GetbyId
 * scans it in order and returns the first match or null. Items stays null until LoadModel runs,
 * and each call to LoadModel replaces the whole list.
 */
package com.application.imagestorybook;

import java.util.ArrayList;

public class Model {

	public static ArrayList<CatItem> Items;

	public static void LoadModel() {
		Items = new ArrayList<CatItem>();
		Items.add(new CatItem(1, "TownHall1.png", "Town Hall 1", "CAT1"));
		Items.add(new CatItem(2, "TownHall2.png", "Town Hall 2", "CAT2"));
		Items.add(new CatItem(3, "TownHall3.png", "Town Hall 3", "CAT3"));
		Items.add(new CatItem(4, "TownHall4.png", "Town Hall 4", "CAT4"));
		Items.add(new CatItem(5, "TownHall5.png", "Town Hall 5", "CAT5"));
		Items.add(new CatItem(6, "TownHall6.png", "Town Hall 6", "CAT6"));
		Items.add(new CatItem(7, "TownHall7.png", "Town Hall 7", "CAT7"));
		Items.add(new CatItem(8, "TownHall8.png", "Town Hall 8", "CAT8"));
		Items.add(new CatItem(9, "TownHall9.png", "Town Hall 9", "CAT9"));
		Items.add(new CatItem(10, "TownHall10.png", "Town Hall 10", "CAT10"));
		Items.add(new CatItem(11, "TownHall11.png", "Town Hall 11", "CAT11"));

	}

	public static CatItem GetbyId(int Id) {
		for (CatItem s : Items) {
			// Only Id is compared, so any id outside 1 to 11 falls through to null.
			if (s.Id == Id) {
				return s;
			}
		}
		return null;
	}

	

	public Model() {
	}

}
