/*
 * Runs the download screen. Two fragments, one listing downloads in progress and one listing
 * finished downloads, share one container and are switched by hiding one and showing the other. A
 * custom action bar switches an edit mode on and off. Whether editing is active is held both in
 * editMode and in the text of the right-hand button. Leaving edit mode through the right-hand
 * button hides the visible fragment's edit buttons and posts that fragment's delete event on the
 * bus. The activity registers with the bus in initViews and unregisters in onDestroy.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.DeleteFinishedEvent;
import com.mivalix.yzgkj.bus.model.DeleteDownloadingEvent;
import com.mivalix.yzgkj.customview.AddPopupWindow;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.List;

public class DownloadVideoActivity extends FragmentActivity implements View.OnClickListener {
    private TextView backText, selectText, moreText, titleText;
    private LinearLayout leftLoadingLayout, rightLoadFinishLayout;
    private TextView loadingText, loadFinishText;
    private View leftSelector, rightSelector;
    private Typeface iconTypeface;
    /**
     * True in normal mode, where back closes the page. Entering edit mode sets it false, and the
     * back button or resetEditState sets it true again.
     */
    boolean editMode = true;
    private DownloadingFragment loadingFragment;
    private DownloadFinishFragment loadFinishFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every click, because a committed transaction cannot be reused.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);
        StatConfig.setAutoExceptionCaught(true);
        StatService.trackCustomEvent(this, "onCreate", "");
        initViews();
        setupFragments();
    }

    /**
     * Both fragments are added to the same container once and kept alive, so switching tabs only
     * toggles their visibility and never recreates them. The finished list starts hidden.
     */
    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        loadingFragment = new DownloadingFragment();
        loadFinishFragment = new DownloadFinishFragment();
        transaction.add(R.id.load_fragment, loadingFragment);
        transaction.add(R.id.load_fragment, loadFinishFragment);
        transaction.hide(loadFinishFragment);
        transaction.show(loadingFragment);
        transaction.commit();
    }
/**
 * onClick compares this button's text with the edit label to choose between entering and leaving
 * edit mode. Any other text set here makes the next tap leave edit mode.
 */
public void setFunctionText(String text){
    moreText.setText(text);
}
    private void initViews() {
        BusProvider.getInstance().register(this);
        leftLoadingLayout = (LinearLayout) findViewById(R.id.ll_left_loading);
        rightLoadFinishLayout = (LinearLayout) findViewById(R.id.ll_right_load_finish);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        loadFinishText = (TextView) findViewById(R.id.tv_load_finish);
        leftSelector = findViewById(R.id.selector_left);
        rightSelector = findViewById(R.id.selector_right);
        ActionBar actionBar = getActionBar();
        // The theme must provide a platform action bar, because getActionBar's result is used
        // without a null check. Showing only the custom view replaces the default title and home
        // icon.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.custom_toolbar_title);
        backText = (TextView) actionBar.getCustomView().findViewById(R.id.tv_back);
        titleText = (TextView) actionBar.getCustomView().findViewById(R.id.tv_title);
        moreText = (TextView) actionBar.getCustomView().findViewById(R.id.tv_more);
        selectText = (TextView) actionBar.getCustomView().findViewById(R.id.tv_select);
        moreText.setText(getString(R.string.download_video_edit_text));
        // Back and select show icon glyphs from this font, so their text must be set again with
        // the same typeface whenever it changes.
        iconTypeface = Typeface.createFromAsset(getAssets(), "ux_1452480808_9663575/iconfont.ttf");
        backText.setTypeface(iconTypeface);
        selectText.setTypeface(iconTypeface);
        backText.setOnClickListener(this);
        titleText.setText(getString(R.string.setting_title_my_download));
        selectText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        leftLoadingLayout.setOnClickListener(this);
        rightLoadFinishLayout.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.ll_left_loading:
                //正在下载
                loadingText.setTextColor(getResources().getColor(R.color.avatar_border_color));
                loadFinishText.setTextColor(Color.parseColor("#999999"));
                leftSelector.setBackgroundColor(getResources().getColor(R.color.avatar_border_color));
                rightSelector.setBackgroundColor(Color.parseColor("#FFFFFF"));
                transaction.hide(loadFinishFragment);
                transaction.show(loadingFragment);
                break;
            case R.id.ll_right_load_finish:
                //下载完成
                loadingText.setTextColor(Color.parseColor("#999999"));
                loadFinishText.setTextColor(getResources().getColor(R.color.avatar_border_color));
                rightSelector.setBackgroundColor(getResources().getColor(R.color.avatar_border_color));
                leftSelector.setBackgroundColor(Color.parseColor("#FFFFFF"));
                transaction.hide(loadingFragment);
                transaction.show(loadFinishFragment);
                break;
            case R.id.tv_back:
                // Outside edit mode, back closes the page. Inside edit mode, this path only
                // restores the toolbar; it leaves the fragments' edit buttons and the bus
                // untouched.
                if (editMode) {
                    //关闭页面
                    finish();
                } else {
                    //退出编辑
                    moreText.setText(getResources().getString(R.string.download_video_edit_text));
                    backText.setText(getString(R.string.custom_toolbar_back_icon));
                    backText.setTypeface(iconTypeface);
                    editMode = true;
                    selectText.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.tv_select:
                // The popup is anchored to the title view.
                new AddPopupWindow(DownloadVideoActivity.this).showPopupWindow(titleText);
                break;
            case R.id.tv_more:
                // Showing the edit label means editing is off, so a tap starts editing. Any other
                // text, such as the finish label, leads to resetEditState.
                if (moreText.getText().equals(getResources().getString(R.string.download_video_edit_text))) {
                    selectText.setVisibility(View.VISIBLE);
                    editMode = false;
                    backText.setText(getString(R.string.custom_toolbar_close));
                    backText.setTypeface(iconTypeface);
                    moreText.setText(getResources().getText(R.string.download_video_edit_finish));
                    // Only the fragment currently on screen gets its edit buttons shown.
                    if (getVisibleFragment().equals(loadingFragment)){
                        loadingFragment.showEditVideoButton();
                    }else if(getVisibleFragment().equals(loadFinishFragment)){
                        loadFinishFragment.showEditVideoButton();
                    }
                } else {
                    resetEditState();
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Scans the manager's fragments and returns the first non-null visible one, or null if none is
     * visible. Only one tab fragment is shown at a time, so this finds the current tab.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = DownloadVideoActivity.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * Restores the normal toolbar, then acts only on the visible fragment. It hides that
     * fragment's edit buttons and posts the delete event for its list: DeleteDownloadingEvent for
     * the downloading list, DeleteFinishedEvent for the finished one.
     */
    private void resetEditState() {
        moreText.setText(getResources().getString(R.string.download_video_edit_text));
        backText.setText(getString(R.string.custom_toolbar_back_icon));
        backText.setTypeface(iconTypeface);
        editMode = true;
        selectText.setVisibility(View.INVISIBLE);
        if(getVisibleFragment() instanceof DownloadingFragment) {
            loadingFragment.hideEditVideoButton();
            BusProvider.getInstance().post(new DeleteDownloadingEvent());
        }else if(getVisibleFragment() instanceof DownloadFinishFragment){
            loadFinishFragment.hideEditVideoButton();
            BusProvider.getInstance().post(new DeleteFinishedEvent());
        }
    }
}
