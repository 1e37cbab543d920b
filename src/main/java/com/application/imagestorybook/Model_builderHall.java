/*
 * Keeps a separate static catalogue: LoadModel fills four CatItem entries with ids 1 to 4, and
 * GetbyId returns the first entry whose Id matches, or null.
 */
package com.application.imagestorybook;

import java.util.ArrayList;

public class Model_builderHall {

	public static ArrayList<CatItem> Items;

	/**
	 * It must be called before GetbyId, or Items stays null.
	 */
	public static void LoadModel() {
		Items = new ArrayList<CatItem>();
		Items.add(new CatItem(1, "BuilderHall2.png", "Builder Hall 2", "BLH2"));
		Items.add(new CatItem(2, "BuilderHall3.png", "Builder Hall 3", "BLH3"));
		Items.add(new CatItem(3, "BuilderHall4.png", "Builder Hall 4", "BLH4"));
		Items.add(new CatItem(4, "BuilderHall5.png", "Builder Hall 5", "BLH5"));

	}

	public static CatItem GetbyId(int Id) {
		for (CatItem s : Items) {
			if (s.Id == Id) {
				return s;
			}
		}
		// Reached for any id outside 1 to 4.
		return null;
	}

	

	public Model_builderHall() {
	}

}
