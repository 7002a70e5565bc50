/*
 * Shows a four-page swipeable intro. Each page is inflated from the same item layout with its own
 * picture and added to a list in order. The inner adapter serves those same views to the pager.
 * Only the last page reacts to a tap: it opens the home page and closes this screen. Coming back
 * to this screen after it was stopped also closes it.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.SdViewPager;

import java.util.ArrayList;

/**
 * 用户引导页
 *
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.segment_user_guider);
		ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
		ArrayList<View> mList = new ArrayList<View>();
		// Index i picks the picture, so page order follows i from 0 to 3, and only index 3 gets a
		// click listener.
		for (int i = 0; i < 4; i++) {
			View item = LayoutInflater.from(this.getBaseContext())
					.inflate(R.layout.segment_guide_item, null, false);
			switch (i) {
			case 0:
				((ImageView) item.findViewById(R.id.imageView1)).setImageResource(R.drawable.flash1);
				break;
			case 1:
				((ImageView) item.findViewById(R.id.imageView1)).setImageResource(R.drawable.flash2);
				break;
			case 2:
				((ImageView) item.findViewById(R.id.imageView1)).setImageResource(R.drawable.flash3);
				break;
			case 3:
				((ImageView) item.findViewById(R.id.imageView1)).setImageResource(R.drawable.flash4);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The target is named by package and class strings, not a class reference,
						// so a renamed home page class would not be caught at compile time.
						intent.setClassName("com.mivalix.yzgkj", "com.mivalix.yzgkj.ui.homepage.HomePageActivity");
						startActivity(intent);
						GuideActivity.this.finish();
						// Called right after finish so that the slide animation replaces the
						// default exit transition.
						overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			default:
				break;
			}
			mList.add(item);
		}
		mViewPager.setAdapter(new SdPagerAdapter(mList));
	}

	/**
	 * 重新回到引导页时直接关闭
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		this.finish();
	}

	class SdPagerAdapter extends PagerAdapter {

		private ArrayList<View> mList;

		public SdPagerAdapter(ArrayList<View> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The identity check works because instantiateItem returns the page view itself as the
			// key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final View ret = mList.get(position);
			((SdViewPager) container).addView(ret, 0);
			return ret;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}
	}
}
