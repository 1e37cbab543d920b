/*
 * One list entry: its id, asset image path, shown name and the folder opened when it is tapped.
 */
package com.application.imagestorybook;

public class CatItem {

	public int Id;
	public String Image;
	public String Name;
	public String Folder;

	public CatItem(int Id, String Image, String Name, String Folder) {
		this.Id = Id;
		this.Image = Image;
		this.Name = Name;
		this.Folder = Folder;
	}

}
