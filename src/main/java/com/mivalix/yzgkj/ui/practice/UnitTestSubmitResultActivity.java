/*
 * Result screen shown after a unit test is submitted. onCreate reads the user's answers, the
 * question list and the chapter id from the intent, then scores the first twenty questions; a
 * score of 60 or more counts as a pass. The result picks the background, the texts and a random
 * comment. On a pass it also stores the chapter score locally and sends the ongoing subsession ids
 * with the chapter scores to the server. The package-visible fields are read by
 * UnitTestResultClickListener, which handles the three buttons.
 */
package com.mivalix.yzgkj.ui.practice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.dao.ChapterDao;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.NetworkUtils;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.service.CourseManager;
import com.tencent.stat.StatService;

import api.AccountingApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UnitTestSubmitResultActivity extends Activity {
    
    // 存放用户答案
    List<Map<Integer, ArrayList<String>>> answerList;
    
    // 存放题目
    List<Question> questionList;

    /**
     * Set to -1 when the intent carries no chapter id; the value is passed on to the retry and
     * analysis screens.
     */
    int chapterId;

    private TextView resultMessageView;

    private TextView scoreView;

    private TextView redoView;

    private TextView commentView;

    /**
     * Set in onCreate from the score; the click listener uses it to choose between share and redo.
     */
    boolean passed = false;

    private RelativeLayout resultLayout;

    private AppPreferences prefs;

    /**
     * One entry per scored question, filled by calculateScore: 2 for a correct answer, 4 for a
     * wrong or missing one.
     */
    int[] resultStates;

    /**
     * Pass or fail comment pool loaded in onCreate; randomComment must only run after this is set.
     */
    private String[] comments;

    View.OnClickListener clickListener = new UnitTestResultClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_test_submit_result);

        // Only the first map of this list is scored. It is keyed by question index, and the first
        // entry of each value list is taken as the chosen answer.
        answerList = (List<Map<Integer, ArrayList<String>>>) getIntent().getSerializableExtra("data");
        questionList = (List<Question>) getIntent().getSerializableExtra("questionList");
        chapterId = getIntent().getIntExtra("chapterId", -1);

        resultLayout = (RelativeLayout) findViewById(R.id.rl_submit_unit_result);
        resultMessageView = (TextView) findViewById(R.id.tv_unit_result_message);
        scoreView = (TextView) findViewById(R.id.tv_unit_resule_score); // 得分
        redoView = (TextView) findViewById(R.id.tv_unit_test_share_redo);
        commentView = (TextView) findViewById(R.id.tv_unit_text_resorce_comment);
        prefs = AppPreferences.getInstance(this);

        String message = null;

        String score = null;
        String commitButton = null;
        int background = 0;
        // calculateScore runs again in each branch to build the score text. Each run rebuilds
        // resultStates with the same content, because the inputs do not change.
        if(calculateScore() >= 60){
            passed = true;
            background = R.drawable.unit_test_submit_resule_pass_bg;
            message = getResources().getString(R.string.untit_text_submit_sucessfun);
            score = String.valueOf(calculateScore());
            commitButton = getResources().getString(R.string.unit_test_share_pk);
            comments = getResources().getStringArray(R.array.unit_text_submit_pass_commetn);

            // 保存本章得分，再上传得分到服务器
            ChapterDao chapterDao = new ChapterDao(this);
            chapterDao.updateChapterScore(Collections.singletonMap(chapterId, score));
            chapterDao.updateChapterTable();
            CourseManager courseManager = new CourseManager(this);
            List<Integer> list = courseManager.getOnGongingSubSession();
            StringBuilder builder = new StringBuilder();
            if (list != null) {
                for (Integer item : list) {
                    builder.append(item).append("#");
                }
            }
            // 去掉末尾的分隔符，列表为空时不截取
            int lastSeparator = builder.toString().lastIndexOf("#");
            // For ongoing ids [3, 7] the builder holds "3#7#", and cutting at the last "#" gives
            // "3#7".
            String subsessionIds = lastSeparator >= 0
                    ? builder.toString().substring(0, lastSeparator) : "";
            // The phone number from preferences, empty when unset, is sent together with the
            // chapter scores and the joined ids.
            AccountingApi.commitSubsessionStatus(prefs.getString("phone_num",""),
                    courseManager.getChapterScore(), subsessionIds, null);

        }else{
            passed = false;
            background = R.drawable.unit_test_submit_resule_fail_bg;
            message = getResources().getString(R.string.untit_text_submit_failt);
            score = String.valueOf(calculateScore());
            commitButton = getResources().getString(R.string.unit_test_fail_redo);
            // Only the fail branch changes the score colour; the pass branch keeps the colour set
            // in the layout.
            scoreView.setTextColor(getResources().getColor(android.R.color.white));
            comments = getResources().getStringArray(R.array.unit_text_submit_pass_fail_commetn);
        }
        resultLayout.setBackgroundResource(background);
        resultMessageView.setText(message);
        scoreView.setText(score);
        redoView.setText(commitButton);

        // 评语
        commentView.setText(randomComment());

        // 点击事件
        findViewById(R.id.unit_test_see_analytical).setOnClickListener(clickListener);
        findViewById(R.id.ll_unit_test_share_or_redo).setOnClickListener(clickListener);
        findViewById(R.id.tv_unit_resule_back).setOnClickListener(clickListener);

    }

    /**
     * Math.random() is below 1, so the product is below the length and the index is at most
     * length-1. For example, five comments and 0.93 give index 4. An empty comment array would
     * throw at the return.
     */
    private String randomComment() {
        int commentIndex = (int) (Math.random() * comments.length);
        if (commentIndex == comments.length) {
            commentIndex = comments.length - 1;
        }
        return comments[commentIndex];
    }

    // 计算成绩：只算显示的前 20 题（UnitTestActivity 显示的就是列表的前 20 道）
    private int calculateScore(){
        // Both the array size and the loop are capped at twenty, so extra questions in the list
        // are never scored.
        int shown = Math.min(questionList.size(), 20);
        resultStates = new int[shown];
        Map<Integer, ArrayList<String>> map = answerList.get(0);
        int score = 0;
        String tempAnswer = null;
        String referenceAnswer = null;
        for(int i = 0; i < shown; i++){
            if(map.containsKey(i)){
                tempAnswer = map.get(i).get(0);
                referenceAnswer = questionList.get(i).getReferenceAnswer();
                // A null first answer counts as wrong, the same as an index missing from the map.
                if(tempAnswer != null && sortedLetters(tempAnswer).equals(sortedLetters(referenceAnswer))){
                    score++;
                    resultStates[i] = 2;
                }else{
                    resultStates[i] = 4;
                }
            }else{
                resultStates[i] = 4;
            }
        }
        // Example: 15 correct out of 20 gives 75. With 13 out of 17 the float is about 76.47, and
        // floor gives 76. With no questions, 0f/0f is NaN, and the int cast turns that into 0.
        return (int) Math.floor((float)score / (float)shown * 100);
    }

    // 多选题的字母按 HashMap 的顺序拼接（如 "C,A"），排序后再与参考答案（"A,C"）比较
    private static String sortedLetters(String answer) {
        // Example: "C,A" sorts to ",AC", the same as "A,C", because the comma sorts before the
        // letters.
        char[] letters = answer.toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    // 保存截屏
    final void saveScreenshot(){
        // 获取屏幕
        View dView = getWindow().getDecorView();
        WindowManager windowManager = UnitTestSubmitResultActivity.this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Bitmap bmShot = Bitmap
                .createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);

        // The drawing cache must be enabled before getDrawingCache returns the decor view's
        // pixels.
        dView.setDrawingCacheEnabled(true);
        bmShot = dView.getDrawingCache();

        String path = new NetworkUtils().getSDCardPath() + "/AndyDemo/ScreenImage"; // SD卡下的截屏目录
        try
        {
            // The file name is fixed, so each capture overwrites the previous one.
            String filename = path + "/Screen_1.jpg";
            // 创建文件夹
            File file=new File(path);
            // 创建文件
            File myCaptureFile=new File(filename);
            if(!file.exists()){
                // 创建文件夹
                file.mkdirs();
            }
            if(!myCaptureFile.exists()){
                myCaptureFile.createNewFile(); // 创建文件
            }
            // 写入到文件
            FileOutputStream fos=new FileOutputStream(myCaptureFile);
            if(null!=fos)
            {
                // 压缩到到流里面
                bmShot.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            }
        }
        catch(Exception e)
        {
            // Any failure while creating the folder or writing the file is only printed; the
            // caller still goes on to open the share screen.
            e.printStackTrace();
        }
    }

    /**
     * Starts StatService session and page timing under this activity's name; onPause ends both
     * under the same name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.trackBeginPage(this, "UnitTestSubmitResultActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.trackEndPage(this, "UnitTestSubmitResultActivity");
    }
}
