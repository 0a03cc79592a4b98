/*
 * One video entry of the detail screen's grid. The grid adapter's items are of this type, since
 * DetailActivityTest casts getItem(1) to VideoInfo and reads its image URL. Unlike MainListInfo it
 * is not Parcelable, so it cannot be put into an Intent extra as it is.
 */
package com.calratro.videoapp.zgmxx;

/**
 * 视频列表的一项:i,p,u,st,ot,t1(nameStr),t2(songStr),t3
 */
public class VideoInfo {
	private int id;
	private String imageUrl;
	/**
	 * DetailActivityTest opens a cell whose URL is a web page, loaded in WebViewActivity.
	 */
	private String videoUrl;
	private int st;
	private String ot;
	private String nameStr;
	private String songStr;
	private String t3;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setSt(int st) {
		this.st = st;
	}

	public String getOt() {
		return ot;
	}

	public void setOt(String ot) {
		this.ot = ot;
	}

	public String getNameStr() {
		return nameStr;
	}

	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}

	public String getSongStr() {
		return songStr;
	}

	public void setSongStr(String songStr) {
		this.songStr = songStr;
	}

	public String getT3() {
		return t3;
	}

	public void setT3(String t3) {
		this.t3 = t3;
	}
}
