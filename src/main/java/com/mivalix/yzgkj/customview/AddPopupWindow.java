/*
 * Builds a focusable popup a quarter of the screen wide from the add_popup_dialog layout, and
 * hands its add_task_layout row to a PopupClickListener together with this popup and the activity.
 * showPopupWindow toggles it, showing it under an anchor view when hidden and dismissing it when
 * shown.
 */
package com.mivalix.yzgkj.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivalix.yzgkj.R;

public class AddPopupWindow extends PopupWindow {


	private View contentView;
	
	
	public AddPopupWindow(Activity activity) {
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.add_popup_dialog, null);
		
		// 获取弹返回当前默认显示器的高度。
		int h = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 获取弹返回当前默认显示器的宽度。
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();

	
		// 设置外部视图
		this.setContentView(contentView);
		// 设置宽度
		this.setWidth(w / 4);
		// 设置高度
		this.setHeight(LayoutParams.WRAP_CONTENT);

		// 设置可获取焦点
		this.setFocusable(true);

		// 设置触摸消失
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();

		// The literal is zero, so the background is a fully transparent color drawable.
		ColorDrawable dw = new ColorDrawable(0000000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		
		//设置动画效果
		this.setAnimationStyle(R.style.AnimationPreview);

		LinearLayout add_task_layout = (LinearLayout) contentView.findViewById(R.id.add_task_layout);

		add_task_layout.setOnClickListener(new PopupClickListener(this,activity));


	}


	/**
	 * 将this弹出窗口显示在下拉符某个按钮的下方
	 *
	 * @param view
	 */
	public void showPopupWindow(View view) {
		if (!isShowing()) {
			// The x offset is half the anchor's declared layout width, e.g. 200 gives 100 px;
			// MATCH_PARENT or WRAP_CONTENT widths are negative and give 0 or -1. The y offset is a
			// fixed 18 px.
			this.showAsDropDown(view, view.getLayoutParams().width / 2, 18);

		} else {
			this.dismiss();
		}
	}
	

}
