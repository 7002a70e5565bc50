/*
 * Builds a paged scroller from six fixed background images. initPages inflates one page layout per
 * image, wraps each in its own LinearLayout and adds it to the DefinedScrollView, then registers a
 * PageChangeListener. onCreate must find btn and imgRoll before initPages runs. Afterwards it
 * wires ButtonClickListener and RollClickListener and disables btn.
 */
package com.mivalix.yzgkj.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivalix.yzgkj.R;

/**
 * 一大波咨询
 */
public class ActConsultView extends Activity {
    DefinedScrollView scrollView;

    private LinearLayout pageLayout;
    private LinearLayout.LayoutParams pageLayoutParams;
    private LayoutInflater inflater;
    private int pageCount = 0;

    /**
     * Static fields hold the views of the most recently created instance and can be reached
     * without a reference to this activity.
     */
    public static Button btn;
    public static ImageView imgRoll;
    protected static final int[] consultImages = {R.drawable.consult_one,
            R.drawable.consult_two, R.drawable.consult_three,
            R.drawable.consult_four, R.drawable.consult_five,
            R.drawable.consult_six};

    /**
     * 初始化页面
     */
    private void initPages() {
        scrollView = (DefinedScrollView) findViewById(R.id.definedview);
        // The page count follows consultImages, so adding a drawable there adds a page.
        pageCount = consultImages.length;
        for (int i = 0; i < pageCount; i++) {
            // 每个页面的Layout设置
            pageLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.consult_scroll_car_first, null);
            // Every page inflates the same layout and differs only in the background set on its
            // page view.
            view.findViewById(R.id.page).setBackgroundResource(consultImages[i]);
            pageLayout = new LinearLayout(this);
            pageLayout.addView(view, pageLayoutParams);

            // 把每个页面添加到View中
            scrollView.addView(pageLayout);
        }
        // 当页面滑动发生改变时的事件监听器
        scrollView.setPageListener(new PageChangeListener(this));
    }

    /**
     * 页面滑动发生变化时调用，目前不做处理
     */
    final void onPageChanged(int curPageIndex) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_scroll_car);

        btn = (Button) findViewById(R.id.btn);
        imgRoll = (ImageView) findViewById(R.id.img_roll);
        // 初始化页面
        initPages();

        btn.setOnClickListener(new ButtonClickListener(this));
        // btn starts disabled; nothing in this class enables it again.
        btn.setEnabled(false);
        imgRoll.setOnClickListener(new RollClickListener(this));

    }
}
