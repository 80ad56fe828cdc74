/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: the
 * share service entry point, here only finishing a share when the user returns from the chooser,
 * written from the app's callers (RecommendActivity).
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Remembers the share in progress (started by ShareAction) and reports its result when the
 * activity passes the chooser's activity result on. Android's share intent returns no reliable
 * result code (most apps answer RESULT_CANCELED even after sharing), so coming back from the
 * chooser counts as a completed share.
 */
public class UMShareAPI {

	/** Request code of the share chooser started by ShareAction. */
	static final int REQUEST_SHARE = 0x5348;

	private static UMShareAPI instance;

	private SHARE_MEDIA pendingPlatform;
	private UMShareListener pendingListener;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SHARE || pendingListener == null) {
			return;
		}
		UMShareListener listener = pendingListener;
		SHARE_MEDIA platform = pendingPlatform;
		finishShare();
		listener.onResult(platform);
	}

	void startShare(SHARE_MEDIA platform, UMShareListener listener) {
		pendingPlatform = platform;
		pendingListener = listener;
	}

	void finishShare() {
		pendingPlatform = null;
		pendingListener = null;
	}
}
