/*
 * Builds a grid of thumbnails for one category. newInstance puts the category index in the
 * arguments. onCreateView looks up that collection, creates a fetcher sized to the cells with a
 * disk cache in the "thumbs" folder, and then wires an adapter and a click listener. Both the
 * adapter and the listener read mPicCollection and mCategoryIndex, so these are set before the
 * grid is returned. A tap starts ActViewDetail for result with the category and position.
 * onDestroy stops the fetcher's work and empties its memory cache.
 */
package com.veltefen.lovequotespics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.veltefen.entity.PicCollection;
import com.veltefen.utilility.Helper;
import com.veltefen.utilility.ImageCache;
import com.veltefen.utilility.ImageFetcher;
import com.veltefen.utilility.MyConstants;
import com.veltefen.utilility.PicCollectionHelper;

/**
 * The thumbnails of one category in a grid; a tap opens that picture in ActViewDetail.
 */
public class ImageGridFragment extends Fragment {
	private static final String IMAGE_CACHE_DIR = "thumbs";
	/**
	 * Thumbnail height in dp. Converted to pixels, it is both the cell height and the fetcher's
	 * decode limit.
	 */
	private static final int THUMB_SIZE = 100;
	private int mCategoryIndex;
	private PicCollection mPicCollection;
	private ImageFetcher mImageFetcher;
	private int mThumbSize;

	public static ImageGridFragment newInstance(int categoryIndex) {
		ImageGridFragment fragment = new ImageGridFragment();
		Bundle args = new Bundle();
		args.putInt(MyConstants.SELECTED_CATEGORY, categoryIndex);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCategoryIndex = getArguments().getInt(MyConstants.SELECTED_CATEGORY);
		// The index must be a valid position in the collection list, or get throws.
		mPicCollection = PicCollectionHelper.getImageCollection(getActivity()).get(mCategoryIndex);
		// The favorites are read from storage each time their grid is built.
		if (mCategoryIndex == MyConstants.FAVORITE_INDEX) {
			mPicCollection.ArrImage = Helper.getAllFavoritePics(getActivity());
			// Size is kept in step with ArrImage because getCount reads Size, not the list. With
			// no favorites stored, both are empty and the grid shows nothing.
			mPicCollection.Size = mPicCollection.ArrImage.size();
		}
		mThumbSize = ActViewDetail.convertToPixels(getActivity(), THUMB_SIZE);
		// The pixel size bounds decoding, so each thumbnail is downsampled by powers of two until
		// its longest side fits the cell height.
		mImageFetcher = new ImageFetcher(getActivity(), mThumbSize);
		mImageFetcher.addImageCache(getFragmentManager(),
				new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR));

		GridView gridView = (GridView) inflater.inflate(R.layout.image_grid_fragment, container, false);
		gridView.setAdapter(new ImageAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ActViewDetail.class);
				intent.putExtra(MyConstants.SELECTED_CATEGORY, mCategoryIndex);
				intent.putExtra(ActViewDetail.EXTRA_IMAGE, position);
				// The detail screen is started through the activity, not the fragment, so its
				// result reaches the activity's onActivityResult.
				getActivity().startActivityForResult(intent, 0);
			}
		});
		return gridView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops queued and running loads and evicts the memory cache; thumbnail files already
		// written stay on disk.
		mImageFetcher.closeCache();
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mPicCollection.Size;
		}

		@Override
		public Object getItem(int position) {
			return mPicCollection.ArrImage.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			// A recycled cell is reused as it is. Only a new cell gets the crop mode and the
			// full-width, thumbnail-high layout.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, mThumbSize));
			}
			// The fetcher tags the view with this URL, so a recycled cell that now shows another
			// position ignores the late picture of its old one.
			mImageFetcher.loadImage(mPicCollection.ArrImage.get(position).getImageThumbUrl(), imageView);
			return imageView;
		}
	}
}
