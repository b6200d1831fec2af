/*
 * Full-screen picture pager. It reads "picUrls", "position" and "type" from the launching Intent,
 * makes one ImageViewFragment per URL with the same type, and gives them to a
 * MyFragmentStatePagerAdapter. When there is more than one picture, a row of dot indicators is
 * added, and page changes keep the current page's dot highlighted. The activity is pushed onto
 * ActivityManager's stack in onCreate and popped in onDestroy.
 */
package com.dradeno.yygk.app.delegate.views.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.dradeno.yygk.app.delegate.R;
import com.e6gps.common.utils.views.ActivityManager;
import com.e6gps.common.utils.views.image.MyFragmentStatePagerAdapter;

import java.util.ArrayList;

@SuppressLint("NewApi") public class ViewPagerActivity extends FragmentActivity {
	private RadioButton back;

	private ViewPager viewpager;

	private ArrayList<String> picList;

	private LinearLayout lay_view_group;

	private ImageView[] imgViews;

	private Activity activity;

	private int position = 0;

	private int type;// 1：动态图片；2：普通图片

	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager);
		activity = this;
		ActivityManager.getScreenManager().pushActivity(activity);
		back = (RadioButton) findViewById(R.id.back);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		lay_view_group = (LinearLayout) findViewById(R.id.lay_view_group);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button goes through the normal back handling instead of finishing the
				// activity directly.
				activity.onBackPressed();
			}
		});
		init();
	}

	/**
	 * Because super is not called, nothing, including the pager fragments' state, is written to
	 * outState; a recreated activity rebuilds its pages from the Intent in init.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	public void init() {
		picList = getIntent().getStringArrayListExtra("picUrls");
		position = getIntent().getIntExtra("position", 0);
		type = getIntent().getIntExtra("type", 0);

		// With no "picUrls" extra, no pages, dots or adapter are created and the pager stays
		// empty.
		if (picList != null) {
			for (String imgUrl : picList) {
				Fragment imageViewFragment = new ImageViewFragment();
				Bundle bundle = new Bundle();
				bundle.putString("picUrl", imgUrl);
				bundle.putInt("type", type);
				imageViewFragment.setArguments(bundle);
				fragmentsList.add(imageViewFragment);
			}
			// The array is sized for every page, but it is filled only when there are two or more
			// pages; with one page its only slot stays null, and the length check in
			// onPageSelected keeps it from being used.
			imgViews = new ImageView[fragmentsList.size()];
			LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so these margins are 5 px, not dp.
			layParam.setMargins(5, 5, 5, 5);
			if (fragmentsList.size() > 1) {
				for (int i = 0; i < fragmentsList.size(); i++) {
					ImageView imageView = new ImageView(this);
					imageView.setLayoutParams(layParam);
					imgViews[i] = imageView;
					if (i == 0) {
						imageView.setImageResource(R.drawable.ad_dot_now);
					} else {
						imageView.setImageResource(R.drawable.ad_dot);
					}
					lay_view_group.addView(imageView);
				}
			}
			MyFragmentStatePagerAdapter pagerAdapter = new MyFragmentStatePagerAdapter(
					getSupportFragmentManager(), fragmentsList);
			viewpager.setAdapter(pagerAdapter);
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int currentPostion) {
					if (imgViews.length > 1) {
						// Each dot is first set as current and then reset unless it matches the
						// page; for example, with 3 pages and page 1 selected, only dot 1 ends up
						// as ad_dot_now.
						for (int i = 0; i < imgViews.length; i++) {
							imgViews[i]
									.setImageResource(R.drawable.ad_dot_now);
							if (currentPostion != i) {
								imgViews[i].setImageResource(R.drawable.ad_dot);
							}
						}
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			// Opens on the page given by the Intent's "position" extra, or page 0 if it is
			// missing.
			viewpager.setCurrentItem(position);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getScreenManager().popActivity(activity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity is finished directly, and the key event is still passed on to super
			// afterwards.
			activity.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
