/*
 * Lets the user pick any of three share targets, edit a prefilled message and send it with a
 * preview image read from external storage. onCreate starts ShareSDK, builds one ShareParams and
 * hands it to a SharePopup, then wires up the views. onClick toggles a flag for each target; on
 * send it copies the edited text into that ShareParams and dispatches to the popup, to
 * shareToWeibo, or to both. When two popup targets are chosen, the second share is deferred
 * through pauseShare to onRestart. ShareSDK callbacks are posted back to handleMessage through
 * UIHandler.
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

public class ShareActivity extends Activity implements Handler.Callback,
		View.OnClickListener,PlatformActionListener{
	private SharePopup shareHelper;

	private String shareText = "一周过会计";
	/**
	 * Built once at field initialisation, without the mount check that getStoragePath applies to
	 * the preview path.
	 */
	private String imagePath = Environment.getExternalStorageDirectory()
			+ "/AndyDemo/ScreenImage/Screen_1.jpg";
	private String shareTitle = "一周过会计";
	private String shareUrl = "http://www.share-demo.example";
	private TextView sendButton;
	private TextView backButton;
	private EditText contentEdit;
	private ShareParams ps;
	private ImageView previewImage;
	private LinearLayout sinaLayout;
	private LinearLayout qqLayout;
	private LinearLayout quanLayout;
	/**
	 * Each flag holds 0 or 1; onClick flips it, and the send case reads all three.
	 */
	int sinaSelected = 0;//表示未选中状态
	int qqSelected = 0;
	int quanSelected = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_activity);
		// Started before SharePopup is built and stopped in onDestroy, so these two calls bracket
		// the activity's use of ShareSDK.
		ShareSDK.initSDK(this);
//		获取参数设置共享内容
		shareHelper = new SharePopup(ShareActivity.this);
		shareHelper.setPlatformActionListener(this);
		ps = new ShareParams();
		ps.setImageUrl(imagePath);  // 要分享的图片URL  
		ps.setText(shareText);
		ps.setTitle(shareTitle);
		ps.setUrl(shareUrl);        // 要点击跳转的链接  

		// This same ps object is edited again through setText in the send case of onClick.
		shareHelper.initShareParams(ps);
//		实例化得到各控件
		contentEdit = (EditText) findViewById(R.id.editText1);
		sendButton = (TextView)findViewById(R.id.text_share_send);
		sendButton.setOnClickListener(this);
		backButton = (TextView)findViewById(R.id.share_activity_tv_back);
		backButton.setOnClickListener(this);
		previewImage = (ImageView) findViewById(R.id.imageView1);
		sinaLayout = (LinearLayout) findViewById(R.id.lin_sina);
		qqLayout = (LinearLayout) findViewById(R.id.lin_qq);
		quanLayout = (LinearLayout) findViewById(R.id.lin_quan);
		sinaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		quanLayout.setOnClickListener(this);
		// Alpha 100 of 255 is the unselected look; onClick raises it to 200 when a target is
		// selected.
		sinaLayout.getBackground().setAlpha(100);
		qqLayout.getBackground().setAlpha(100);
		quanLayout.getBackground().setAlpha(100);

		SpannableString spannableString = new SpannableString(
					"#一周过会计# 我这里只是打上一些无意义的文字你懂的不是真的要你用这些文字内容你可以自定义点击添加描述。。。");
		// Offset 7 covers exactly the seven characters of the leading hashtag, both # signs
		// included, so the hashtag shows grey and the rest black.
		spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 7,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 滤色器

		spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 7,
				spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentEdit.setText(spannableString);
		contentEdit.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击
//		设置预览图片
		previewImage.setImageDrawable(Drawable
				.createFromPath(getStoragePath()
						+ "/AndyDemo/ScreenImage/Screen_1.jpg"));
	}

	/** 返回路径 */
	private String getStoragePath() {
		// The ternary's type is Object, so String.valueOf returns the directory path when storage
		// is mounted and the text "null" otherwise, which then prefixes the preview path.
		return String.valueOf(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()
				: null);
	}
//	三个item分享的具体操作
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_activity_tv_back:
				ShareActivity.this.finish();
				break;
			case R.id.lin_sina:
				// Each target toggles: the first tap sets alpha 200 and flag 1, and the next tap
				// restores alpha 100 and flag 0.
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
				ps.setText(sendText);
				// With no flag set, only a toast is shown and nothing is shared, though ps has
				// already taken the new text.
				if (qqSelected != 1 && quanSelected != 1 && sinaSelected != 1) {
					Toast.makeText(ShareActivity.this, "请选择分享平台~~~",
							Toast.LENGTH_SHORT).show();
				} else {
					// Example: qq alone gives share(4); quan alone gives share(3); both gives
					// share(4) now and sets pauseShare, so onRestart issues share(3) later. Sina
					// is checked on its own, so it can be added to any of these or sent alone.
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
		if(shareHelper != null){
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
		// Cancel and error are told apart by what values 0 and 1; handleMessage receives them
		// later through UIHandler.
		Message msg = new Message();
		msg.what = 0;
   		com.mob.tools.utils.UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform plat, int action,
						   HashMap<String, Object> res) {
		Message msg = new Message();
		// Only arg1, arg2 and obj are set, so what keeps its default of 0 when the message reaches
		// handleMessage.
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		com.mob.tools.utils.UIHandler.sendMessage(msg, ShareActivity.this);

	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Message msg = new Message();
		msg.what = 1;
		com.mob.tools.utils.UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Both branches are empty and false is returned, so no message produces any UI response.
		switch (msg.what) {
			case 0:

				break;
			case 1:

				break;
		}
		return false;
	}

	/**
	 * Kept for callers of the getter and setter; the activity registers itself, not this field, on
	 * shareHelper.
	 */
	private PlatformActionListener platformListener;

	@SuppressWarnings("unused")
	public PlatformActionListener getPlatformActionListener() {
		return platformListener;
	}

	/**
	 * 保存一个SNS平台的操作回调的监听。
	 *
	 * @param platformActionListener
	 *            一个SNS平台的操作回调的监听。
	 */
	public void setPlatformActionListener(
			PlatformActionListener platformActionListener) {
		this.platformListener = platformActionListener;
	}
	boolean pauseShare = false;
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onResume, so the dismiss call in onResume follows this deferred
		// share.
		if (pauseShare) {
			shareHelper.share(3, imagePath);
			pauseShare = false;
		}
	}

	public void shareToWeibo(String imagepath) {
		OnekeyShare shareDialog = new OnekeyShare();
		shareDialog.setText(contentEdit.getText().toString());
		shareDialog.setImagePath(imagepath);
		shareDialog.setPlatform(SinaWeibo.NAME);
		// Uses the editor text directly rather than ps, with the platform fixed to SinaWeibo.NAME.
		shareDialog.setSilent(true);
		shareDialog.show(this);

		Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		String userId = plat.getDb().getUserId();
		String nickname = plat.getDb().get("nickname");

	}
}
