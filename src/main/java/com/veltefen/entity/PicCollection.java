/*
 * Holds one picture collection's display data: a name, a size, the selected index, an identifier
 * and a category position, all as public fields set directly or through the constructor.
 */
package com.veltefen.entity;

import android.app.Activity;

import java.util.ArrayList;

public class PicCollection {
	public String Name;
	public int Size;
	public int CurSelectedIndex;
	public String Identifier;
	public int CategoryPos;
	public ArrayList<ImageInfo> ArrImage;
	
	public PicCollection(String _Name, int _Size, int _CurSelectedIndex, String _Identifier, int _CategoryPos, Activity theActivity ) {
		Name = _Name;
		Size = _Size; 
		CurSelectedIndex = _CurSelectedIndex;
		Identifier = _Identifier;
		CategoryPos = _CategoryPos;
	}
	
	public PicCollection() {
		
	}
	
}
