/*
 * An auto-scrolling image carousel: the caller fills bannerList and BannerAdapter shows one image
 * per entry, and tapping an image opens the web view with that entry's jumpUrl. startPlay must
 * come after the list is filled, because it copies the size into bannerSize and schedules
 * SlideShowTask on a background thread every 3 seconds. The task advances currentItem modulo that
 * size and messages UpBannerHandler, which moves the pager on the main thread.
 * MyPageChangeListener keeps currentItem in step with manual swipes and wraps the pager at either
 * end.
 */
package com.valdebex.linkeapp.views.fgmt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseFgmt;
import com.valdebex.linkeapp.model.entity.BannerEntity;
import com.valdebex.linkeapp.views.ActWebView;
import com.valdebex.linkeapp.views.custom.CustViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 滚动广告
 * */
public class FgmtBanner extends FBaseFgmt {
	private CustViewPager vp;
	private CirclePageIndicator cpindicator;
	public boolean isRun;
	public long time = 1000;
	private UpBannerHandler fhandler;

	public OnCloseBanner onclose;

	/**
	 * Created in initView, so it is null until onCreateView has run; the adapter reads it live in
	 * getCount and instantiateItem.
	 */
	public ArrayList<BannerEntity> bannerList;

	public BannerAdapter bAdp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fgmt_banner_view, null);
		initView(v);
		return v;
	}

	private void initView(View v) {
		bannerList = new ArrayList<BannerEntity>();
		vp = (CustViewPager) v.findViewById(R.id.banner_viewpager);
		cpindicator = (CirclePageIndicator) v.findViewById(R.id.banner_cpi);
		bAdp = new BannerAdapter();
		vp.setAdapter(bAdp);
		cpindicator.setViewPager(vp);
		cpindicator.setOnPageChangeListener(new MyPageChangeListener());
		fhandler = new UpBannerHandler(this);

	}

	public void setOnCloseBanner(OnCloseBanner ocb) {
		onclose = ocb;
	}

	/**
	 * Written both by the timer thread and by page-change callbacks on the main thread, so writes
	 * are made under the lock on vp.
	 */
	private volatile int currentItem = 0; // 当前图片的索引号
	// 定义一个ScheduledExecutorService
	private ScheduledExecutorService scheduledExecutorService;
	public int bannerSize = 0;

	public void startPlay() {
		// Shutting down the previous executor keeps repeated calls from running two timers at
		// once; with the default policy, shutdown cancels its pending periodic runs.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		// The list must be non-empty here, because the task divides by bannerSize; an exception in
		// a periodic task stops all its later runs.
		bannerSize = bannerList.size();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first slide moves after 1 second, then every 3 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 3,
				TimeUnit.SECONDS);
	}

	public void stopPlay() {
		// After shutdown the executor cannot be reused, so resuming needs another startPlay, which
		// creates a new one.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	public interface OnCloseBanner {
		void onCloseBanner();
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Records whether the last gesture reached the settling state; a timer-driven
		 * setCurrentItem also passes through settling.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case 1:// 手势滑动中
				isAutoPlay = false;
				break;
			case 2:// 界面切换中
				isAutoPlay = true;
				break;
			case 0:// 滑动结束，即切换完毕或者加载完毕

				// Idle without settling, on the last page, jumps to the first page; on the first
				// page it jumps to the last. With 3 banners, a drag on page 2 that ends without
				// settling moves to page 0.
				if (vp.getCurrentItem() == vp.getAdapter().getCount() - 1
						&& !isAutoPlay) {

					vp.setCurrentItem(0);

				} else if (vp.getCurrentItem() == 0 && !isAutoPlay) {

					vp.setCurrentItem(vp.getAdapter().getCount() - 1);
				}

				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Locks the same object as SlideShowTask, so a manual swipe and a timer tick cannot
			// interleave their updates.
			synchronized (vp) {
				currentItem = pos;
			}
		}

	}

	/**
	 * 轮播图切换任务
	 * 
	 */
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			synchronized (vp) {
				// With bannerSize 3, index 2 becomes 0, so the carousel loops.
				currentItem = (currentItem + 1) % bannerSize;
				// Views may only be changed on the main thread; the handler was created in
				// initView on that thread, so its messages run there.
				fhandler.sendEmptyMessage(0);
			}
		}

	}

	/**
	 * 执行轮播图切换任务
	 * 
	 */
	public static class UpBannerHandler extends Handler {
		private final FgmtBanner fgmtBanner;

		public UpBannerHandler(FgmtBanner fgmtBanner) {
			this.fgmtBanner = fgmtBanner;
		}

		@Override
		public void handleMessage(Message msg) {
			if (fgmtBanner != null) {
				fgmtBanner.vp.setCurrentItem(fgmtBanner.currentItem);
				super.handleMessage(msg);
			}

		}

	}

	public class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return bannerList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int pos) {

			// A new ImageView is built for each page; destroyItem removes it from the container
			// when the pager drops the page.
			final ImageView photoView = new ImageView(container.getContext());
			photoView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(
					bannerList.get(pos).imgaddr, photoView, LinKeApp.options);

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			photoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ActWebView.class);
					// The title is a fixed string; only the url comes from the tapped entry.
					intent.putExtra("title", "广告详情");
					intent.putExtra("url",
							bannerList.get(pos).jumpUrl);
					startActAnim(intent);
				}
			});
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its own view, which instantiateItem returns.
			return view == object;
		}
	}

}
