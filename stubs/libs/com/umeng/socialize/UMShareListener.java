/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: the
 * share listener, with the callbacks the app overrides (RecommendActivity).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Told about one share: onStart when the share chooser opens, then onResult when the user comes
 * back from it (see UMShareAPI.onActivityResult), or onError when there is nothing to share with.
 */
public interface UMShareListener {

	void onStart(SHARE_MEDIA platform);

	void onResult(SHARE_MEDIA platform);

	void onError(SHARE_MEDIA platform, Throwable t);

	void onCancel(SHARE_MEDIA platform);
}
