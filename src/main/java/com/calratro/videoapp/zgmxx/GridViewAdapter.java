/*
 * Binds a list of VideoInfo entries to grid cells, reusing a holder kept in each cell's tag. Each
 * bind sets the thumbnail from the shared bitmap cache, or a placeholder plus a GetImageAsyncTask.
 * It fills the name and song text and shows or hides a tag badge whose text shrinks as it gets
 * longer. It also installs a click listener that opens a player or a web view. setData does not
 * notify the grid itself; DetailActivity calls setAdapter right after it.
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

/**
 *  视屏列表Adpter
 *
 */
public class GridViewAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<VideoInfo> list = null;
	private AppGlobal appGlobal = null;
	/**
	 * Base tag text size in pixels, which every shrink factor in getView multiplies.
	 */
	private float textSize = 0;
	
	public GridViewAdapter(Context context){
		this.context = context;
		list = new ArrayList<VideoInfo>();
		appGlobal = (AppGlobal) ((Activity) context).getApplication();
	}
	/**
	 * Keeps the caller's list by reference; no observers are notified.
	 */
	public void setData(ArrayList<VideoInfo> list){
		this.list = list;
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
		final VideoInfo info = list.get(position);
		GridHolder mHolder = null;
		if (convertView == null) {
			mHolder = new GridHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_item_view, null);
			mHolder.setImageView((ImageView) convertView
					.findViewById(R.id.grid_imageView));
			mHolder.setNameText((TextView) convertView
					.findViewById(R.id.grid_nametext));
			mHolder.setSongText((TextView) convertView.findViewById(R.id.grid_songtext));
			mHolder.setTagImageView((ImageView)convertView.findViewById(R.id.tag_imageView));
			mHolder.setTagTextView((MyTextView)convertView.findViewById(R.id.tag_textView));
			// Read only when a cell is inflated, so it is the layout's size and never a size
			// shrunk by an earlier bind.
			textSize = mHolder.getTagTextView().getTextSize();
			convertView.setTag(mHolder);
		} else {
			mHolder = (GridHolder) convertView.getTag();
		}
		String picName = AppUtility.getImageMD5(info.getImageUrl());
		if (appGlobal.getBitmap(picName) != null) {
			Bitmap bmp = appGlobal.getBitmap(picName);
			mHolder.getImageView().setImageBitmap(bmp);
			// Retagging with the current URL makes any task still pending for this recycled view's
			// previous URL skip setting its bitmap.
			mHolder.getImageView().setTag(info.getImageUrl());
		}else{
			// The placeholder replaces the image left over from the view's previous row while the
			// task runs.
			mHolder.getImageView().setImageResource(R.drawable.unload);
			GetImageAsyncTask task = new GetImageAsyncTask(mHolder.getImageView(),info.getImageUrl(),context);
			task.execute();
		}
		mHolder.getNameText().setText(info.getNameStr());
		mHolder.getSongText().setText(info.getSongStr());
		// An empty tag hides the badge and clears the text, so a recycled cell shows no stale tag.
		if(info.getT3().length() < 1){
			mHolder.getTagImageView().setVisibility(View.INVISIBLE);
			mHolder.getTagTextView().setText("");
		}else{
			mHolder.getTagImageView().setVisibility(View.VISIBLE);
			mHolder.getTagTextView().setText(info.getT3());
			// With a 20px base, four characters give 11px, five or more give 10px, and one to
			// three restore 20px. The restore matters because recycled cells may still carry a
			// shrunk size.
			if(mHolder.getTagTextView().getText().length() == 4){
				mHolder.getTagTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textSize * 0.55));
			}else if(mHolder.getTagTextView().getText().length() > 4){
				mHolder.getTagTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.5f);
			}else{
				mHolder.getTagTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// The list is read at click time, not at bind time, so the entry comes from
				// whatever list setData installed last.
				if(list.get(position).getOt().equals("player")){
					intent = new Intent(context,VideoActivity.class);
				}else{
					intent = new Intent(context,WebViewActivity.class);
				}
				intent.putExtra("videoUrl", list.get(position).getVideoUrl());
				intent.putExtra("id", list.get(position).getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	public class GridHolder{
		private ImageView imageView;
		private TextView nameText;
		private TextView songText;
		private ImageView tagImageView;
		private MyTextView tagTextView;
		public ImageView getImageView() {
			return imageView;
		}
		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}
		public TextView getNameText() {
			return nameText;
		}
		public void setNameText(TextView nameText) {
			this.nameText = nameText;
		}
		public TextView getSongText() {
			return songText;
		}
		public void setSongText(TextView songText) {
			this.songText = songText;
		}
		public ImageView getTagImageView() {
			return tagImageView;
		}
		public void setTagImageView(ImageView tagImageView) {
			this.tagImageView = tagImageView;
		}
		public MyTextView getTagTextView() {
			return tagTextView;
		}
		public void setTagTextView(MyTextView tagTextView) {
			// Bold is applied once, when the holder is built on inflation, and every later bind of
			// that cell keeps it.
			tagTextView.getPaint().setFakeBoldText(true);
			this.tagTextView = tagTextView;
		}
	}
}
