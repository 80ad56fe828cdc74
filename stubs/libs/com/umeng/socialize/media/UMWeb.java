/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: a web
 * link to share (url, title, description, thumbnail), written from the app's callers
 * (RecommendActivity).
 */
package com.umeng.socialize.media;

/**
 * A web link to share. ShareAction turns it into text: the title, the description and the url,
 * one per line.
 */
public class UMWeb {

	private final String url;
	private String title;
	private String description;

	public UMWeb(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setThumb(UMImage thumb) {
	}
}
