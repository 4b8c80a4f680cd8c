/*
 * Builds the picture categories once and caches them in a static list: a combined "All" entry at
 * index 0, seven named categories at 1 to 7, and an empty favorites entry at 8. Image and
 * thumbnail URLs are read line by line from two text files stored in category order. Each category
 * takes the slice that begins after the summed sizes of the categories before it, and every image
 * is also added to the "All" list.
 */
package com.veltefen.utilility;

import android.app.Activity;

import com.veltefen.entity.ImageInfo;
import com.veltefen.entity.PicCollection;

import java.util.ArrayList;
import java.util.List;

public class PicCollectionHelper {
	
	/**
	 * Null until the first call; later calls return the same list unless it has been emptied.
	 */
	public static List<PicCollection> lstPicCollection = null;
	
	public static List<PicCollection> getImageCollection(Activity theActivity) {
		if (lstPicCollection == null || lstPicCollection.size() == 0 ) {
			lstPicCollection = new ArrayList<PicCollection>();
		
			
			// Index : 0
			PicCollection pic = new PicCollection("All", 200, 0, "All", 0, theActivity);
			lstPicCollection.add(pic);
			
			// Index : 1
			pic = new PicCollection("True Love", 54, 0, "img_true_love_", 1, theActivity);
			lstPicCollection.add(pic);
			
			// Index : 2
			pic = new PicCollection("Love Advice", 46, 0, "img_love_advice_", 2, theActivity);
			lstPicCollection.add(pic);
			
			// Index : 3
			pic = new PicCollection("Inspiration", 33, 0, "img_inspiration_", 3, theActivity);
			lstPicCollection.add(pic);
			
			// Index : 4
			pic = new PicCollection("Miss You", 13, 0, "img_miss_you_", 4, theActivity);
			lstPicCollection.add(pic);
			
			// Index : 5
			pic = new PicCollection("Romantic", 18, 0, "img_romantic_", 5, theActivity);
			lstPicCollection.add(pic);
			
			// Index : 6
			pic = new PicCollection("Sad Love", 19, 0, "img_sad_love_", 6, theActivity);
			lstPicCollection.add(pic);
			
			// Index : 7
			pic = new PicCollection("Marriage", 17, 0, "img_marriage_", 7, theActivity);
			lstPicCollection.add(pic);
			
			// Favorite Pic
			PicCollection myfavorites = new PicCollection("Favorite Pics", 0, 0, "", 8, theActivity);
			lstPicCollection.add(myfavorites);
			
			// Image urls, stored in category order
			ArrayList<String> allImageUrls = FileReader.getAllStrings("imageUrls.txt", theActivity);
			ArrayList<String> allImageThumbUrls = FileReader.getAllStrings("imageThumbUrls.txt", theActivity);
			ImageInfo image;
			int i, j, idx;
			int pos;
			
			PicCollection currPicCategory = null;
			ArrayList<ImageInfo> allImage = new ArrayList<ImageInfo>();
			// Skips index 0 ("All") and the last entry (favorites), which get no slice of their
			// own.
			for ( i = 1; i < lstPicCollection.size() - 1; ++i ) {
				pos = 0;
				for ( j = i - 1; j >= 1; --j) {
					pos += lstPicCollection.get(j).Size;
				}
				currPicCategory = lstPicCollection.get(i);
				currPicCategory.ArrImage = new ArrayList<ImageInfo>();
				for ( idx = 0; idx < currPicCategory.Size; ++idx ) {
					image = new ImageInfo();
					image.setImageUrl(allImageUrls.get(pos + idx));
					image.setImageThumbUrl(allImageThumbUrls.get(pos + idx));
					currPicCategory.ArrImage.add(image);
					// The same ImageInfo objects are shared by a category and the "All" list, so a
					// change to one shows in both.
					allImage.add(image);
				}
			}
			// Replaces whatever list the "All" entry held with the images gathered in category
			// order.
			lstPicCollection.get(0).ArrImage = allImage;
		}
		return lstPicCollection;
	}
}
