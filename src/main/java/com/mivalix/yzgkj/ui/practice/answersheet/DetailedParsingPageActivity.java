/*
 * Shows a swipeable review of answered questions, one page per question index passed in the
 * launching Intent, each alongside the answer the user submitted. onCreate reads the index and
 * answer lists from the Intent, loads the Question rows through QuestionDao, and then builds the
 * pager. The adapter creates each page fragment on first request and caches it in mFragments, and
 * the page listener, onClick and the screenshot code all look pages up there by position. When a
 * page comes to rest, the listener releases the previous page's video player, records the new
 * page's player in mVideoSurfaceViews, and refreshes the favourite and video header icons. Header
 * buttons toggle the explanation video, toggle the favourite flag in the database, or save the
 * current page as a PNG and pass it to a sharing platform.
 */
package com.mivalix.yzgkj.ui.practice.answersheet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.SdSegment;
import com.mivalix.yzgkj.customview.SdShareDialogHelper;
import com.mivalix.yzgkj.customview.SdViewPager;
import com.mivalix.yzgkj.db.dao.QuestionDao;
import com.mivalix.yzgkj.domain.Question;
import com.mivalix.yzgkj.network.Downloader;
import com.mivalix.yzgkj.network.ShareHelper;
import com.mivalix.yzgkj.util.Constant;
import com.mivalix.yzgkj.util.UserInfoUtil;
import com.mivalix.yzgkj.video.CollectAllVideoInfo;
import com.mivalix.yzgkj.video.SdVideoSurfaceView;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class DetailedParsingPageActivity extends SdActionBarActivity {

	/**
	 * Number of pages, taken from the size of the index list in onCreate; getCount returns it, so
	 * it must be set before the adapter is attached.
	 */
	private int mItemCount = 0;
	/**
	 * Page position i maps to element i of this list and of mSubmitAnswer; getItem reads both by
	 * the same position, so the answer list must be at least as long as this one.
	 */
	private ArrayList<Integer> mQuestionsIndex;
	private ArrayList<String> mSubmitAnswer;

	private ViewPagerAdapter mAdapter;
	private SdViewPager mViewPager;
	/**
	 * Fragments keyed by page position. It is filled in both getItem and instantiateItem, so it
	 * also holds fragments that the FragmentManager restored without going through getItem.
	 */
	private SparseArray<Fragment> mFragments = new SparseArray<Fragment>();
	/**
	 * Video player view for each page position, recorded only when that page settles in
	 * onPageScrolled.
	 */
	private SparseArray<SdVideoSurfaceView> mVideoSurfaceViews = new SparseArray<SdVideoSurfaceView>();
	/**
	 * The page whose video player is current; -1 until the first page settles, and onPageScrolled
	 * skips the release step in that case.
	 */
	private int mLastPosition = -1;

    /**
     * Passage text for material questions. Each isMaterialType call on a material question
     * overwrites it, and getItem reads it right after that call.
     */
    private String materialText;
	/**
	 * Questions indexed by page position throughout this class, by the adapter, the page listener
	 * and onClick alike.
	 */
	private ArrayList<Question> questionByIndexIDList;

	/**
	 * When true, the first header button opens CollectAllVideoInfo instead of the share dialog;
	 * nothing in this class assigns it.
	 */
	private boolean COLLECT_VIDEO_INFO = false;

	class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment segment;
			if (mFragments.get(position) == null) {
				Bundle bundle = new Bundle();
				
				Question question = questionByIndexIDList.get(position);
				// isMaterialType also refreshes materialText as a side effect, so the putString
				// below must come after this call.
				boolean isMaterial = isMaterialType(question.getMaterialID());
				if (isMaterial) {
                    bundle.putString(Constant.KEY_AS_MATERIAL_TEXT, materialText);
                }
				
                 int questionType = question.getQuestionType(getBaseContext());
                 
                 // The launching Intent must carry extras, because getExtras() is dereferenced
                 // directly; the hide-indicator flag is passed on unchanged.
                 boolean hideIndicator = getIntent().getExtras().getBoolean("EXTRA_PARSING_QUESTIONS_HIDE_INDICATOR");
                 bundle.putBoolean("EXTRA_PARSING_QUESTIONS_HIDE_INDICATOR", hideIndicator);
                 bundle.putSerializable(Constant.KEY_EXTRA_QUESTION, question);
                 bundle.putBoolean(Constant.KEY_EXTRA_IS_MATERIAL, isMaterial);
                 bundle.putInt(Constant.KEY_EXTRA_QUESTION_TYPE, questionType);
                 bundle.putBoolean(Constant.KEY_EXTRA_QUESTION_IS_PARSING_MODE, true);
                 bundle.putString(Constant.KEY_AS_ANSWER_SUBMIT, mSubmitAnswer.get(position));
                 // Page header in bold blue HTML; for example, position 0 of 5 questions gives
                 // "1/5 (type)", where type is the question's own type label.
                 bundle.putString(Constant.KEY_AS_ANSWER_QUESTON_HEAD, "<font color=\"#2a6db0\"><b>" + (position + 1) + "/" + mQuestionsIndex.size() + " (" + question.getQuestionType() + ")</b></font> ");
                 
                 // Material questions get the layout that also shows the shared passage.
                 segment = SdSegment.getSegment(isMaterial ?  R.layout.fragment_answersheet_material_question_parsing : R.layout.fragment_answersheet_parsing, bundle);
                 
	             mFragments.put(position, segment);
			} else {
				segment = mFragments.get(position);
			}
			return segment;
		}
		@Override
		public int getCount() {
			return mItemCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can reattach an existing fragment without calling getItem.
			// Recording the returned instance keeps mFragments pointing at the fragment that is
			// actually displayed.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragments.put(position, fragment);
			return fragment;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters here: the extras are read, the questions are loaded, and only then is
		// the pager built, because the adapter and the listener index into both lists.
		super.onCreate(savedInstanceState);

		mQuestionsIndex = getIntent().getIntegerArrayListExtra("extra_parsing_questions_index");
		mSubmitAnswer = getIntent().getStringArrayListExtra("extra_parsing_questions_answer_submit");
		// The index extra is required; if it is absent, size() is called on null.
		mItemCount = mQuestionsIndex.size();
		setContentView(R.layout.viewpager_answersheet);

		// Registers the return button and the four right-side header ids that onClick handles.
		setActionBarActionsResArray(new int[] { R.id.head_return, R.id.head_right_1, R.id.head_right_2, R.id.head_right_3, R.id.head_right_4 });
		customizeActionBar(R.layout.head_basic_four_right_icons_answersheet_parsing);

		QuestionDao questionDao = new QuestionDao(this);
		questionByIndexIDList = questionDao.findQuestionByIndexID(mQuestionsIndex);

		setupViewPager();
	}
	
	private void setupViewPager() {
		mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager = (SdViewPager) findViewById(R.id.a_viewpager);

		// Both the adapter and the page listener read questionByIndexIDList, so it must be loaded
		// before this method runs.
		mViewPager.setScrollable(true);
		mViewPager.setAdapter(mAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				Log.d("CMM1", "onPageSelected, arg0 = " + arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// arg0 is the leftmost visible page and arg2 is its pixel offset; arg2 == 0 means
				// a page sits fully at rest, so all the work below happens only when scrolling
				// stops.
				Log.d("CMM1", "onpageScrolled, arg0 - arg2" + arg0 + ", " + arg1 + ", " + arg2);

				SdVideoSurfaceView videoPlayer = null;

				// The star icon is refreshed on every at-rest callback, including repeats for the
				// same page, from the in-memory favourite flag.
				if (arg2 == 0) {
					ImageButton headRight3 = (ImageButton) mActionBar.getCustomView().findViewById(R.id.head_right_3);

					Question question = questionByIndexIDList.get(arg0);

					headRight3.setImageResource((question.favouriteBoolean ? R.drawable.topic_star_check : R.drawable.topic_star_uncheck));
				}

				// The page switch is handled once per new resting position, so repeated callbacks
				// for the same page do not restart its video.
				if (mLastPosition != arg0 && arg0 != -1 && arg2 == 0) {
					// On the first settle nothing is playing yet, so there is nothing to release.
					if (mLastPosition != -1) {
						Log.d("CMM2", "stopPlay = " + mLastPosition);
						Log.d("CMM2", mFragments.get(mLastPosition).toString());
						if (null != mVideoSurfaceViews.get(mLastPosition)) {
							videoPlayer = mVideoSurfaceViews.get(mLastPosition);
							videoPlayer.releaseMediaPlayer();
						}
					}

					mLastPosition = arg0;
					Log.d("CMM2", "start = " + mLastPosition);
					if(arg2 < questionByIndexIDList.size()){
						// The settled page's fragment must already have a view here; its player is
						// recorded so it can be released once the user leaves the page.
						videoPlayer = (SdVideoSurfaceView) mFragments.get(mLastPosition).getView().findViewById(R.id.videoView1);
						mVideoSurfaceViews.put(mLastPosition, videoPlayer);
					}

					ImageButton headRight2 = (ImageButton) mActionBar.getCustomView().findViewById(R.id.head_right_2);
					// The video icon is active, and the panel shown, only when the network type
					// reads as Wi-Fi and the question has a non-empty parser video id.
					Boolean wifi = UserInfoUtil.getNetworkInfo(getBaseContext()) == "WIFI" ? true : false;
					Question question = questionByIndexIDList.get(mLastPosition);
					Boolean videoAvai = question.getParserVideoID() != null && !question.getParserVideoID().equals("");

					// For example, on Wi-Fi with a video id the icon is topic_video and the panel
					// is visible; on mobile data the icon is topic_video_hover and the panel is
					// GONE, so the user must opt in through head_right_2.
					headRight2.setImageResource((wifi && videoAvai ? R.drawable.topic_video : R.drawable.topic_video_hover));

					View videoView = mFragments.get(mLastPosition).getView().findViewById(R.id.h_play_video);
					videoView.setVisibility((wifi && videoAvai ? View.VISIBLE : View.GONE));

					// Playback starts automatically only when the panel ended up visible, and the
					// question's video id is used as the URI.
					if (videoView.getVisibility() == View.VISIBLE) {
						videoPlayer.setVideoURI(question.getParserVideoID());
					}

				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				Log.d("CMM1", "onPageScrollStateChanged arg0 = " + arg0);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Only the current page's player is released here, since the others were released as the
		// user scrolled away. SparseArray.get(-1) returns null, which covers the case where no
		// page ever settled.
		if (null != mVideoSurfaceViews.get(mLastPosition)) {
			SdVideoSurfaceView vsv = mVideoSurfaceViews.get(mLastPosition);
			vsv.releaseMediaPlayer();
			Log.d(Constant.TAG, "DetailedParsingPageActivity releaseMediaPlayer ");
		}
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);

		// The jump target is re-read from the same Intent on every resume, so returning to this
		// activity moves the pager back to that index.
		int jumpTo = getIntent().getIntExtra("EXTRA_PARSING_QUESTION_JUMP_TO", -1);
		if (-1 != jumpTo) {
			mViewPager.setCurrentItem(jumpTo);
		}
    }

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	/**
	 * MaterialText 设置
	 * 
	 * @param materialID
	 */
    public boolean isMaterialType(Integer materialID) {
    	// Any id other than -1 counts as material. A null Integer would throw on unboxing in the
    	// comparison.
    	boolean isMaterial = false;
        if (materialID == -1) {
        	isMaterial = false;
        } else {
        	isMaterial = true;
        	
            QuestionDao questionDao = new QuestionDao(this);
            // The loaded text is stored in materialText rather than returned, and getItem picks it
            // up from there.
            materialText = questionDao.getMaterialMess(materialID);
        }

        return isMaterial;
    }
    
	@Override
	public void onClick(final View view) {
		// 获取当前的位置
		final int cur = mViewPager.getCurrentItem();
		switch (view.getId()) {
		case R.id.head_right_1:
			if(COLLECT_VIDEO_INFO){
				Intent intent = new Intent(getBaseContext(),CollectAllVideoInfo.class);
				startActivity(intent);
			} else {
				shareSns();
			}

			break;
		case R.id.head_right_2:
			final View videoView = mFragments.get(cur).getView().findViewById(R.id.h_play_video);
			int temp = videoView.getVisibility();
			// vis is the state the panel will switch to, the opposite of its current state.
			final int vis = temp == View.VISIBLE ? View.GONE : View.VISIBLE;
			
			Question question1 = questionByIndexIDList.get(mLastPosition);
			Boolean videoAvai = question1.getParserVideoID() != null && !question1.getParserVideoID().equals("") ? true : false;
			
			// Turning the video on over mobile data asks for confirmation first, and cancelling
			// leaves the panel and icon unchanged. With no connection or no video id, a toast is
			// shown and nothing changes. Turning it off, or turning it on over Wi-Fi with a video,
			// goes straight through.
			if (vis == View.VISIBLE && UserInfoUtil.getNetworkInfo(getBaseContext()) == "MOBILE" && videoAvai) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.open_video).setCancelable(false)
						.setPositiveButton(R.string.goon, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								tryToPlayOrDismissVideo(view, videoView, vis);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else if (vis == View.VISIBLE && UserInfoUtil.getNetworkInfo(getBaseContext()) == "NO_CONN"){
				Toast.makeText(getBaseContext(), R.string.video_no_data, Toast.LENGTH_LONG).show();
			} else if (vis == View.VISIBLE && !videoAvai){
				Toast.makeText(getBaseContext(), R.string.no_video, Toast.LENGTH_LONG).show();
			} else {
				tryToPlayOrDismissVideo(view, videoView, vis);
			}

			break;
		case R.id.head_right_3:
			Question question = questionByIndexIDList.get(cur);
			// The in-memory flag is flipped first, because onPageScrolled reads it to restore the
			// star when the user swipes back to this page. It is then saved by index id.
			question.favouriteBoolean = !question.favouriteBoolean;
			
			((ImageButton) view).setImageResource((question.favouriteBoolean ? R.drawable.topic_star_check : R.drawable.topic_star_uncheck));
			new QuestionDao(this).setQuestionFavourite(question.favouriteBoolean, question.getIndexID());
			// BookLevel2Activity reloads its lists on result code 1
			setResult(1);
			
			// 加入收藏
			Toast.makeText(getApplicationContext(), (question.favouriteBoolean ? R.string.favor_success : R.string.cancel_favor), 200).show();
			break;
		default:
			super.onClick(view);
		}

	}
	
	private void shareSns() {
		final AlertDialog mShareDialog = new AlertDialog.Builder(this).create();
		// setContentView comes after show() because an AlertDialog builds its own layout when
		// first shown, which would replace content set earlier.
		mShareDialog.show();
		mShareDialog.setContentView(R.layout.segment_share_dialog);
		final SdShareDialogHelper sdh = new SdShareDialogHelper(mShareDialog.getWindow().getDecorView());
		sdh.registerCallback(new SdShareDialogHelper.Callback() {
			@Override
			public void onClick(int itemId) {

					// The file name here matches the PNG written by saveBitmapForShareByScreenShot
					// below.
					ShareHelper.ShareParamObject spo = new ShareHelper.ShareParamObject("","share_question.png");

					if (mShareDialog != null && mShareDialog.isShowing()) {
						mShareDialog.dismiss();
					}
					// If the screenshot cannot be made (no page view or no sections), the chosen
					// item is silently ignored.
					boolean saveFileDone = saveBitmapForShareByScreenShot("share_question.png");
					if (saveFileDone) {
						// 新浪分享
						if (R.drawable.t_weico == sdh.getDrawableId(itemId)) {

							String content = getResources().getString(R.string.wb_question_desc);

							// Weibo uses the "wb" download channel for both the text and the link.
							content = ShareHelper.customize(content, "", Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "wb"));

							spo.setDownloadLink(Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "wb"));
							spo.setShareText(content);
							shareWithSinaWeibo(spo);
						} else {
                            // 其他分享
                            String content = getResources().getString(R.string.qq_question_desc);

                            // Both WeChat items use the "pyq" channel and both QQ items use
                            // "qqkj". An item matching none of the four drawables keeps the plain
                            // text and triggers no share call.
                            if (R.drawable.t_friend == sdh.getDrawableId(itemId)) {
                                content = ShareHelper.customize(content, "", Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "pyq"));
                                spo.setDownloadLink(Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "pyq"));
                            } else if (R.drawable.t_weixin == sdh.getDrawableId(itemId)) {
                                content = ShareHelper.customize(content, "", Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "pyq"));
                                spo.setDownloadLink(Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "pyq"));
                            } else if (R.drawable.t_qq == sdh.getDrawableId(itemId)) {
                                content = ShareHelper.customize(content, "", Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "qqkj"));
                                spo.setDownloadLink(Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "qqkj"));
                            } else if (R.drawable.t_qq_2 == sdh.getDrawableId(itemId)) {
                                content = ShareHelper.customize(content, "", Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "qqkj"));
                                spo.setDownloadLink(Downloader.getDownloadUriStr(DetailedParsingPageActivity.this, "qqkj"));
                            }

                            spo.setShareText(content);

                            // Drawable-to-platform mapping: t_friend goes to Wechat, t_weixin to
                            // WechatMoments, t_qq to QZone and t_qq_2 to QQ.
                            if (R.drawable.t_friend == sdh.getDrawableId(itemId)) {
                                shareWithWxFriend(spo);
                            } else if (R.drawable.t_weixin == sdh.getDrawableId(itemId)) {
                                shareWithWxMoments(spo);
                            } else if (R.drawable.t_qq == sdh.getDrawableId(itemId)) {
                                shareWithQzone(spo);
                            } else if (R.drawable.t_qq_2 == sdh.getDrawableId(itemId)) {
                                shareWithQQ(spo);
                            }
						}
					}

			}
		});
	}

	/**
	 * Stacks two bitmaps vertically and returns the non-null one if only one is given. For
	 * example, 720x300 over 680x500 gives 720x800, with the second drawn at y=300, left-aligned,
	 * and the remaining strip left transparent.
	 */
	private static Bitmap combineBitmap(Bitmap resBitmap1, Bitmap resBitmap2) {  
        Bitmap resultBitmap = null;  
        if (resBitmap1 == null && resBitmap2 == null) {  
            return null;  
        } else if (resBitmap1 != null && resBitmap2 == null) {  
            return resBitmap1;  
        } else if (resBitmap1 == null && resBitmap2 != null) {  
            return resBitmap2;  
        } else {  
            int w1 = resBitmap1.getWidth();  
            int h1 = resBitmap1.getHeight();  
            int w2 = resBitmap2.getWidth();  
            int h2 = resBitmap2.getHeight();  
       
            resultBitmap = Bitmap.createBitmap(max(w1, w2), h1 + h2, Bitmap.Config.ARGB_8888);  
            Canvas canvas = new Canvas(resultBitmap);  
            canvas.drawBitmap(resBitmap1, 0, 0, null);  
            canvas.drawBitmap(resBitmap2, 0, h1, null);  
       
            canvas.save(Canvas.ALL_SAVE_FLAG);  
            canvas.restore();  
        }  
       
        return resultBitmap;  
    }  
       
    private static int max(int w1, int w2) {  
        return w1 < w2 ? w2 : w1;  
    }  
	/**
	 * Folds the list from left to right, so three sections become combineBitmap(combineBitmap(a,
	 * b), c); an empty list gives null.
	 */
	private static Bitmap generateLongBitmap(ArrayList<Bitmap> bms){
		Bitmap bm=null;
		if(bms.size()==0){
			bm=null;
		}else if(bms.size()==1){
			bm=bms.get(0);
		}else{
			bm=bms.get(0);
			for(int index=1;index<bms.size();++index){
				bm=combineBitmap(bm, bms.get(index));
			}
		}
		return bm;
	}
	/**
	 * Captures the share_material, p_answersheet and p_parsing sections of the current page in
	 * that order, stacks them, and writes them as a PNG under external storage in the yzgkj
	 * folder, replacing any earlier file of that name. It returns false only when the page has no
	 * view or no section was captured; write errors are logged.
	 */
	public boolean saveBitmapForShareByScreenShot(String bitmapName) {
		//取当前的Fragment
		int cur = mViewPager.getCurrentItem();
		Fragment fragment = mFragments.get(cur);
		View view = fragment.getView();
		if (null == view) {
			return false;
		}
		View header = view.findViewById(R.id.share_material);
		View mainbody = view.findViewById(R.id.p_answersheet);
		View tail = view.findViewById(R.id.p_parsing);
		
		Bitmap bm=null;
		ArrayList<Bitmap> bms = new ArrayList<Bitmap>();
		// Each section is captured through its drawing cache. A null cache bitmap is still added,
		// because combineBitmap skips nulls.
		if(header!=null){
			header.setDrawingCacheEnabled(true);
			bm=header.getDrawingCache();
			bms.add(bm);
		}
		if(mainbody!=null){
			mainbody.setDrawingCacheEnabled(true);
			bm= mainbody.getDrawingCache();
			bms.add(bm);
		}
		if(tail!=null){
			tail.setDrawingCacheEnabled(true);
			bm= tail.getDrawingCache();
			bms.add(bm);
		}
		bm= generateLongBitmap(bms);
		
		if (null == bm) {
			return false;
		}

		String local_file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yzgkj/";
		File f = new File(local_file);
		if (!f.exists()) {
			f.mkdirs();
		}
		local_file = f.getAbsolutePath() + "/" + bitmapName;
		
		File file = new File(local_file);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Log.e(Constant.TAG, "create file fail", e);
			}
		}

		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		} catch (FileNotFoundException e) {
			Log.e(Constant.TAG, "new FOS error", e);
		} finally {
			if (null != os) {
				try {
					os.close();
				} catch (IOException e) {
					Log.e(Constant.TAG, "file os close error", e);
				}
			}
		}
		// The captured bitmaps are the views' drawing caches, so the caches are turned off only
		// after the PNG has been written.
		if(header!=null){
			header.setDrawingCacheEnabled(false);
		}
		if(mainbody!=null){
			mainbody.setDrawingCacheEnabled(false);
		}
		if(tail!=null){
			tail.setDrawingCacheEnabled(false);
		}
		return true;
	}

	/**
	 * Each share wrapper forwards to showOnekeyshare and differs only in the platform name.
	 */
	protected void shareWithQQ(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, QQ.NAME, true);;
	}

	protected void shareWithQzone(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, QZone.NAME, true);;
	}

	protected void shareWithWxMoments(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, WechatMoments.NAME, true);;
	}

	protected void shareWithWxFriend(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, Wechat.NAME, true);;

	}

	private void shareWithSinaWeibo(ShareHelper.ShareParamObject spo) {
		showOnekeyshare(spo, SinaWeibo.NAME, true);;
	}
	/**
	 * Delegates to HomeParsingResultActivity's shared quick-share routine, always passing true as
	 * the last argument.
	 */
	private void showOnekeyshare(ShareHelper.ShareParamObject spo, String platform, boolean b) {
		HomeParsingResultActivity.showAsQuickShareInternal(this, spo, platform, true);
	}

	/**
	 * Updates the icon and panel first. It plays or releases video only when a player has been
	 * recorded for mLastPosition, which happens once that page has settled.
	 */
	protected void tryToPlayOrDismissVideo(View view, final View videoView, final int vis) {
		((ImageButton) view).setImageResource((vis == View.VISIBLE ? R.drawable.topic_video : R.drawable.topic_video_hover));

		videoView.setVisibility(vis);

		if (null != mVideoSurfaceViews.get(mLastPosition)) {
			SdVideoSurfaceView vsv = mVideoSurfaceViews.get(mLastPosition);
			if (vis == View.GONE) {
				vsv.releaseMediaPlayer();
			} else if (vis == View.VISIBLE) {
				Question question = questionByIndexIDList.get(mLastPosition);
				vsv.setVideoURI(question.getParserVideoID());
			}
		}
	}

	@Override
    public void onBackPressed() {
	    super.onBackPressed();
    }

}
