/*
 * Runs the main screen, which has three tabs: home, live room and personal settings. Each tab is a
 * fragment added once to one container and switched by show and hide, and the tab icons and text
 * colours are repainted to mark the chosen tab. The activity also subscribes on the Otto bus to
 * push messages. A push whose custom_content token matches a fixed string opens a dialog about the
 * account being signed in on another device. logout clears the stored session, posts a LogoutEvent
 * and opens the login screen. Two back presses within a timeout end the process.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.LogoutEvent;
import com.mivalix.yzgkj.bus.model.HomeNewIntentEvent;
import com.mivalix.yzgkj.bus.model.PushMessage;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.Constant;

import api.AccountApi;
import api.NetException;
import app.session.CommonUtil;
import app.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import ui.WeiXueXiLoginActivity;

public class HomePageActivity extends FragmentActivity implements View.OnClickListener {
	private TextView myTabText, indexTabText, directTabText;
	private ImageView myTabImage, indexTabImage, directTabImage;
	private LinearLayout personalTabLayout, directTabLayout, indexTabLayout;
	private PersonalSettingFragment personalFragment;
	private DirectRoomFragment directFragment;
	private HomePageFragment indexFragment;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	/**
	 * Set in onCreate to the newest instance, so other code can reach the running activity through
	 * it.
	 */
	public static HomePageActivity context;
	RelativeLayout tipOneLayout, tipTwoLayout;
	me.drakeet.materialdialog.MaterialDialog dialog;
	/**
	 * showKickedOutDialog sets this false each time it shows the dialog. logout sets it true just
	 * before dismissing the dialog.
	 */
	boolean kickDialogShowing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Each app version gets its own key, and it is cleared whenever home opens. For example,
		// version code 12 writes has_first_time_12 as false.
		AppPreferences.getInstance(context).saveBoolean("has_first_time_" + getVersionCode(), false);
		setContentView(R.layout.activity_home_page);
		BusProvider.getInstance().register(this);
		initViews();
		setupFragments();
		// The flag defaults to true when absent, so the tip overlays show until something stores
		// false under has_home_tip.
		if (!AppPreferences.getInstance(this).getBoolean("has_home_tip", true)) {
			tipOneLayout.setVisibility(View.GONE);
			tipTwoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns 0 if the package lookup fails, which makes the first-time key has_first_time_0.
	 */
	private int getVersionCode() {
		PackageManager pm = getPackageManager(); //包管理者
		int versionCode = 0;
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode; //版本号
			Log.d("HomePageActivity", versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Builds the dialog once and reuses it, so later kicks only show it again. Tapping outside
	 * does not cancel it, so the user must pick exit or log in again.
	 */
	private void showKickedOutDialog() {
		kickDialogShowing = false;

		if (dialog == null) {
			dialog = new me.drakeet.materialdialog.MaterialDialog(this);
			dialog.setTitle("通知").setOnDismissListener(new PopupDismissListener(this))
					.setMessage("您的账号在另一台设备中登录，如非本人操作，可能密码已泄露，请尽快修改密码")
					.setPositiveButton("退出", new ClickRefreshListener(this))
					.setNegativeButton("重新登录", new ClickDismissListener(this))
					.setCanceledOnTouchOutside(false)
					.show();
		} else {
			dialog.show();
		}
	}

	/**
	 * Logs in again with the stored phone number and password, and LoginCallback handles the
	 * reply. Only the no-network NetException reaches the user, as a toast; other NetException
	 * codes and all other exceptions are only printed.
	 */
	final void loginWithSavedAccount() {
		try {
			AccountApi.mobileLogin(context, UserSession.getPhoneNum(context), UserSession.getPwd(context),
					new LoginCallback(this));
		} catch (NetException e) {
			if (e.exception == NetException.NETEXCEPTION_NONET) {
				CommonUtil.commonToast(context, "网络未连接");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertUser(JSONObject jsonObject) {
		new InsertUserAction(this, jsonObject).action(this);
	}

	/**
	 * Must run only after showKickedOutDialog has created the dialog, because dismiss is called on
	 * it without a null check.
	 */
	final void logout() {
		kickDialogShowing = true; // the dismiss that follows logs out no second time
		dialog.dismiss();
		UserSession.signOut(context);
		UserSession.saveWxUserId(context, "");
		UserSession.removeWxUserId(context);
		UserSession.removeNickName(context);
		UserSession.removeToken(context);
		UserSession.saveLoginStatus(context, false);
		UserSession.removeUserId(context);

		// Posted after every session field is cleared, so subscribers see the signed-out state.
		BusProvider.getInstance().post(new LogoutEvent());

		Intent intent = new Intent(HomePageActivity.this, WeiXueXiLoginActivity.class);
		intent.putExtra("app", this.getResources().getString(R.string.app_name_yzgkj));
		startActivity(intent);
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Overloads Activity.finish rather than overriding it. Otto calls it for each posted
	 * PushMessage while the activity is registered. A malformed payload, or a missing
	 * custom_content or token, throws JSONException, which is printed and otherwise ignored.
	 */
	@com.squareup.otto.Subscribe
	public void finish(PushMessage pushMessage) {
		String content = pushMessage.getPushMessage();
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONObject object = jsonObject.getJSONObject("custom_content");
			String token = object.getString("token");
			if ("登录失效".equals(token)) {
				showKickedOutDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The home fragment starts visible, which matches the tab styling set in initViews.
	 */
	private void setupFragments() {
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		indexFragment = new HomePageFragment();
		personalFragment = new PersonalSettingFragment();
		directFragment = new DirectRoomFragment();
		transaction.add(R.id.frameLayout, indexFragment);
		transaction.add(R.id.frameLayout, personalFragment);
		transaction.add(R.id.frameLayout, directFragment);
		transaction.hide(directFragment);
		transaction.hide(personalFragment);
		transaction.show(indexFragment);
		transaction.commit();
	}

	private void initViews() {
		indexTabLayout = (LinearLayout) findViewById(R.id.ll_index);
		personalTabLayout = (LinearLayout) findViewById(R.id.ll_personal_setting);
		directTabLayout = (LinearLayout) findViewById(R.id.ll_direct_room);
		indexTabLayout.setOnClickListener(this);
		personalTabLayout.setOnClickListener(this);
		directTabLayout.setOnClickListener(this);
		tipOneLayout = (RelativeLayout) findViewById(R.id.include_tip_one);
		tipTwoLayout = (RelativeLayout) findViewById(R.id.include_tip_two);
		tipOneLayout.setOnClickListener(new ShowTipListener(this));
		tipTwoLayout.setOnClickListener(new HideTipListener(this));
		indexTabImage = (ImageView) findViewById(R.id.index_tab_image);
		indexTabText = (TextView) findViewById(R.id.index_tab_text);
		myTabImage = (ImageView) findViewById(R.id.my_tab_image);
		myTabText = (TextView) findViewById(R.id.my_tab_text);
		directTabImage = (ImageView) findViewById(R.id.direct_tab_image);
		directTabText = (TextView) findViewById(R.id.direct_tab_text);

		// The starting tab colours mark home as selected, matching the fragment setupFragments
		// shows.
		indexTabImage.setImageResource(R.drawable.first_f_home_page_dg);
		indexTabText.setTextColor(getResources().getColor(R.color.tab_text_color));
		directTabImage.setImageResource(R.drawable.first_tab_direct_un_checked);
		directTabText.setTextColor(getResources().getColor(R.color.download_gray_text_color));
		myTabImage.setImageResource(R.drawable.first_f_my_account);
		myTabText.setTextColor(getResources().getColor(R.color.download_gray_text_color));
	}

	@Override
	public void onClick(View v) {
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// Each tab case shows its own fragment, hides the other two, and repaints all three tab
		// icons and labels so exactly one looks selected.
		switch (v.getId()) {
			case R.id.ll_personal_setting:
				transaction.show(personalFragment);
				transaction.hide(indexFragment);
				transaction.hide(directFragment);

				myTabImage.setImageResource(R.drawable.first_f_my_account_dg);
				myTabText.setTextColor(getResources().getColor(R.color.tab_text_color));
				indexTabImage.setImageResource(R.drawable.first_f_home_page);
				indexTabText.setTextColor(getResources().getColor(R.color.download_gray_text_color));
				directTabImage.setImageResource(R.drawable.first_tab_direct_un_checked);
				directTabText.setTextColor(getResources().getColor(R.color.download_gray_text_color));
				break;
			case R.id.ll_index:
				transaction.show(indexFragment);
				transaction.hide(directFragment);
				transaction.hide(personalFragment);
				indexTabImage.setImageResource(R.drawable.first_f_home_page_dg);
				indexTabText.setTextColor(getResources().getColor(R.color.tab_text_color));
				directTabImage.setImageResource(R.drawable.first_tab_direct_un_checked);
				directTabText.setTextColor(getResources().getColor(R.color.download_gray_text_color));
				myTabImage.setImageResource(R.drawable.first_f_my_account);
				myTabText.setTextColor(getResources().getColor(R.color.download_gray_text_color));
				break;
			case R.id.ll_direct_room:
				transaction.show(directFragment);
				transaction.hide(indexFragment);
				transaction.hide(personalFragment);
				directTabImage.setImageResource(R.drawable.first_tab_direct_checked);
				directTabText.setTextColor(getResources().getColor(R.color.tab_text_color));
				indexTabImage.setImageResource(R.drawable.first_f_home_page);
				indexTabText.setTextColor(getResources().getColor(R.color.download_gray_text_color));
				myTabImage.setImageResource(R.drawable.first_f_my_account);
				myTabText.setTextColor(getResources().getColor(R.color.download_gray_text_color));
				break;
		}
		transaction.commit();
	}

	/**
	 * Starts at 0, so the first back press is always far past the timeout and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press records its time. A second press within Constant.EXTI_TIMEOUT
		// milliseconds finishes the activity and kills the process with System.exit(0). Returning
		// true consumes the key, so the default back handling never closes the screen on the first
		// press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - lastBackPressTime) > Constant.EXTI_TIMEOUT) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BusProvider.getInstance().post(new HomeNewIntentEvent());
	}
}
