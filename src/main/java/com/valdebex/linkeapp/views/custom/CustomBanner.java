/*
 * Auto-rotating image banner: a ViewPager fed by BannerAdapter shows one image per BannerEntity
 * with a circle indicator under it, and a tap opens the entry's jumpUrl in ActWebView. startPlay
 * runs a single background scheduler whose task advances the shared currentItem and posts a
 * message, and UpBannerHandler then moves the pager to that index. Manual swipes write the same
 * index through MyPageChangeListener, and both writers lock on the pager, so the timer continues
 * from the page the user left. Fill bannerList before startPlay, and call stopPlay to end the
 * timer.
 */
package com.valdebex.linkeapp.views.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.model.entity.BannerEntity;
import com.valdebex.linkeapp.views.ActWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @describe: 通用轮播图
 *
 */
public class CustomBanner extends FrameLayout {
    private Context context;
    /** 轮播总数量 */
    public int bannerSize = 0;
    /**
     * Backs the adapter directly; it starts empty, and entries added later are counted by the
     * timer only when startPlay is called again.
     */
    public ArrayList<BannerEntity> bannerList;
    private CustViewPager vp;
    private CirclePageIndicator cpindicator;
    private ScheduledExecutorService scheduledExecutorService;
    /** 广告展示间隔 */
    public long time = 1000;
    /** 当前广告页索引 */
    private volatile int currentItem = 0;
    public BannerAdapter bAdp;
    /** 是否开启轮播 */
    public boolean isRun;

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.fgmt_banner_view, this, true);
        bannerList = new ArrayList<BannerEntity>();
        vp = (CustViewPager) findViewById(R.id.banner_viewpager);
        cpindicator = (CirclePageIndicator) findViewById(R.id.banner_cpi);
        bAdp = new BannerAdapter();
        vp.setAdapter(bAdp);
        cpindicator.setViewPager(vp);
        cpindicator.setOnPageChangeListener(new MyPageChangeListener());
        // The handler is created in the constructor's thread, so its messages are handled on that
        // thread's Looper; the scheduler thread only posts to it.
        fhandler = new UpBannerHandler(this);
    }

    /**
     * Shuts down any earlier scheduler so it fires no more, then copies the list size into
     * bannerSize. It schedules SlideShowTask to run 1 second after the call and every 3 seconds
     * after that. bannerList must be non-empty because bannerSize is the task's divisor.
     */
    public void startPlay() {
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
        bannerSize = bannerList.size();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 3,
                TimeUnit.SECONDS);
    }

    /**
     * Stops further ticks while the pager stays on its current page; startPlay builds a new
     * scheduler to resume.
     */
    public void stopPlay() {
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
    }

    public interface OnCloseBanner {
        public void onCloseBanner();
    }

    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches its
            // view by identity.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup containner, final int position) {
            // A new ImageView is made for each page the pager asks for and is removed again in
            // destroyItem.
            ImageView photoView = new ImageView(containner.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(bannerList.get(position).imgaddr, photoView,
                    LinKeApp.options);
            containner.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent targetIntent = new Intent(context, ActWebView.class);
                    targetIntent.putExtra("title", "广告详情");
                    targetIntent.putExtra("url", bannerList.get(position).jumpUrl);
                    context.startActivity(targetIntent);
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

    }

    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            synchronized (vp) {
                // Advances the index and wraps it, so with 3 banners index 2 becomes 0. It then
                // posts message 0, and the pager change happens on the handler's thread rather
                // than on this scheduler thread.
                currentItem = (currentItem + 1) % bannerSize;
                fhandler.sendEmptyMessage(0);
            }
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        boolean isAutoPlay = false;

        @Override
        public void onPageSelected(int pos) {
            // A swipe records its page here so the next tick advances from it.
            synchronized (vp) {
                currentItem = pos;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // States follow ViewPager's constants: 1 is dragging, 2 is settling and 0 is idle;
            // isAutoPlay ends true only when a change went on to settle on a page.
            switch (state) {
                case 1:// 手势滑动
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换
                    isAutoPlay = true;
                    break;
                // Reaching idle after a drag that never settled means the user pulled past an end;
                // with 3 pages, dragging left on page 2 jumps to page 0, and dragging right on
                // page 0 jumps to page 2.
                case 0:// 滑动结束
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (vp.getCurrentItem() == vp.getAdapter().getCount() - 1
                            && !isAutoPlay) {
                        vp.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (vp.getCurrentItem() == 0 && !isAutoPlay) {
                        vp.setCurrentItem(vp.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }
    }

    /**
     * Static handler that holds the banner in a field; on each message it shows the page whose
     * index SlideShowTask stored.
     */
    public static class UpBannerHandler extends Handler {
        private final CustomBanner fgmtBanner;

        public UpBannerHandler(CustomBanner fragmentBanner) {
            this.fgmtBanner = fragmentBanner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (fgmtBanner != null) {
                fgmtBanner.vp.setCurrentItem(fgmtBanner.currentItem);
                super.handleMessage(msg);
            }
        }
    }

    private UpBannerHandler fhandler;

}
