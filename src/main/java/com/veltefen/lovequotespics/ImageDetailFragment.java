/*
 * Shows one full-size picture as a pager page. newInstance stores the URL in the arguments, and
 * onCreateView inflates the layout and keeps its ImageView. onActivityCreated then hands the URL
 * and the view to the host's fetcher. The host must be an ActViewDetail, because the activity is
 * cast to it.
 */
package com.veltefen.lovequotespics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the detail pager: the picture at its URL, loaded by ActViewDetail's image fetcher.
 */
public class ImageDetailFragment extends Fragment {
	private static final String IMAGE_DATA_EXTRA = "extra_image_data";
	private ImageView mImageView;

	/**
	 * The URL travels in the arguments rather than in a field, so a fragment the framework
	 * recreates still knows its picture.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString(IMAGE_DATA_EXTRA, imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) view.findViewById(R.id.imageView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Loading waits until here because the cast needs the attached activity, and mImageView
		// exists only after onCreateView.
		super.onActivityCreated(savedInstanceState);
		((ActViewDetail) getActivity()).getImageFetcher().loadImage(
				getArguments().getString(IMAGE_DATA_EXTRA), mImageView);
	}
}
