/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: a
 * plain share action that hands the link on to Android's own share chooser, written from the
 * app's callers (RecommendActivity).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: the link (title, description and url as text/plain) goes to Android's share chooser,
 * started for a result. The listener gets onStart when the chooser opens and onResult once the
 * user is back (delivered by UMShareAPI.onActivityResult), or onError if nothing can share.
 */
public class ShareAction {

	private final Activity activity;
	private UMWeb web;
	private SHARE_MEDIA platform;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (web != null && !TextUtils.isEmpty(web.getTitle())) {
			send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
		}
		send.putExtra(Intent.EXTRA_TEXT, shareText());
		String chooserTitle = platform != null ? "分享到" + platform.getLabel() : "分享到";
		Intent chooser = Intent.createChooser(send, chooserTitle);
		UMShareAPI api = UMShareAPI.get(activity);
		if (listener != null) {
			listener.onStart(platform);
		}
		try {
			api.startShare(platform, listener);
			activity.startActivityForResult(chooser, UMShareAPI.REQUEST_SHARE);
		} catch (ActivityNotFoundException e) {
			api.finishShare();
			if (listener != null) {
				listener.onError(platform, e);
			}
		}
	}

	/** Title, description and url, one per line, leaving out the empty ones. */
	private String shareText() {
		StringBuilder text = new StringBuilder();
		if (web != null) {
			for (String part : new String[]{web.getTitle(), web.getDescription(), web.getUrl()}) {
				if (!TextUtils.isEmpty(part)) {
					if (text.length() > 0) {
						text.append('\n');
					}
					text.append(part);
				}
			}
		}
		return text.toString();
	}
}
