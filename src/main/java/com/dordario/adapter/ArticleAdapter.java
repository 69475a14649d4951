/*
 * Binds a list of ArticleInfo rows to a ListView and mixes two kinds of third-party ad into some
 * of those rows. Each getView call first picks a title style and tag line. It then shows one of
 * four article layouts (three-image, cash, video or single-image) by hiding the others in one
 * inflated item view. Next it checks whether the row's position falls in an ad slot derived from
 * adsFirst, and if so fills that slot from the NativeExpressADView list or the NativeResponse
 * list. Two cursors, tuiAIndex and nrAdIndex, are shared by all rows and rotate through their
 * lists in the order rows are bound, not by position.
 */
package com.dordario.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.init.SP_Utils;
import com.dordario.model.ArticleInfo;
import com.dordario.webactivity.WebViewActivity_Cash;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * listView适配器
 */
public class ArticleAdapter extends BaseAdapter {

	private Context mContext;
	// 文章数据
	private ArrayList<ArticleInfo> mArtList = new ArrayList<ArticleInfo>();
	// 布局填充
	private LayoutInflater mInflater;

	// 获取随机数
	private Random random;
	/**
	 * Ads drawn with the row's own ad layout; nrAdIndex is the next one to show and wraps to 0
	 * after the last, so ads repeat once every entry has been used.
	 */
	List<NativeResponse> mNrAdList = new ArrayList<NativeResponse>();
	public int nrAdIndex = 0;

	/**
	 * Ads that draw themselves inside the container view; tuiAIndex rotates through them the same
	 * way.
	 */
	List<NativeExpressADView> mTuiAList = new ArrayList<NativeExpressADView>();
	public int tuiAIndex = 0;

	// 广告间隔
	public int adsFirst = 0;

	public ArticleAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		random = new Random();

