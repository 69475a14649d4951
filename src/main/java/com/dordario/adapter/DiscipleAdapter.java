/*
 * Shows a list of FriendInfo entries in a ListView, one recycled row per entry, with a
 * Glide-loaded avatar, name, last-login time, coin amount and a second count.
 */
package com.dordario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordario.R;
import com.dordario.model.FriendInfo;

import java.util.ArrayList;

/**
 * ListView适配器
 */
public class DiscipleAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<FriendInfo> friendInfo = new ArrayList<FriendInfo>();
	private LayoutInflater mInflater;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Keeps the caller's list by reference, so its changes show after notifyDataSetChanged; the
	 * list must not be null, since getCount calls size on it.
	 */
	public DiscipleAdapter(Context ctx, ArrayList<FriendInfo> list) {
		this.mContext = ctx;
		this.friendInfo = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		return friendInfo.size();
	}

	/**
	 * Returns null here and 0 from getItemId; getView reads entries by position.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendInfo frientInfo = friendInfo.get(position);
		ArtViewHolder avHolder;

		// Inflates and caches sub-views only when no recycled view is given; otherwise the holder
		// is taken from the tag.
		if(convertView==null){
			avHolder = new ArtViewHolder();

			convertView = mInflater.inflate(R.layout.fragment_disciple_item, null); // 附加在每一项上
			avHolder.imagThumb = (ImageView) convertView.findViewById(R.id.imag_thumb);
			avHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			avHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			avHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			avHolder.tv_tusun = (TextView) convertView.findViewById(R.id.tv_tusun);
			convertView.setTag(avHolder);
		} else {
			avHolder = (ArtViewHolder) convertView.getTag();
		}
		
		Glide.with(mContext)
				.load(frientInfo.getFriendimg())
				.thumbnail(0.1f) //加载0.1 大小的缩略图
				.skipMemoryCache(true) //设置跳过内存缓存，但这不保证图片一定不会被缓存到内存中，例如当前图片已经在内存中时。
				.into(avHolder.imagThumb);
		// All five views are set on every bind, so a recycled row shows only this entry's data.
		avHolder.tvTitle.setText(frientInfo.getFriendname());
		avHolder.tv_date.setText("最后登录时间："+frientInfo.getFriendlastTime());

		// Values are joined with fixed text, e.g. an amount of 50 becomes 50 followed by the coin
		// word.
		avHolder.tv_money.setText(frientInfo.getFriendp()+"金币");
		avHolder.tv_tusun.setText("带来"+frientInfo.getFrients()+"个徒孙");

		return convertView;
	}

	/**
	 * Caches the five row views found once per inflated item.
	 */
	public class ArtViewHolder {

		ImageView imagThumb;
		TextView tvTitle;
		TextView tv_money;
		TextView tv_date;
		TextView tv_tusun;
	}
}
