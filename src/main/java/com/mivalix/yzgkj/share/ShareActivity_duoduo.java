/*
 * Shows a preview image from external storage and three image buttons, each of which sends the
 * same prepared content to one share target through a SharePopup. onCreate runs initViews,
 * bindListeners and initShareContent in that order, because the listeners need the views that were
 * found and the content step fills shareImage. Each tap passes a fixed target code and imagePath
 * to shareHelper. ShareSDK results come back to handleMessage through UIHandler.
 */
package com.mivalix.yzgkj.share;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;

import com.mivalix.yzgkj.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

public class ShareActivity_duoduo extends Activity implements Handler.Callback, View.OnClickListener,
        PlatformActionListener{
    private Button backButton;
    private RoundedImageView shareImage;
    private ImageView qzoneImage;
    private ImageView quanImage;
    private ImageView sinaImage;
    private String shareText = "#一周过会计# 听说分享到下面三个平台后会计考试必过，我的脑袋是怀疑的，我的手却是背叛的。";
    private String imagePath;
    private String shareTitle = "一周过会计";
    private String shareUrl = "http://www.share-demo.example";
    private SharePopup shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_duoduo);
        this.initViews();
        this.bindListeners();
        this.initShareContent();
    }
    /**
     * 恢复Activity时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shareHelper != null){
            // The null check guards the case where shareHelper was never created.
            shareHelper.dismiss();
        }
    }
    private void initViews() {
        backButton = (Button) findViewById(R.id.share_activity_btn_back);
        shareImage = (RoundedImageView) findViewById(R.id.share_activity_iv_share);
        sinaImage = (ImageView) findViewById(R.id.share_activity_iv_sina);
        quanImage = (ImageView) findViewById(R.id.share_activity_iv_quan);
        qzoneImage = (ImageView) findViewById(R.id.share_activity_iv_qzone);
        // Called from onCreate on the main thread, so runOnUiThread runs the runnable immediately,
        // before bindListeners.
        this.runOnUiThread(new ViewInitRunnable(ShareActivity_duoduo.this));
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        sinaImage.setOnClickListener(this);
        qzoneImage.setOnClickListener(this);
        quanImage.setOnClickListener(this);
    }

    private void initShareContent() {
        // If storage is not mounted, getStoragePath returns null and the concatenation yields a
        // path beginning with "null".
        imagePath = getStoragePath() + "/AndyDemo/ScreenImage/Screen_1.jpg";
        shareImage.setImageDrawable(Drawable.createFromPath(imagePath));

        // Built once and never edited afterwards, so every target receives this fixed text, title,
        // link and image.
        ShareParams sp = new ShareParams();
        sp.setImageUrl(imagePath);  // 要分享的图片URL  
        sp.setText(shareText);
        sp.setTitle(shareTitle);
        sp.setUrl(shareUrl);

        shareHelper = new SharePopup(ShareActivity_duoduo.this);
        shareHelper.setPlatformActionListener(this);
        shareHelper.initShareParams(sp);
    }

    /**
     * 返回路径
     */
    private String getStoragePath() {
        // Returns the external storage root as text only when the state is MEDIA_MOUNTED, and null
        // otherwise.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().toString()
                : null;
    }

    @Override
    public void onClick(View v) {
        // Codes: sina 2, qzone 4, quan 3. shareImage is also bound to this listener but has no
        // case, so its taps fall to default and do nothing.
        switch (v.getId()) {
            case R.id.share_activity_btn_back:
                ShareActivity_duoduo.this.finish();
                break;
            case R.id.share_activity_iv_sina:
                shareHelper.share(2, imagePath);
                break;
            case R.id.share_activity_iv_qzone:
                shareHelper.share(4, imagePath);
                break;
            case R.id.share_activity_iv_quan:
                shareHelper.share(3, imagePath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // arg1 of 1 marks success while what stays 0, the same value onCancel sets.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Both cases are empty and false is returned, so share results give no visible feedback.
        switch(message.what) {
            case 0:
                break;
            case 1:
                break;
        }
        return false;
    }
}
