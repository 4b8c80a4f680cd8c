package com.veltefen.entity;

/**
 * One picture: the URL of the full image and the URL of its thumbnail.
 */
public class ImageInfo {
	private String imageUrl;
	private String imageThumbUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String _imageUrl) {
		imageUrl = _imageUrl;
	}

	public String getImageThumbUrl() {
		return imageThumbUrl;
	}

	public void setImageThumbUrl(String _imageThumbUrl) {
		imageThumbUrl = _imageThumbUrl;
	}
}