		// Ad spacing is read once here; getView turns it into slots within each block of ten
		// positions, so values outside 1..9 yield no slot at all.
		adsFirst = SP_Utils.readYD(mContext, "ads_first");
	}

	/**
	 * Swaps in the caller's list by reference without notifying, so the caller must call
	 * notifyDataSetChanged; getCount follows this list's size.
	 */
	public void setData(ArrayList<ArticleInfo> artList) {
		mArtList = artList;
	}

	/**
	 * Replaces the list reference without notifying and keeps nrAdIndex as it was; getView only
	 * draws from this list while its size exceeds nrAdIndex.
	 */
	public void setBaiduData(List<NativeResponse> nrAdList) {
		mNrAdList = nrAdList;
	}

	/**
	 * Unlike the other setters this one refreshes the ListView at once; tuiAIndex is kept as it
	 * was.
	 */
	public void setTuiaData(List<NativeExpressADView> TuiAList) {
		mTuiAList = TuiAList; 
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return mArtList.size();
	}

	/**
	 * Returns null here and 0 from getItemId for every row; getView reads rows from mArtList by
	 * position instead.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ArtViewHolder avHolder;
		// Position must be below mArtList.size(), which is what getCount reports to the ListView.
		final ArticleInfo artInfo = mArtList.get(position);
		
		// A new item view is inflated only when the ListView has none to recycle; the holder
		// caches the sub-views of every layout so recycled rows skip findViewById.
		if (convertView == null) {
			avHolder = new ArtViewHolder();

			convertView = mInflater.inflate(R.layout.article_listview_item, null); // 附加在每一项上

			// 单图文章
			avHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			avHolder.imagThumb = (ImageView) convertView.findViewById(R.id.imag_thumb);
			avHolder.imagBiaoqian = (TextView) convertView.findViewById(R.id.imag_biaoqian);
			avHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			avHolder.tvcontent = (TextView) convertView.findViewById(R.id.tv_content);
			avHolder.tvShare = (TextView) convertView.findViewById(R.id.tv_share);

			// 多图文章
			avHolder.rl_more = (RelativeLayout) convertView.findViewById(R.id.rl_more);
			avHolder.imag_thumb1 = (ImageView) convertView.findViewById(R.id.imag_thumb1);
			avHolder.imag_thumb2 = (ImageView) convertView.findViewById(R.id.imag_thumb2);
			avHolder.imag_thumb3 = (ImageView) convertView.findViewById(R.id.imag_thumb3);
			avHolder.tv_title_more = (TextView) convertView.findViewById(R.id.tv_title_more);
			avHolder.tv_share_more = (TextView) convertView.findViewById(R.id.tv_share_more);
			avHolder.imag_biaoqian_more = (TextView) convertView.findViewById(R.id.imag_biaoqian_more);

			// 百度广告
			avHolder.textView_guanggao = (TextView) convertView.findViewById(R.id.textView_guanggao);
			avHolder.tv_title_guanggao = (TextView) convertView.findViewById(R.id.tv_title_guanggao);
			avHolder.tv_content_guanggao = (TextView) convertView.findViewById(R.id.tv_content_guanggao);
			avHolder.imag_thumb_guanggao = (ImageView) convertView.findViewById(R.id.imag_thumb_guanggao);
			avHolder.rl_guanggao = (RelativeLayout) convertView.findViewById(R.id.rl_guanggao);

			// 变现文章
			avHolder.tv_bianxian = (TextView) convertView.findViewById(R.id.tv_bianxian);
			avHolder.tv_title_bianxian = (TextView) convertView.findViewById(R.id.tv_title_bianxian);
			avHolder.tv_content_bianxian = (TextView) convertView.findViewById(R.id.tv_content_bianxian);
			avHolder.imag_thumb_bianxian = (ImageView) convertView.findViewById(R.id.imag_thumb_bianxian);
			avHolder.imag_bianxian = (TextView) convertView.findViewById(R.id.imag_bianxian);
			avHolder.rl_bianxian = (RelativeLayout) convertView.findViewById(R.id.rl_bianxian);
			avHolder.textView_bianxian = (TextView) convertView.findViewById(R.id.textView_bianxian);

			// 模板广告容器
			avHolder.container = (ViewGroup) convertView.findViewById(R.id.container);

			// 视频文章
			avHolder.video_guanggao = (TextView) convertView.findViewById(R.id.video_guanggao);
			avHolder.img_video_go = (ImageView) convertView.findViewById(R.id.img_video_go);
			avHolder.img_video_bg = (ImageView) convertView.findViewById(R.id.img_video_bg);
			avHolder.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
			avHolder.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
			avHolder.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
			convertView.setTag(avHolder);
		} else {
			// A recycled view may still show the previous row's layout, so each branch below hides
			// the article layouts it does not use.
			avHolder = (ArtViewHolder) convertView.getTag();
		}

		// Prefixes four placeholder characters and a space, then paints characters 0..3 with
		// a fully transparent colour. The title then starts after an invisible indent the width
		// of those characters. The span end of 4 must match the placeholder length.
		if ("2".equals(artInfo.getType()) || "3".equals(artInfo.getZhiding())) {// 带缩进的标题
			SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩进 " + artInfo.getTitle());
			ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
			builder.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			avHolder.tvTitle.setText(builder);
			avHolder.tv_title_more.setText(builder);

			// Type 0 picks the tag background from tips_color, and the second line shows
			// ext_view_show in place of source and time.
			initBiaoQian(avHolder.imagBiaoqian, avHolder.tvShare, artInfo.getTips(), artInfo.getExt_view_show(), 0, artInfo.getTips_color());
			initBiaoQian(avHolder.imag_biaoqian_more, avHolder.tv_share_more, artInfo.getTips(), artInfo.getExt_view_show(), 0, artInfo.getTips_color());
		} else if ("4".equals(artInfo.getZhiding())) {// 置顶
			SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩进 " + artInfo.getTitle());
			ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
			builder.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			avHolder.tvTitle.setText(builder);
			avHolder.tv_title_more.setText(builder);

			// Pinned rows get a fixed tag text and the pinned style, with source and creation time
			// on the second line.
			initBiaoQian(avHolder.imagBiaoqian, avHolder.tvShare, "置顶", artInfo.getSource() + "  " + artInfo.getCreate_time(), 1, artInfo.getTips_color());
			initBiaoQian(avHolder.imag_biaoqian_more, avHolder.tv_share_more, "置顶", artInfo.getSource() + "  " + artInfo.getCreate_time(), 1, artInfo.getTips_color());
		} else {
			// Plain rows get no indent and the tag is hidden, so a recycled row does not keep an
			// earlier tag.
			avHolder.tvTitle.setText(artInfo.getTitle());
			avHolder.tv_title_more.setText(artInfo.getTitle());

			avHolder.imagBiaoqian.setVisibility(View.GONE);
			avHolder.tvShare.setText(artInfo.getSource() + "  " + artInfo.getCreate_time());
			avHolder.tvShare.setTextColor(mContext.getResources().getColor(R.color.zhitiyanse8));

			avHolder.imag_biaoqian_more.setVisibility(View.GONE);
			avHolder.tv_share_more.setText(artInfo.getSource() + "  " + artInfo.getCreate_time());
			avHolder.tv_share_more.setTextColor(mContext.getResources().getColor(R.color.zhitiyanse8));
		}

		// Captured as finals for the cash-article click listener below, which runs after this call
		// has returned.
		final String url = artInfo.getUrls();
		final String id = artInfo.getId();

		// Three or more images choose the three-image layout whatever the cash or type flags say;
		// only the first three images are loaded.
		if (artInfo.getImglist().size() >= 3) {

			avHolder.rl_video.setVisibility(View.GONE);
			avHolder.rl.setVisibility(View.GONE);
			avHolder.rl_bianxian.setVisibility(View.GONE);
			avHolder.textView_bianxian.setVisibility(View.GONE);
			avHolder.rl_more.setVisibility(View.VISIBLE);

			Glide.with(mContext)
					.load(artInfo.getImglist().get(0))
					.diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存，本地缓存所有图片，一般用默认值 RESULT 也可以尝试 NONE
					.crossFade() //设置渐变动画，可以自定义动画时间长短，参数就是时间
					.centerCrop()
					.into(avHolder.imag_thumb1);
			Glide.with(mContext)
					.load(artInfo.getImglist().get(1))
					.diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存，本地缓存所有图片，一般用默认值 RESULT 也可以尝试 NONE
					.crossFade() //设置渐变动画，可以自定义动画时间长短，参数就是时间
					.centerCrop()
					.into(avHolder.imag_thumb2);
			Glide.with(mContext)
					.load(artInfo.getImglist().get(2))
					.diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存，本地缓存所有图片，一般用默认值 RESULT 也可以尝试 NONE
					.crossFade() //设置渐变动画，可以自定义动画时间长短，参数就是时间
					.centerCrop()
					.into(avHolder.imag_thumb3);
		} else {

			avHolder.rl_more.setVisibility(View.GONE);

			// Cash articles come next in priority; any other value falls through to the video or
			// single-image layout.
			if (artInfo.getExt_cash_show() == 1) {// 返现文章
				avHolder.rl_bianxian.setVisibility(View.VISIBLE);
				avHolder.textView_bianxian.setVisibility(View.VISIBLE);

				avHolder.rl_video.setVisibility(View.GONE);
				avHolder.rl.setVisibility(View.GONE);

				avHolder.tv_title_bianxian.setText(artInfo.getTitle());
				avHolder.tv_content_bianxian.setText(artInfo.getContent());

				// A non-empty ext_view_show replaces the source and time and is drawn in the
				// accent colour.
				if (!"".equals(artInfo.getExt_view_show())) {
					avHolder.tv_bianxian.setText(artInfo.getExt_view_show());
					avHolder.tv_bianxian.setTextColor(mContext.getResources().getColor(R.color.Bar_color));
				} else {
					avHolder.tv_bianxian.setText(artInfo.getSource() + "  " + artInfo.getCreate_time());
					avHolder.tv_bianxian.setTextColor(mContext.getResources().getColor(R.color.zhitiyanse8));
				}
				Glide.with(mContext)
						.load(artInfo.getThumbImagUrl())
						.diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存，本地缓存所有图片，一般用默认值 RESULT 也可以尝试 NONE
						.crossFade() //设置渐变动画，可以自定义动画时间长短，参数就是时间
						.centerCrop()
						.into(avHolder.imag_thumb_bianxian);

				// 点击进入文章
				avHolder.rl_bianxian.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Logs an analytics event through MobclickAgent, then opens
						// WebViewActivity_Cash with this row's url and id as the htmlUrl and id
						// extras; the listener is replaced on each bind, so it uses the row last
						// bound to this view.
						MobclickAgent.onEvent(mContext.getApplicationContext(), "Open_H5", "从首页进入");

							// 跳转到WebViewActivity_Cash
							Intent intentH5 = new Intent(mContext, WebViewActivity_Cash.class);
							intentH5.putExtra("htmlUrl", url);
							intentH5.putExtra("id", id);	//传递文章Id
							mContext.startActivity(intentH5);
					}
				});
			} else {// 不是变现文章

				// Type 11 marks a video row; the same check later picks the padding and label for
				// express ads.
				if ("11".equals(artInfo.getType())) {// 视频文章
					avHolder.rl_bianxian.setVisibility(View.GONE);
					avHolder.textView_bianxian.setVisibility(View.GONE);

					avHolder.rl.setVisibility(View.GONE);
					avHolder.rl_video.setVisibility(View.VISIBLE);

					if (!"".equals(artInfo.getThumbImagUrl())) {
						Glide.with(mContext)
								.load(artInfo.getThumbImagUrl())
								.diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存，本地缓存所有图片，一般用默认值 RESULT 也可以尝试 NONE
								.crossFade() //设置渐变动画，可以自定义动画时间长短，参数就是时间
								.centerCrop()
								.into(avHolder.img_video_bg);
					}

					avHolder.tv_video_title.setText(artInfo.getTitle());
					avHolder.tv_video_time.setText(artInfo.getCreate_time());
				} else {// 其他文章
					avHolder.rl_video.setVisibility(View.GONE);
					avHolder.rl_bianxian.setVisibility(View.GONE);
					avHolder.textView_bianxian.setVisibility(View.GONE);

					avHolder.rl.setVisibility(View.VISIBLE);
					avHolder.tvcontent.setText(artInfo.getContent());
					// An empty thumbnail URL hides the image view; any other value makes it
					// visible again, which a recycled row may need.
					if ("".equals(artInfo.getThumbImagUrl())) {
						avHolder.imagThumb.setVisibility(View.GONE);
					} else {
						avHolder.imagThumb.setVisibility(View.VISIBLE);
						Glide.with(mContext)
								.load(artInfo.getThumbImagUrl())
								.diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存，本地缓存所有图片，一般用默认值 RESULT 也可以尝试 NONE
								.crossFade() //设置渐变动画，可以自定义动画时间长短，参数就是时间
								.centerCrop()
								.into(avHolder.imagThumb);
					}
				}
			}
		}
		// Ad slots are the values adsFirst*1..4 that lie in 1..9, matched against position % 10.
		// With adsFirst 3 the candidates are 3, 6, 9 and 12; 12 is dropped, so positions 3, 6, 9,
		// 13, 16, 19 and so on carry an ad. A matching slot returns from inside the loop, while
		// iterations that do not match hide the ad views.
		for(int i=1;i<5;i++){
			int num = adsFirst*i;
			if(num<10 && num>0){
				if(position%10 == num){
					avHolder.textView_guanggao.setVisibility(View.VISIBLE);
					
					// 两种广告都有时随机选择一种
					int adsId = 6;
					// adsId starts at 6 so express ads win when only they are available; when both
					// lists have an ad at their cursor, a draw of 1..10 gives each kind an even
					// chance, with 6..10 choosing express ads.
					if(mNrAdList!=null && mNrAdList.size()>nrAdIndex && mTuiAList!=null && mTuiAList.size()>tuiAIndex){
						adsId = random.nextInt(10)+1;
					}
					if(adsId>5 && mTuiAList!=null && mTuiAList.size()>tuiAIndex){
						avHolder.container.setVisibility(View.VISIBLE);
						// Video rows get 20-pixel padding and the video-style ad label; other rows
						// get no padding and the plain label.
						if("11".equals(artInfo.getType())){
							avHolder.container.setPadding(20, 20, 20, 20);
							avHolder.video_guanggao.setVisibility(View.VISIBLE);
							avHolder.textView_guanggao.setVisibility(View.GONE);
						}else{
							avHolder.container.setPadding(0, 0, 0, 0);
							avHolder.video_guanggao.setVisibility(View.GONE);
							avHolder.textView_guanggao.setVisibility(View.VISIBLE);
						}
						// The custom ad row is hidden because the express ad draws its own content
						// inside the container.
						avHolder.rl_guanggao.setVisibility(View.GONE);
						final NativeExpressADView nearAdView = mTuiAList.get(tuiAIndex);
						// A media listener is attached only when the bound data reports pattern
						// type 2.
						if(nearAdView.getBoundData().getAdPatternType()==2){
							nearAdView.setMediaListener(mediaListener);
						}
						// If this container already holds the same ad view, the row is returned as
						// is, without rendering again or advancing tuiAIndex; otherwise the old
						// child is removed first.
						if (avHolder.container.getChildCount() > 0) {
							if(avHolder.container.getChildAt(0)==nearAdView){
								return convertView;
							}else{
								avHolder.container.removeAllViews();
							}
						}
						// A View can have only one parent and addView throws if it already has
						// one, so the ad is detached from the row that showed it before.
						if (nearAdView.getParent() != null) {
							((ViewGroup) nearAdView.getParent()).removeView(nearAdView);
						}
						avHolder.container.addView(nearAdView);
						// render is called once the view is attached; the cursor then advances and
						// wraps, so with 3 ads it goes 0, 1, 2, 0.
						nearAdView.render();
						tuiAIndex++;
						if(tuiAIndex>=mTuiAList.size()){
							tuiAIndex = 0;
						}
						
						return convertView;
						
					}else if(mNrAdList!=null && mNrAdList.size()>nrAdIndex){
						
						// Reached when no express ad is available at its cursor or the draw gave
						// 1..5, and this list has an ad at nrAdIndex; title, description and icon
						// are bound by hand.
						avHolder.rl_guanggao.setVisibility(View.VISIBLE);
						avHolder.container.setVisibility(View.GONE);
						avHolder.video_guanggao.setVisibility(View.GONE);
						
						avHolder.tv_title_guanggao.setText(mNrAdList.get(nrAdIndex).getTitle());
						avHolder.tv_content_guanggao.setText(mNrAdList.get(nrAdIndex).getDesc());
						Glide.with(mContext)
								.load(mNrAdList.get(nrAdIndex).getIconUrl())
								.diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存，本地缓存所有图片，一般用默认值 RESULT 也可以尝试 NONE
								.crossFade() //设置渐变动画，可以自定义动画时间长短，参数就是时间
								.centerCrop()
								.into(avHolder.imag_thumb_guanggao);
						
						// The impression is recorded against the ad row each time it is bound.
						mNrAdList.get(nrAdIndex).recordImpression(avHolder.rl_guanggao);
						// The listener reads the title view at click time and clicks the first ad
						// with that title, because nrAdIndex has moved on by then; if two ads
						// share a title the earlier one is used.
						final TextView tv = avHolder.tv_title_guanggao;
						avHolder.rl_guanggao.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								// 按标题找到被点击的广告
								String str = tv.getText().toString();
								for(int i=0;i<mNrAdList.size();i++){
									if(str.equals(mNrAdList.get(i).getTitle())){
										mNrAdList.get(i).handleClick(view);
										break;
									}
								}
							}
						});
						
						// Advances and wraps like tuiAIndex, so with 2 ads the cursor goes 0, 1,
						// 0.
						nrAdIndex++;
						if(nrAdIndex>=mNrAdList.size()){
							nrAdIndex = 0;
						}
						
						return convertView;
						
					}else{
						// The slot matched but neither list has an ad at its cursor, so all ad
						// views are hidden and the article shows alone.
						avHolder.textView_guanggao.setVisibility(View.GONE);
						avHolder.rl_guanggao.setVisibility(View.GONE);
						avHolder.container.setVisibility(View.GONE);
						avHolder.video_guanggao.setVisibility(View.GONE);
						return convertView;
					}
				}else{
					// Clears ad views a recycled row may still show from an earlier ad position.
					avHolder.textView_guanggao.setVisibility(View.GONE);
					avHolder.rl_guanggao.setVisibility(View.GONE);
					avHolder.container.setVisibility(View.GONE);
					avHolder.video_guanggao.setVisibility(View.GONE);
				}
			}
		}

		
		return convertView;
	}

	/**
	 * Shows the tag view img with text tips and writes doc to tv in the secondary text colour.
	 * Type 0 picks one of five backgrounds for tips_color 0..4 and leaves the background unchanged
	 * for any other value; any other type uses the pinned style and accent text colour.
	 */
	private void initBiaoQian(TextView img, TextView tv, String tips, String doc, int type, int tips_color) {
		if (type == 0) {
			if (tips_color == 0) {
				img.setBackgroundResource(R.drawable.biaoqian1);
			} else if (tips_color == 1) {
				img.setBackgroundResource(R.drawable.biaoqian2);
			} else if (tips_color == 2) {
				img.setBackgroundResource(R.drawable.biaoqian3);
			} else if (tips_color == 3) {
				img.setBackgroundResource(R.drawable.biaoqian4);
			} else if (tips_color == 4) {
				img.setBackgroundResource(R.drawable.biaoqian5);
			}
		} else {
			img.setBackgroundResource(R.drawable.zhiding_style);
			img.setTextColor(mContext.getResources().getColor(R.color.Bar_color));
		}
		img.setVisibility(View.VISIBLE);
		img.setText(tips);
		tv.setText(doc);
		tv.setTextColor(mContext.getResources().getColor(R.color.zhitiyanse8));
	}

	/**
	 * Holds the sub-views of every row layout and is stored as the item view's tag so getView can
	 * reuse the lookups.
	 */
	public class ArtViewHolder {

		// 单图文章
		RelativeLayout rl;
		ImageView imagThumb;
		TextView imagBiaoqian;
		TextView tvTitle;
		TextView tvcontent;
		TextView tvShare;

		// 多图文章
		RelativeLayout rl_more;
		ImageView imag_thumb1;
		ImageView imag_thumb2;
		ImageView imag_thumb3;
		TextView tv_title_more;
		TextView tv_share_more;
		TextView imag_biaoqian_more;

		// 百度广告
		TextView textView_guanggao;
		TextView tv_title_guanggao;
		TextView tv_content_guanggao;
		ImageView imag_thumb_guanggao;
		RelativeLayout rl_guanggao;

		// 变现文章
		TextView tv_bianxian;
		TextView tv_title_bianxian;
		TextView tv_content_bianxian;
		ImageView imag_thumb_bianxian;
		TextView imag_bianxian;
		RelativeLayout rl_bianxian;
		TextView textView_bianxian;

		// 模板广告容器
		ViewGroup container;

		// 视频文章
		TextView video_guanggao;
		ImageView img_video_go;
		ImageView img_video_bg;
		TextView tv_video_title;
		TextView tv_video_time;
		RelativeLayout rl_video;
	}

	/**
	 * Shared by every express ad with pattern type 2; each callback is empty, so video events are
	 * received and ignored.
	 */
	private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

		@Override
		public void onVideoInit(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoLoading(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoReady(NativeExpressADView nativeExpressADView,
								 long l) {
		}

		@Override
		public void onVideoStart(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoPause(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoComplete(NativeExpressADView nativeExpressADView) {
		}

		@Override
		public void onVideoError(NativeExpressADView nativeExpressADView,
								 AdError adError) {
		}

		@Override
		public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

		}
	};
}
