/*
 * Reacts to a page change in HomePageFragment's horizontal selector. It saves the selected id as
 * "last_selected", refreshes the list content, the wave and the percentage text, then puts the
 * list back into its container with a 200 ms slide. flag 0 slides in from the right (screen width
 * to 0), flag 1 from the left.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mivalix.yzgkj.customview.MyHorionalView;
import com.mivalix.yzgkj.util.NetworkUtils;

// 设置页码
class ProgressPageListener implements MyHorionalView.OnPageSelectListener {
	final HomePageFragment owner;

	ProgressPageListener(HomePageFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onPageSelect(int testPaperId, int flag) {
		// 页面切换动画
		Animation translateAnimation = null;
		switch (flag) {
		case 0:
			translateAnimation = new TranslateAnimation(
					NetworkUtils.getScreenWH(owner.context)[0], 0, 0, 0);
			break;
		case 1:
			translateAnimation = new TranslateAnimation(
					-NetworkUtils.getScreenWH(owner.context)[0], 0, 0, 0);
			break;
		}

		// 当前位置存起来
		owner.prefs.saveInt("last_selected", testPaperId);

		// 处理ListView里面的内容
		owner.updateContent(testPaperId);

		// 修改当前进度
		owner.currentPage = testPaperId;
		// Progress is looked up by id modulo 10 (id 23 uses slot 3) and divided by 100 for the
		// wave, e.g. 75 becomes 0.75.
		float currentProgress = (float) owner.getProgress(owner.currentPage % 10) / 100;
		owner.updateAnimations(owner.waveAnimator, currentProgress);

		// 修改进度文字
		owner.progressText.setText(owner.getProgress(owner.currentPage % 10)
				+ "%");

		// 设置动画
		translateAnimation.setDuration(200);
		owner.container.removeAllViews();
		owner.listView.startAnimation(translateAnimation);
		owner.container.addView(owner.listView);
	}

}
