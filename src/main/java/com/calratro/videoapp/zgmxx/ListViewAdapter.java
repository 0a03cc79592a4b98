/*
 * Binds MainListInfo entries to list rows, sorted ascending by st when the data is set. Rows reuse
 * a holder stored in the view's tag and take their thumbnail from the shared bitmap cache or from
 * a GetImageAsyncTask. Each row shows a tag badge built from the name string, and its text shrinks
 * as the string grows. Tapping a row opens DetailActivity with the whole entry as the "info"
 * extra, which DetailActivity reads to build its page.
 */
package com.calratro.videoapp.zgmxx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<MainListInfo> list = null;
	private AppGlobal appGlobal = null;
	private float textSize = 0;

	public ListViewAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MainListInfo>();
		appGlobal = (AppGlobal) ((Activity) context).getApplication();
	}

	public void setData(ArrayList<MainListInfo> list) {
		// Sorting happens in place, so the caller's list is reordered as well; observers are not
		// notified.
		this.list = orderBy(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MainListInfo info = list.get(position);
		Holder mHolder = null;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_view, null);
			mHolder.setImageView((ImageView) convertView
					.findViewById(R.id.item_imageView));
			mHolder.setTitleText((TextView) convertView.findViewById(R.id.title_text));
			mHolder.setPersonText((TextView) convertView.findViewById(R.id.text_view1));
			mHolder.setTagImageView((ImageView) convertView.findViewById(R.id.tag_imageView));
			mHolder.setTagText((MyTextView)convertView.findViewById(R.id.tag_textView));
			// Captured only on inflation, before any shrink, so it is always the layout's base
			// size.
			textSize = mHolder.getTagText().getTextSize();
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		// A null or empty name hides the badge, and clearing the text keeps a recycled row from
		// showing its old tag.
		if(info.getNameStr() != null && !"".equals(info.getNameStr())){
			mHolder.getTagImageView().setVisibility(View.VISIBLE);
			mHolder.getTagText().setText(info.getNameStr());
			// The thresholds are one lower than in the grid. With a 20px base, three characters
			// give 11px, four or more give 10px, and fewer restore 20px for rows recycled from a
			// shrunk state.
			if(mHolder.getTagText().getText().length() == 3){
				mHolder.getTagText().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textSize * 0.55));
			}else if(mHolder.getTagText().getText().length() > 3){
				mHolder.getTagText().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.5f);
			}else{
				mHolder.getTagText().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		}else{
			mHolder.getTagImageView().setVisibility(View.INVISIBLE);
			mHolder.getTagText().setText("");
		}
		String picName = AppUtility.getImageMD5(info.getImageUrl());
		if (appGlobal.getBitmap(picName) != null) {
			Bitmap bmp = appGlobal.getBitmap(picName);
			mHolder.getImageView().setImageBitmap(bmp);
			// Tagging with the URL makes a task still running for this view's previous row skip
			// its bitmap.
			mHolder.getImageView().setTag(info.getImageUrl());
		}else{
			mHolder.getImageView().setImageResource(R.drawable.unload);
			GetImageAsyncTask task = new GetImageAsyncTask(mHolder.getImageView(),info.getImageUrl(),context);
			task.execute();
		}
		mHolder.getTitleText().setText(info.getTitleStr());
		mHolder.getPersonText().setText(info.getT2());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DetailActivity.class);
				// DetailActivity reads only "info"; videoUrl and id are sent as well.
				intent.putExtra("info", list.get(position));
				intent.putExtra("videoUrl", list.get(position).getVideoUrl());
				intent.putExtra("id", list.get(position).getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 按ST排序
	 * 
	 * @param list
	 */
	private ArrayList<MainListInfo> orderBy(ArrayList<MainListInfo> list) {
		// Bubble sort with a strict >, so entries with equal st keep their order. Example: st
		// values 3,1,2 become 1,3,2 at j=0 and 1,2,3 at j=1 of the first pass, and the second pass
		// swaps nothing. Empty or single-entry lists are returned unchanged.
		if (list.size() <= 1) {
			return list;
		} else {
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = 0; j < list.size() - 1; j++) {
					if (list.get(j).getSt() > list.get(j + 1).getSt()) {
						MainListInfo mInfo = list.get(j);

						list.set(j, list.get(j + 1));
						list.set(j + 1, mInfo);
					}
				}
			}
			return list;
		}
	}

	public class Holder {
		private ImageView imageView;
		private TextView titleText;
		private TextView numText;
		private TextView personText;
		private ImageView tagImageView;
		private MyTextView tagText;

		public ImageView getImageView() {
			return imageView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		public TextView getTitleText() {
			return titleText;
		}

		public void setTitleText(TextView titleText) {
			this.titleText = titleText;
		}

		public TextView getNumText() {
			return numText;
		}

		public void setNumText(TextView numText) {
			this.numText = numText;
		}

		public TextView getPersonText() {
			return personText;
		}

		public void setPersonText(TextView personText) {
			this.personText = personText;
		}

		public ImageView getTagImageView() {
			return tagImageView;
		}

		public void setTagImageView(ImageView tagImageView) {
			this.tagImageView = tagImageView;
		}

		public MyTextView getTagText() {
			return tagText;
		}

		public void setTagText(MyTextView tagText) {
			this.tagText = tagText;
		}

	}
}
