/*
 * Writes chapter scores and subsession states taken from Intent extras to the database, on the
 * IntentService worker thread. Both extras are '#'-separated strings. Scores are keyed by position
 * from 0, and the subsession parts go to SubsessionDao as they are. Any exception, including one
 * from a missing extra, is caught and printed.
 */
package com.mivalix.yzgkj.service;

import android.app.IntentService;
import android.content.Intent;

import com.mivalix.yzgkj.dao.ChapterDao;
import com.mivalix.yzgkj.dao.SubsessionDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库的更新
 * 
 * @see IntentService
 */
public class SignInService extends IntentService {
	public SignInService() {
		// The system creates services through this public no-argument constructor.
		this("SignInService");

	}

	/**
	 * @param name
	 *            Used to name the worker thread, important only for debugging.
	 */
	public SignInService(String name) {
		super(name);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 根据传入的章节分数和子主题状态更新数据库
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String dbState = intent.getStringExtra("dbState");
			String subsessionID = intent.getStringExtra("subState");
			// "90#80" becomes {0: "90", 1: "80"}; String.split drops trailing empty parts, so
			// "90#80#" also yields two scores.
			String[] chapterScore = dbState.split("#");
			String[] subsession = subsessionID.split("#");
			Map<Integer, String> map = new HashMap<Integer, String>();
			if (chapterScore != null) {
				for (int i = 0; i < chapterScore.length; i++) {
					map.put(i, chapterScore[i]);
				}
			}
			ChapterDao chapterDao = new ChapterDao(getApplicationContext());
			chapterDao.updateChapterScore(map);
			// Uses the Application object as the DAO context.
			new SubsessionDao(getApplication())
					.updateSubsessionStatus(subsession);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
