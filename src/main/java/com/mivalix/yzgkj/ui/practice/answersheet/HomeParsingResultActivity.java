/*
 * Shows the result page after an answer sheet is submitted. It reads question ids and submitted
 * answers from the launching intent, grades each answer against the reference answer from
 * QuestionDao, colours the answer grid, and maps the score to 0–5 stars with a matching image and
 * random message. On creation it also stores the attempt through GatePracticeDao, raises the
 * subsession's best correct ratio, saves the chapter id in shared preferences and may pop a medal
 * dialog. Grid items and the parse-all button open DetailedParsingPageActivity with the same two
 * lists. Share buttons snapshot a view to a PNG on external storage and hand text, link and image
 * to a one-key share for the chosen platform.
 */
package com.mivalix.yzgkj.ui.practice.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.customview.SdAnswerAllQuestionsView;
import com.mivalix.yzgkj.customview.SdShareDialogHelper;
import com.mivalix.yzgkj.db.dao.GatePracticeDao;
import com.mivalix.yzgkj.db.dao.QuestionDao;
import com.mivalix.yzgkj.db.dao.SubsessionDao;
import com.mivalix.yzgkj.network.Downloader;
import com.mivalix.yzgkj.network.ShareHelper;
import com.mivalix.yzgkj.util.Constant;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HomeParsingResultActivity extends SdActionBarActivity {
	
	/**
	 * Message pools for a perfect, passing and failing score; getRandDesIndex picks index 0, 1 or
	 * 2, so each array needs at least three entries.
	 */
	private String[] mPerfectStrs;
	private String[] mPassStrs;
	private String[] mFailStrs;
	
	/**
	 * Database ids of the sheet's questions; mAnswerForParsing holds the submitted answer at the
	 * same position, with "" for an unanswered question, so both lists must have the same length.
	 */
	private ArrayList<Integer> mQuestionsIndex; // store question index info in database
	private ArrayList<String> mAnswerForParsing; // store submit answer
	/**
	 * Star count from rating(), set in customizeParsingPage before any share reads it as the
	 * "key_gate_rating" extra.
	 */
	private int mRating;
	private AlertDialog mShareDialog;
	/**
	 * Inflated without a parent and not attached here; customizeParsingPage keeps its rating and
	 * image in step with the visible page.
	 */
	private View mShareView;
	
	private static final boolean FORCE_SHOW_MEDAL = false;
	/**
	 * Set by showMedalIfAny from this attempt's ratio: pass for 0.6 up to below 1, perfect for 1
	 * or more; both choose the medal subtype sent with shares.
	 */
	private boolean mShowAllPass;
	private boolean mShowAllPerfect;
	
	private PlatformActionListener mPal = new PlatformActionListener() {
		
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			Log.d("CMM4", "onError");
		}
		
		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			Log.d("CMM4", "onComplete");
		}
		
		@Override
		public void onCancel(Platform arg0, int arg1) {
			Log.d("CMM4", "onCancel");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(Constant.TAG, "HomeParsingResultAcivity onCreate");
		
		// Loaded before customizeParsingPage, which indexes into these arrays.
		mPerfectStrs = getResources().getStringArray(R.array.perfect_des);
		mPassStrs = getResources().getStringArray(R.array.pass_des);
		mFailStrs = getResources().getStringArray(R.array.fail_des);
		
		setContentView(R.layout.segment_home_paring_result);
		mShareView = getLayoutInflater().inflate(R.layout.home_parsing_page_for_share, null);
		
		// Initialize necessary about header
		setActionBarActionsResArray(new int[]{R.id.head_return, R.id.head_right_1});
		
		// Register listeners
		setActivityButtonsResArray(new int[]{R.id.a_item1, R.id.a_item2, R.id.a_item3, R.id.a_item4, R.id.a_item5
				, R.id.a_item6, R.id.a_item7, R.id.a_item8, R.id.a_item9, R.id.a_item10
				, R.id.share_me, R.id.parse_all});
		
		customizeActionBar(R.layout.head_basic_one_right_icon);
		
		// Get parsing questions and corresponding submit answer from intent
		mQuestionsIndex = getIntent().getExtras().getIntegerArrayList("extra_parsing_questions_index");
		mAnswerForParsing = getIntent().getExtras().getStringArrayList("extra_parsing_questions_answer_submit");
		int count = getIntent().getExtras().getInt("extra_question_count_in_sheet");
		SdAnswerAllQuestionsView allQuestions = (SdAnswerAllQuestionsView) findViewById(R.id.all_answer_questions);
		// Correct and wrong sets never overlap, and unanswered positions are in neither, so those
		// grid items keep their default background.
		allQuestions.setChildBackground(getWrongItems(), R.drawable.shape_wrong);
		allQuestions.setChildBackground(getCorrectItems(), R.drawable.shape_correct);
		allQuestions.setChildEnable(count);
		
		// The total counts every question, answered or not, so a blank answer lowers the score
		// just like a wrong one.
		customizeParsingPage(mQuestionsIndex.size(), getCorrectItems().size());
		caculAndStorePracticeData();
	}

	/**
	 * Fills the score text, stars and images on both the page and mShareView. For example, 8
	 * correct of 10 shows "8/10", gets 3 stars, the success image and a random passing message.
	 */
	private void customizeParsingPage(final int total, int correct) {
		((TextView) findViewById(R.id.conclusion_title)).setText(correct + "/" + total);
		mRating = rating(total, correct);
		Log.d(Constant.TAG, "rating = " + mRating);
		((RatingBar) findViewById(R.id.rating)).setRating(mRating);
		((RatingBar) mShareView.findViewById(R.id.rating)).setRating(mRating);
		
		// A rating of 0 means below 60% correct: stars are hidden, the share button text changes,
		// and the root, buttons and bottom area switch to the failure backgrounds.
		if (mRating <= 0) {
			((ImageView) findViewById(R.id.conclusion_img)).setImageResource(R.drawable.failure_bg);
			((RatingBar) findViewById(R.id.rating)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.share_me)).setText(R.string.scode_me);
			findViewById(R.id.empty_view_for_failure).setVisibility(View.INVISIBLE);
			
			((ImageView) mShareView.findViewById(R.id.conclusion_img)).setImageResource(R.drawable.failure_bg);
			((RatingBar) mShareView.findViewById(R.id.rating)).setVisibility(View.GONE);
			mShareView.findViewById(R.id.empty_view_for_failure).setVisibility(View.INVISIBLE);
			
			
			findViewById(R.id.root).setBackgroundResource(R.drawable.checkpoints_bg2);
			findViewById(R.id.share_me).setBackgroundResource(R.drawable.shape_scode_me);
			findViewById(R.id.parse_all).setBackgroundResource(R.drawable.shape_scode_me);
			((TextView) findViewById(R.id.title_desc)).setText(mFailStrs[getRandDesIndex()]);
			findViewById(R.id.share_bottom).setBackgroundResource(R.drawable.answer_card_bg_fail);
		} else {
			// Five stars only when every question is correct; that case also gets the perfect
			// share-button background.
			if (mRating == 5) {
				((ImageView) findViewById(R.id.conclusion_img)).setImageResource(R.drawable.perfect_bg);
				((ImageView) mShareView.findViewById(R.id.conclusion_img)).setImageResource(R.drawable.perfect_bg);
				((TextView) findViewById(R.id.title_desc)).setText(mPerfectStrs[getRandDesIndex()]);
				findViewById(R.id.share_bottom).setBackgroundResource(R.drawable.answer_card_bg);
				findViewById(R.id.share_me).setBackgroundResource(R.drawable.shape_share_me_perfect);
				
			} else {
				((ImageView) findViewById(R.id.conclusion_img)).setImageResource(R.drawable.success_bg);
				((ImageView) mShareView.findViewById(R.id.conclusion_img)).setImageResource(R.drawable.success_bg);
				((TextView) findViewById(R.id.title_desc)).setText(mPassStrs[getRandDesIndex()]);
				findViewById(R.id.share_bottom).setBackgroundResource(R.drawable.answer_card_bg);
			}
		}
		
		mShareView.invalidate();
	}

	private int getRandDesIndex() {
		return (int) (Math.random() * 3);
	}
	
	// indexes of answered questions whose answer differs from the reference
	private ArrayList<Integer> getWrongItems() {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		for (int i = 0; i < getQuestionsNum(); i++) {
			Integer indexID = mQuestionsIndex.get(i);
			QuestionDao questionDao = new QuestionDao(this);
			String reference = questionDao.getQuestionReferenceAnswer(indexID);
			
			// Both sides are trimmed before comparing, so " A " matches "A"; the empty check keeps
			// unanswered questions out of the wrong list.
			if (mAnswerForParsing.get(i).trim().equals(reference.trim()) ==false 
					&& mAnswerForParsing.get(i).equals("") == false) {
				// mAnswerForParsing element can be empty
				ret.add(i);
			}
		}
		
		return ret;
	}
	
	// indexes of answered questions whose answer matches the reference
	private ArrayList<Integer> getCorrectItems() {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		for (int i = 0; i < getQuestionsNum(); i++) {
			Integer indexID = mQuestionsIndex.get(i);
			QuestionDao questionDao = new QuestionDao(this);
			String reference = questionDao.getQuestionReferenceAnswer(indexID);
			
			if (mAnswerForParsing.get(i).trim().equals(reference.trim())
					&& mAnswerForParsing.get(i).equals("") == false) {
				ret.add(i);
			}
		}
		
		return ret;
	}

	// correct/proctise percent
	// record answer text
	private void caculAndStorePracticeData() {
		// Stores the attempt and updates progress. The subsession of the whole sheet is taken from
		// its first question.
		QuestionDao questionDao = new QuestionDao(this);
		SubsessionDao subsessionDao = new SubsessionDao(this);
		int level1Index = getIntent().getExtras().getInt("extra_gate_level1_index");
		
		Integer gdTotal = mQuestionsIndex.size();
		// gdDo counts answered questions only; each getCorrectItems and getWrongItems call here
		// repeats its database queries.
		Integer gdDo = getCorrectItems().size() + getWrongItems().size();
		Integer gdWrong = getWrongItems().size();
		Integer gdOK = getCorrectItems().size();
		String gdStamp = getCurrentTimeStamp();
		String gdQueIDReAns = generateRecordText(mQuestionsIndex, mAnswerForParsing);
		Integer subsessionID = questionDao.getQuestionSubsessionID(mQuestionsIndex.get(0));
		
		// update gate practise table
		GatePracticeDao gatePracticeDao = new GatePracticeDao(this);
		gatePracticeDao.updateGatePractice(gdDo, gdWrong, gdOK, gdStamp, gdQueIDReAns, subsessionID);
		
		// update subsession table, correctlevel
		float subsessionLevel = gdOK/(float)gdTotal;
		float correntLevel = subsessionDao.getSubsessionCorrentlevel(subsessionID);
		Integer chapterID = subsessionDao.getSubsessionParentID(subsessionID);
		if (subsessionLevel > correntLevel) {
			subsessionDao.updateSubsessionLevel(subsessionLevel, subsessionID, chapterID);
		}
		
		// remember the last accessed chapter
		SharedPreferences.Editor editor = getSharedPreferences("share_pref_name", Context.MODE_PRIVATE).edit();
		// Stores the parent chapter id of the subsession, not the subsession id itself.
		editor.putInt("last_access_subsession", chapterID);
		editor.apply();
		
		// Example: a ratio of 0.8 sets pass and not perfect, which shows medal layout 3; 1.0 sets
		// perfect and shows layout 1; below 0.6 sets neither and no dialog appears.
		boolean previousGetAllPass = (subsessionLevel >= 0.6 && subsessionLevel < 1) ? true : false;
		showMedalIfAny(level1Index, previousGetAllPass, subsessionLevel >= 1);
		
		// refresh chapter and subsession lists (the old home's chapter list, HomeContentFragment,
		// has no host in this version; its screen reloads the chapters when it resumes)
		new HomeDetailedGatesActivity(this).updateSubsessionListData(chapterID);
	}

	/**
	 * Copies the two flags into fields so later share clicks can choose the medal subtype, then
	 * shows at most one medal dialog.
	 */
	private void showMedalIfAny(int level1Index, boolean previousGetAllPass, boolean previousGetAllPerfect) {
		mShowAllPass = previousGetAllPass;
		mShowAllPerfect = previousGetAllPerfect;
		
		if (!mShowAllPerfect) { // show the highest medal first
			if (mShowAllPass) {
				showMedalInternal(R.layout.segment_medal_layout_3);
			} else if (mShowAllPerfect) {
				showMedalInternal(R.layout.segment_medal_layout_2);
			}
		} else {
			showMedalInternal(R.layout.segment_medal_layout_1);
		}
		
	}

	/**
	 * Builds a dialog from a layout that must contain cancel_delgate, share_me and share_img
	 * views.
	 */
	private void showMedalInternal(int res) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Not cancelable, so the back key and outside taps leave it open; only the cancel_delgate
		// button closes it.
		dialog.setCancelable(false);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The layout is set after show(), replacing the alert's own content with the medal layout.
		dialog.setContentView(res);
		dialog.getWindow().getDecorView().findViewById(R.id.cancel_delgate).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		dialog.getWindow().getDecorView().findViewById(R.id.share_me).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				View view = dialog.getWindow().getDecorView().findViewById(R.id.share_img);
				// The drawing cache is turned on only for this capture; the bitmap is written to
				// disk before the cache is turned off again.
				view.setDrawingCacheEnabled(true);
				Bitmap bm = view.getDrawingCache();
				String local_file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yzgkj/";
				saveBitmapToFile(bm, local_file, "share_medal.png");
				view.setDrawingCacheEnabled(false);
				// The file name must match the name that showShareDialog tests and that
				// showAsQuickShareInternal appends to the same directory.
				ShareHelper.ShareParamObject spo = new ShareHelper.ShareParamObject("", "share_medal.png");
				
				spo.putExtra("key_correct", "" + getCorrectItems().size());
				spo.putExtra("key_total", "" + getQuestionsNum());
				spo.putExtra("key_gate_rating", "" + mRating);
				if (mShowAllPass && mShowAllPerfect) {
					spo.setSubTypeForMedalShare("Type_MEDAL_CUP");
				} else if (mShowAllPass && (!mShowAllPerfect)) {
					spo.setSubTypeForMedalShare("TYPE_MEDAL");
				} else if ((!mShowAllPass) && mShowAllPerfect) {
					spo.setSubTypeForMedalShare("TYPE_CUP");
				}
				
				showShareDialog(spo);
			}
		});
	}

	/**
	 * Local time formatted to the second, on a 24-hour clock.
	 */
	public static String getCurrentTimeStamp() {  
		long time = System.currentTimeMillis();  
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date d1 = new Date(time);  
		return format.format(d1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_return:
			onBackPressed();
			break;
		case R.id.head_right_1:
		case R.id.share_me:
			// The snapshot is saved before the dialog opens, so the image file exists when a
			// platform is picked.
			ShareHelper.ShareParamObject spo = new ShareHelper.ShareParamObject("", "share_gate.png");
			saveBitmapForShare(spo);
			spo.putExtra("key_chapter_name", "分享");
			spo.putExtra("key_correct", "" + getCorrectItems().size());
			spo.putExtra("key_total", "" + getQuestionsNum());
			spo.putExtra("key_gate_rating", "" + mRating);
			
			if (mShowAllPass && mShowAllPerfect) {
				spo.setSubTypeForMedalShare("Type_MEDAL_CUP");
			} else if (mShowAllPass && (!mShowAllPerfect)) {
				spo.setSubTypeForMedalShare("TYPE_MEDAL");
			} else if ((!mShowAllPass) && mShowAllPerfect) {
				spo.setSubTypeForMedalShare("TYPE_CUP");
			}
			
			showShareDialog(spo);
			break;
		case R.id.a_item1:
		case R.id.a_item2:
		case R.id.a_item3:
		case R.id.a_item4:
		case R.id.a_item5:
		case R.id.a_item6:
		case R.id.a_item7:
		case R.id.a_item8:
		case R.id.a_item9:
		case R.id.a_item10:
			// Maps the tapped grid item to a 0-based question position, which the detail page uses
			// to jump to that question.
			int index = getIntFromRes(view.getId());
			Intent intent1 = new Intent(this, DetailedParsingPageActivity.class);
			intent1.putStringArrayListExtra("extra_parsing_questions_answer_submit", mAnswerForParsing);
			intent1.putIntegerArrayListExtra("extra_parsing_questions_index", mQuestionsIndex);
			intent1.putExtra("EXTRA_PARSING_QUESTION_JUMP_TO", index);
			startActivity(intent1);
			
			break;
		case R.id.parse_all:
			// Without a jump extra, the detail page opens on its default question.
			Intent intent = new Intent(this, DetailedParsingPageActivity.class);
			intent.putStringArrayListExtra("extra_parsing_questions_answer_submit", mAnswerForParsing);
			intent.putIntegerArrayListExtra("extra_parsing_questions_index", mQuestionsIndex);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Shows the platform picker. On a tap it picks text by image file name (gate result or medal)
	 * and by platform, fills in numbers, chapter name and download link, then shares.
	 */
	private void showShareDialog(final ShareHelper.ShareParamObject spo) {
		mShareDialog = new AlertDialog.Builder(this).create();
		mShareDialog.show();
		
		mShareDialog.setContentView(R.layout.segment_share_dialog);
		final SdShareDialogHelper helper = new SdShareDialogHelper(mShareDialog.getWindow().getDecorView());
		
		helper.registerCallback(new SdShareDialogHelper.Callback() {
			
			@Override
			public void onClick(int position) {
				// The Weibo entry uses the wb_* strings; every other entry uses the qq_* strings.
				if (R.drawable.t_weico == helper.getDrawableId(position)) {
					String shareText = "";
					if (spo.getShareImageFilePath().equals("share_gate.png")) {
						// The rating travels as a string extra and is parsed back here; above 0
						// selects the pass text, 0 the fail text.
						int rating = Integer.valueOf(spo.getExtra("key_gate_rating"));
						shareText = getResources().getString((rating > 0) ? R.string.wb_gate_pass_desc : R.string.wb_gate_fail_desc);
						
						// Inserts the total and correct counts into the chosen text.
						shareText = ShareHelper.customizeNum(shareText, spo.getExtra("key_total"), spo.getExtra("key_correct"));
					} else if (spo.getShareImageFilePath().equals("share_medal.png")) {
						
						int resId;
						String subType = spo.getSubTypeForMedalShare();
						// TYPE_CUP and TYPE_MEDAL have their own texts; any other subtype falls to
						// the combined cup-and-medal text.
						if (subType.equals("TYPE_CUP")) {
							resId = R.string.wb_cup_desc;
						} else if (subType.equals("TYPE_MEDAL")) {
							resId = R.string.wb_medal_desc;
						} else {
							resId = R.string.wb_cup_medal_desc;
						}
						shareText = getResources().getString(resId);
					}
					
					// Fills the chapter name and download link into the text; the same link is
					// stored on spo for the title and site URLs.
					shareText = ShareHelper.customize(shareText, spo.getExtra("key_chapter_name"), "http://downloads.example/PassAccountingOneWeek-WeiboShare.apk");
					spo.setDownloadLink("http://downloads.example/PassAccountingOneWeek-WeiboShare.apk");
					spo.setShareText(shareText);
					shareWithSinaWeibo(spo);
				} else {
					String shareText = "";
					if (spo.getShareImageFilePath().equals("share_gate.png")) {
						int rating = Integer.valueOf(spo.getExtra("key_gate_rating"));
						shareText = getResources().getString((rating > 0) ? R.string.qq_gate_pass_desc : R.string.qq_gate_fail_desc);
						
						shareText = ShareHelper.customizeNum(shareText, spo.getExtra("key_total"), spo.getExtra("key_correct"));
					} else if (spo.getShareImageFilePath().equals("share_medal.png")) {
						
						int resId;
						String subType = spo.getSubTypeForMedalShare();
						if (subType.equals("TYPE_CUP")) {
							resId = R.string.qq_cup_desc;
						} else if (subType.equals("TYPE_MEDAL")) {
							resId = R.string.qq_medal_desc;
						} else {
							resId = R.string.qq_cup_medal_desc;
						}
						shareText = getResources().getString(resId);
					}
					
					if (R.drawable.t_friend == helper.getDrawableId(position)) {
						// Both WeChat entries take their link from Downloader with the "pyq"
						// argument.
						shareText = ShareHelper.customize(shareText, spo.getExtra("key_chapter_name"), Downloader.getDownloadUriStr(HomeParsingResultActivity.this, "pyq"));
						spo.setDownloadLink(Downloader.getDownloadUriStr(HomeParsingResultActivity.this, "pyq"));
						spo.setShareText(shareText);
						shareWithWxFriend(spo);
						
					} else if (R.drawable.t_weixin == helper.getDrawableId(position)) {
						shareText = ShareHelper.customize(shareText, spo.getExtra("key_chapter_name"), Downloader.getDownloadUriStr(HomeParsingResultActivity.this, "pyq"));
						spo.setDownloadLink(Downloader.getDownloadUriStr(HomeParsingResultActivity.this, "pyq"));
						spo.setShareText(shareText);
						shareWithWxMoments(spo);
						
					} else if (R.drawable.t_qq == helper.getDrawableId(position)) {
						shareText = ShareHelper.customize(shareText, spo.getExtra("key_chapter_name"), "http://downloads.example/PassAccountingOneWeek-QQShare.apk");
						spo.setDownloadLink("http://downloads.example/PassAccountingOneWeek-QQShare.apk");
						spo.setShareText(shareText);
						shareWithQzone(spo);
					} else if (R.drawable.t_qq_2 == helper.getDrawableId(position)) {
						shareText = ShareHelper.customize(shareText, spo.getExtra("key_chapter_name"), "http://downloads.example/PassAccountingOneWeek-QQShare.apk");
						spo.setDownloadLink("http://downloads.example/PassAccountingOneWeek-QQShare.apk");
						spo.setShareText(shareText);
						shareWithQQ(spo);
					}
				}
			}
		});
	}

	/**
	 * Each wrapper shares straight to one platform with silent set to true.
	 */
	protected void shareWithQQ(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, QQ.NAME, true);
	}

	protected void shareWithQzone(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, QZone.NAME, true);
	}

	protected void shareWithWxMoments(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, WechatMoments.NAME, true);
	}

	protected void shareWithWxFriend(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, Wechat.NAME, true);
	}

	private void shareWithSinaWeibo(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, SinaWeibo.NAME, true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// StatService is told of each resume and pause so visits to this page are recorded as
		// sessions.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	/**
	 * Shares through the base context, then closes the picker dialog if it is still open.
	 */
	public void showOnekeyshare(ShareHelper.ShareParamObject spo, String platform, boolean silent) {
		showAsQuickShareInternal(getBaseContext(), spo, platform, silent);
		if (mShareDialog != null) {
			if (mShareDialog.isShowing()) {
				mShareDialog.dismiss();
			}
		}
	}
	
	/**
	 * Builds a OnekeyShare from spo's text, link and image file and shows it. Setting a platform
	 * sends the share to that platform only.
	 */
	public static void showAsQuickShareInternal(Context context, ShareHelper.ShareParamObject spo, String platform, boolean silent) {
		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.icon, context.getString(R.string.app_name));
		// address是接收短信的手机号
		oks.setAddress("12345678901");
		// title标题
		oks.setTitle(context.getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(spo.getDownloadLink());
		// text是分享文本
		oks.setText(spo.getShareText());
		// imagePath是本地的图片路径
		String local_file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yzgkj/"+ spo.getShareImageFilePath();
		oks.setImagePath(local_file);
		// url
		oks.setUrl(spo.getDownloadLink());
		// comment是我对这条分享的评论
		oks.setComment(context.getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(spo.getDownloadLink());

		oks.setVenueName("Southeast in China");
		// venueDescription是此次分享选择的位置信息的描述
		oks.setVenueDescription("This is a beautiful place!");
		// 设置纬度; 经度
		oks.setLatitude(23.122620f);
		oks.setLongitude(113.372340f);
		oks.setSilent(silent);
		// A null platform leaves the platform choice open.
		if(platform != null) {
			oks.setPlatform(platform);
		}
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			}
			
		});
		
		oks.show(context);
	}

	private int getQuestionsNum() {
		return mQuestionsIndex.size();
	}
	
	/**
	 * Returns the 0–9 position for a_item1 to a_item10, or -1 for any other id.
	 */
	private int getIntFromRes(final int id) {
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>() {

		{
			put(R.id.a_item1, 0);
			put(R.id.a_item2, 1);
			put(R.id.a_item3, 2);
			put(R.id.a_item4, 3);
			put(R.id.a_item5, 4);
			put(R.id.a_item6, 5);
			put(R.id.a_item7, 6);
			put(R.id.a_item8, 7);
			put(R.id.a_item9, 8);
			put(R.id.a_item10, 9);
		}};
		
		return map.get(id) == null ? -1 : map.get(id);
	}

	private void saveBitmapForShare(ShareHelper.ShareParamObject spo) {
		if (spo.getShareImageFilePath().equals("share_gate.png")) {
			View root = findViewById(R.id.root);
			// The buttons are hidden so they are not in the snapshot; share_me keeps its space
			// while parse_all collapses, and both are shown again after saving.
			root.findViewById(R.id.share_me).setVisibility(View.INVISIBLE);
			root.findViewById(R.id.parse_all).setVisibility(View.GONE);
			root.setDrawingCacheEnabled(true);
			Bitmap bm = root.getDrawingCache();
			String local_file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yzgkj/";
			saveBitmapToFile(bm, local_file, spo.getShareImageFilePath());
			root.setDrawingCacheEnabled(false);
			root.findViewById(R.id.share_me).setVisibility(View.VISIBLE);
			root.findViewById(R.id.parse_all).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Writes bm as a PNG to dir/fileName, creating the directory and file if missing. Failures are
	 * logged, not thrown, and the stream is closed in finally.
	 */
	public static void saveBitmapToFile(Bitmap bm, String dir, String fileName) {
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		String s = f.getAbsolutePath() + "/" + fileName;
		File temp = new File(s);
		if (!temp.exists()) {
			try {
				temp.createNewFile();
			} catch (IOException e) {
				Log.e(Constant.TAG, "create file fail", e);
			}
		}
		
		OutputStream os = null;
		try {
			os = new FileOutputStream(temp);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		} catch (FileNotFoundException e) {
			Log.e(Constant.TAG, "new FOS error", e);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					Log.e(Constant.TAG, "file os close error", e);
				}
			}
		}
	}

	public String getReferenceAnswer(Integer indexID) {
		QuestionDao questionDao = new QuestionDao(this);
		return questionDao.getQuestionReferenceAnswer(indexID);
	}
	
	// id@answer#id@answer#
	public String generateRecordText(ArrayList<Integer> ques, ArrayList<String> submitAns) {
		String ret = "";
		for (int i = 0; i < ques.size(); i++) {
			ret += ques.get(i) + "@" + submitAns.get(i) + "#";
		}
		
		return ret;
	}
	
	// map correct/proctise percent to 0 - 5 stars
	public int rating(int total, int correct) {
		// Adding 0.001 lifts ratios that sit exactly on a boundary above it despite float
		// rounding. For example, 7 of 10 gives 0.7001 and 2 stars; 6 of 10 gives 0.6001 and 1
		// star; 10 of 10 gives 5.
		float ratio = (correct + 0.001f)/total;
		int ret;
		if (ratio >= 0.6 && ratio < 0.7) {
			ret = 1;
		} else if (ratio >= 0.7 && ratio < 0.8) {
			ret = 2;
		} else if (ratio >= 0.8 && ratio < 0.9) {
			ret = 3;
		} else if (ratio >= 0.9 && ratio < 1.0) {
			ret = 4;
		} else if (ratio >= 1.0) {
			ret = 5;
		} else {
			ret = 0;
		}
		return ret;
	}
}
