/*
 * One row of the main list, carried as a Parcelable so a row can travel from the main screen to
 * DetailActivity in the Intent extra "info", as MainActivityTest does. Its values travel through a
 * Parcel in one fixed order: writeToParcel writes them, and CREATOR reads them back in the same
 * order. The tests expect the main list sorted by st, and they show titleStr and nameStr as a
 * row's title and person text.
 */
package com.calratro.videoapp.zgmxx;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主列表的一项:i,p,u,st,ot,t1(titleStr),t2,t(nameStr),t3
 */
public class MainListInfo implements Parcelable {
	private int id;
	private String imageUrl;
	private String videoUrl;
	private int st;
	private String ot;
	private String titleStr;
	private String t2;
	private String nameStr;
	private String t3;

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them, two ints and seven strings.
	 * Parcel keeps no field names, so reordering either side, or adding a field to only one of
	 * them, shifts every later value into the wrong field.
	 */
	public static final Parcelable.Creator<MainListInfo> CREATOR = new Parcelable.Creator<MainListInfo>() {
		@Override
		public MainListInfo createFromParcel(Parcel in) {
			MainListInfo info = new MainListInfo();
			info.id = in.readInt();
			info.imageUrl = in.readString();
			info.videoUrl = in.readString();
			info.st = in.readInt();
			info.ot = in.readString();
			info.titleStr = in.readString();
			info.t2 = in.readString();
			info.nameStr = in.readString();
			info.t3 = in.readString();
			return info;
		}

		@Override
		public MainListInfo[] newArray(int size) {
			return new MainListInfo[size];
		}
	};

	/**
	 * 0 says the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in step with createFromParcel; null strings are allowed and come back as null.
		dest.writeInt(id);
		dest.writeString(imageUrl);
		dest.writeString(videoUrl);
		dest.writeInt(st);
		dest.writeString(ot);
		dest.writeString(titleStr);
		dest.writeString(t2);
		dest.writeString(nameStr);
		dest.writeString(t3);
	}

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

	public int getSt() {
		return st;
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

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	public String getT2() {
		return t2;
	}

	public void setT2(String t2) {
		this.t2 = t2;
	}

	public String getNameStr() {
		return nameStr;
	}

	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}

	public void setT3(String t3) {
		this.t3 = t3;
	}
}
