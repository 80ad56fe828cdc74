/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: an
 * image for a share (the app passes a drawable/mipmap resource as a web link's thumbnail).
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image given by resource id. Android's text share carries no thumbnail, so the stand-in's
 * share drops it (UMWeb.setThumb keeps nothing).
 */
public class UMImage {

	public UMImage(Context context, int resId) {
	}

}
