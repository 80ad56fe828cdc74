/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: the
 * share platforms the app offers, written from the app's callers (RecommendActivity).
 */
package com.umeng.socialize.bean;

/**
 * A share target as the app names it. The stand-in shares through Android's own chooser, so the
 * platform only names the chooser ("分享到微信") and is reported back to the listener.
 */
public enum SHARE_MEDIA {
	WEIXIN("微信"),
	WEIXIN_CIRCLE("微信朋友圈"),
	QQ("QQ"),
	QZONE("QQ空间");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	/** The platform's name as shown to the user. */
	public String getLabel() {
		return label;
	}
}
