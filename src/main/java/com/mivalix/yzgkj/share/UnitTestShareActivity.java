/*
 * Shows the share_activity layout: three share targets that can be toggled on and off, an editable
 * prefilled message and a preview image from storage. onCreate starts ShareSDK, builds a
 * ShareParams for a SharePopup and wires up the views. onClick toggles the selection flags; on
 * send it copies the editor text into that ShareParams and then dispatches to the popup, to
 * shareToWeibo, or to both. Selecting two popup targets defers the second share to onRestart
 * through pauseShare, and ShareSDK callbacks are relayed to handleMessage through UIHandler. The
 * back control is handled by FinishClickListener, not by onClick.
 */
package com.mivalix.yzgkj.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.mivalix.yzgkj.R;

import java.util.HashMap;

public class UnitTestShareActivity extends Activity implements
        Handler.Callback, View.OnClickListener, PlatformActionListener {
    private SharePopup shareHelper;

    private String shareText = "一周过会计";
    /**
     * Computed at field initialisation, with no mount check.
     */
    private String imagePath = Environment.getExternalStorageDirectory()
            + "/AndyDemo/ScreenImage/Screen_1.jpg";
    private String shareTitle = "一周过会计";
    private String shareUrl = "http://www.share-demo.example";
    /**
     * Views and flags without a modifier are package-private, so other classes in this package can
     * read them directly.
     */
    TextView sendButton;
    private TextView backButton;
    EditText contentEdit;
    private ShareParams ps;
    ImageView previewImage;

    LinearLayout sinaLayout;
    LinearLayout qqLayout;
    LinearLayout quanLayout;

    /**
     * Each flag is 0 when unselected and 1 when selected; onClick toggles them and the send case
     * reads them.
     */
    int sinaSelected = 0;
    int qqSelected = 0;
    int quanSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_activity);
        // Must run before SharePopup is created; ShareSDK.stopSDK in onDestroy ends it.
        ShareSDK.initSDK(this);

        shareHelper = new SharePopup(UnitTestShareActivity.this);
        shareHelper.setPlatformActionListener(this);

        ps = new ShareParams();
        ps.setImageUrl(imagePath); // 要分享的图片URL
        ps.setText(shareText);
        ps.setTitle(shareTitle);
        ps.setUrl(shareUrl); // 要点击跳转的链接

        shareHelper.initShareParams(ps);

        contentEdit = (EditText) findViewById(R.id.editText1);
        sendButton = (TextView) findViewById(R.id.text_share_send);
        sendButton.setOnClickListener(this);
        backButton = (TextView) findViewById(R.id.share_activity_tv_back);
        previewImage = (ImageView) findViewById(R.id.imageView1);
        sinaLayout = (LinearLayout) findViewById(R.id.lin_sina);
        qqLayout = (LinearLayout) findViewById(R.id.lin_qq);
        quanLayout = (LinearLayout) findViewById(R.id.lin_quan);
        sinaLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        quanLayout.setOnClickListener(this);
        // Alpha 100 of 255 is the unselected look; selecting a target raises it to 200.
        sinaLayout.getBackground().setAlpha(100);
        qqLayout.getBackground().setAlpha(100);
        quanLayout.getBackground().setAlpha(100);

        SpannableString spannableString = new SpannableString(
                "#一周过会计# 我这里只是打上一些无意义的文字你懂的不是真的要你用这些文字内容你可以自定义点击添加描述。。。");
        // Indices 0 to 7 span the seven characters of the hashtag, both # signs included, and
        // colour them grey; black covers index 7 to the end.
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 滤色器
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 7,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentEdit.setText(spannableString);
        contentEdit.setMovementMethod(LinkMovementMethod.getInstance());
        previewImage.setImageDrawable(Drawable
                .createFromPath(getStoragePath()
                        + "/AndyDemo/ScreenImage/Screen_1.jpg"));
        // The back view is bound last and to its own listener, which is why onClick has no back
        // case.
        backButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * 返回路径
     */
    private String getStoragePath() {
        // Returns the storage root only when mounted; otherwise it returns null, which the
        // concatenation in onCreate renders as the text "null".
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()
                .toString() : null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_sina:
                // Toggle: the first tap gives alpha 200 and flag 1, and the next restores alpha
                // 100 and flag 0; quan and qq repeat the same pattern.
                if (sinaSelected == 0) {
                    sinaLayout.getBackground().setAlpha(200);
                    sinaSelected = 1;
                } else {
                    sinaLayout.getBackground().setAlpha(100);
                    sinaSelected = 0;
                }
                break;
            case R.id.lin_quan:
                if (quanSelected == 0) {
                    quanLayout.getBackground().setAlpha(200);
                    quanSelected = 1;
                } else {
                    quanLayout.getBackground().setAlpha(100);
                    quanSelected = 0;
                }
                break;
            case R.id.lin_qq:
                if (qqSelected == 0) {
                    qqLayout.getBackground().setAlpha(200);
                    qqSelected = 1;
                } else {
                    qqLayout.getBackground().setAlpha(100);
                    qqSelected = 0;
                }
                break;
            case R.id.text_share_send:
                String sendText = contentEdit.getText().toString();
                // ps receives the edited text even when no target is selected.
                ps.setText(sendText);
                if (qqSelected != 1 && quanSelected != 1 && sinaSelected != 1) {
                    // The literal 1 equals Toast.LENGTH_LONG.
                    Toast
                            .makeText(UnitTestShareActivity.this, "请选择分享平台~~~",
                                    1).show();
                } else {
                    // Trace: qq alone gives share(4); quan alone gives share(3); both gives
                    // share(4) now plus pauseShare, so onRestart later sends share(3). Sina is
                    // tested separately, so with sina alone no popup share is made.
                    if (qqSelected == 1 && quanSelected != 1) {
                        shareHelper.share(4, imagePath);
                    } else if (quanSelected == 1 && qqSelected != 1) {
                        shareHelper.share(3, imagePath);
                    } else if (qqSelected == 1 && quanSelected == 1) {
                        shareHelper.share(4, imagePath);
                        pauseShare = true;
                    }
                    if (sinaSelected == 1) {
                        shareToWeibo(imagePath);
                    }

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareHelper != null) {
            shareHelper.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束ShareSDK生命周期
        ShareSDK.stopSDK(this);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // 返回或者退出取消分享触发
        Message msg = new Message();
        // what 0 routes the message to the first case of handleMessage.
        msg.what = 0;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        // 成功
        msg.arg1 = 1;
        // what is never set here, so it stays 0, the same value onCancel uses.
        msg.arg2 = action;
        msg.obj = plat;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // 出错
        Message msg = new Message();
        // what 1 selects the second branch of handleMessage, which is equally empty.
        msg.what = 1;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both branches do nothing and false is returned, so callbacks give no feedback.
        switch (msg.what) {
            case 0:

                break;
            case 1:
                break;
        }
        return false;
    }

    /**
     * Stored for callers of the accessors below; the activity registers itself, not this field, on
     * shareHelper.
     */
    PlatformActionListener platformListener;

    @SuppressWarnings("unused")
    public PlatformActionListener getPlatformActionListener() {
        return platformListener;
    }

    /**
     * 保存一个SNS平台的操作回调的监听。
     *
     * @param platformActionListener 一个SNS平台的操作回调的监听。
     */
    public void setPlatformActionListener(
            PlatformActionListener platformActionListener) {
        this.platformListener = platformActionListener;
    }

    /**
     * Set only when both qq and quan are selected, and cleared once onRestart has issued the
     * deferred share.
     */
    boolean pauseShare = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume, so the dismiss call in onResume comes after this share
        // call.
        if (pauseShare) {
            shareHelper.share(3, imagePath);
            pauseShare = false;
        }
    }

    public void shareToWeibo(String imagepath) {
        OnekeyShare shareDialog = new OnekeyShare();
        // Reads the editor text directly instead of ps, with the platform fixed to SinaWeibo.NAME.
        shareDialog.setText(contentEdit.getText().toString());
        shareDialog.setImagePath(imagepath);
        shareDialog.setPlatform(SinaWeibo.NAME);
        shareDialog.setSilent(true);
        shareDialog.show(this);

        Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        String userId = plat.getDb().getUserId();
        String nickname = plat.getDb().get("nickname");

    }
}
