/*
 * Shows two ViewPagers, one of questions and one of answers, that stay on the same page. Each
 * pager's listener passes scroll events to an optional outside listener and moves the other pager
 * to the newly selected page. setDataSource builds both adapters with the same page count from the
 * activity's support FragmentManager. An outside listener can receive a selection once from each
 * pager.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivalix.yzgkj.R;

public class MyHomeWorkView extends LinearLayout {


	private ViewPager questionPager;
	private ViewPager answerPager;
	/**
	 * Optional; it receives events from both pagers, since both sync listeners forward to it.
	 */
	private OnPageChangeListener pageChangeListener;
	private SyncToAnswerPagerListener syncToAnswerPagerListener;
	private SyncToQuestionPagerListener syncToQuestionPagerListener;

	public MyHomeWorkView(Context context) {
		super(context);
		initViews(context);
	}
	
	public MyHomeWorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflator = LayoutInflater.from(context);
		// The layout must contain id_vp1 and id_vp2. Both constructors call this.
		inflator.inflate(R.layout.homework_layout, this, true);
		questionPager = (ViewPager) findViewById(R.id.id_vp1);
		answerPager = (ViewPager) findViewById(R.id.id_vp2);
		syncToAnswerPagerListener = new SyncToAnswerPagerListener();
		syncToQuestionPagerListener = new SyncToQuestionPagerListener();
		
		// The listeners are crossed: a selection in the question pager moves the answer pager, and
		// a selection there moves the question pager back. The second move reaches a page that is
		// already current, so the chain stops.
		questionPager.setOnPageChangeListener(syncToAnswerPagerListener);
		answerPager.setOnPageChangeListener(syncToQuestionPagerListener);
	}
	
	public void setCurrentItem(int item) {
		// The second call finds answerPager already synced, so it does not fire again.
		questionPager.setCurrentItem(item, true);
		answerPager.setCurrentItem(item, true);
	}
	
	public void setOnPageChangeListener(
			OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}
	
	/**
	 * Both adapters get the same pageCount, so page i of questions lines up with page i of
	 * answers.
	 */
	public void setDataSource(int pageCount, FragmentActivity activity) {
		questionPager.setAdapter(createQuestionAdapter(pageCount, activity));
		answerPager.setAdapter(createAnswerAdapter(pageCount, activity));
		// A limit of 50 keeps up to 50 pages on each side of the current one alive in each pager,
		// rather than rebuilding them while swiping.
		questionPager.setOffscreenPageLimit(50);
		answerPager.setOffscreenPageLimit(50);
	}

	private FragmentPagerAdapter createQuestionAdapter(int pageCount, FragmentActivity activity) {
		return new HomeWorkFragmentPagerAdapter(this, activity.getSupportFragmentManager(), pageCount);
	}
	
	private FragmentPagerAdapter createAnswerAdapter(int pageCount, FragmentActivity activity) {
		return new ExerciseFragmentPagerAdapter(this, activity.getSupportFragmentManager(), pageCount);
	}

	/**
	 * 同步滚动第一个列表
	 */
	class SyncToQuestionPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(arg0);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(arg0, arg1, arg2);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(arg0);
			}
			// Triggered by an answer-pager selection; if questionPager is already on arg0, no new
			// selection fires and the sync ends here.
			questionPager.setCurrentItem(arg0, true);
		}
	}

	/**
	 * 同步滚动第二个列表
	 */
	class SyncToAnswerPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(arg0);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(arg0, arg1, arg2);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(arg0);
			}
			// Triggered by a question-pager selection, and it mirrors the question pager's sync
			// above.
			answerPager.setCurrentItem(arg0, true);
		}
	}
}
