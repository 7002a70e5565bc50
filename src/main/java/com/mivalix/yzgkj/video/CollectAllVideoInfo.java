/*
 * Steps through a list of video ids read from an app asset, playing each one in an
 * SdVideoSurfaceView and recording the title that the view reports for it. onResume loads the ids
 * and arms a 20-second handler tick. Each tick records the result for the current id, then
 * releases the player and starts the next id. An id whose title has not arrived by the next tick
 * goes into an error map. When the last id has been recorded, both maps are written as XML files
 * to external storage and the ticking stops.
 */
package com.mivalix.yzgkj.video;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class CollectAllVideoInfo extends SdActionBarActivity {

    /**
     * Time in milliseconds that each id is given to report its title before the next tick judges
     * it.
     */
    private static final int TIMEOUT = 20*1000;

    private SdVideoSurfaceView mVideo;
    /**
     * Set by the view's title callback and read by the handler tick; cleared after each success so
     * that a title cannot carry over to the next id.
     */
    private String mVideoTitle = null;
    private HashMap<String, String> mVidTitleMap = new HashMap<String, String>();
    private HashMap<String, String> mVidTitleMap_error = new HashMap<String, String>();
    /**
     * Position in idsArray of the next id to start; advanced by the handler.
     */
    private int mIndex = 0;
    /**
     * Id currently playing; null until the first tick, which only starts playback.
     */
    String mCurId = null;
    private ArrayList<String> idsArray;
    private String mVidTitleOutputError = "vids_out_error_2.xml";
    private String mVidTitleOutput = "vids_out_2.xml";
    private String mVidInput = "vids_error_items.xml";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarActionsResArray(new int[] { R.id.head_return });
        customizeActionBar(R.layout.head_basic);
        setContentView(R.layout.test_all_video);
        mVideo = (SdVideoSurfaceView) findViewById(R.id.videoview);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mVideo.registerCallback(new SdVideoSurfaceView.Callback() {
            @Override
            public void notifyVideoTitle(String videoTitle) {
                mVideoTitle = videoTitle;
            }
        });

        // load all ids from the input xml asset
        idsArray = new ArrayList<String>();
        // Every tick after this assumes that the list holds at least one id.
        loadAllIdsFromXml(idsArray);

        // Clearing pending ticks first keeps a second resume from running two tick chains at once;
        // the first tick fires TIMEOUT later and only starts the first id.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, TIMEOUT);
    }

    /**
     * Writes one vid element per map entry, with id and title attributes, inside a single vids
     * root in the map's iteration order, and closes the stream when done.
     */
    private void writeToXml(HashMap<String, String> idTitleMap, OutputStream out)
            throws IllegalArgumentException, IllegalStateException, IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "GB2312");
        serializer.startDocument("GB2312", true);
        serializer.startTag(null, "vids");
        for (String id : idTitleMap.keySet()) {
            serializer.startTag(null, "vid");
            serializer.attribute(null, "id", id);
            serializer.attribute(null, "title", idTitleMap.get(id));
            serializer.endTag(null, "vid");
        }
        serializer.endTag(null, "vids");
        serializer.endDocument();
        out.flush();
        out.close();
    }

    private void loadAllIdsFromXml(ArrayList<String> idsArray) {
        try {
            InputStream is = getBaseContext().getResources().getAssets()
                    .open(mVidInput);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("item")) {
                        // Reads the first attribute of each item element by position, whatever its
                        // name.
                        String id = parser.getAttributeValue(0);
                        idsArray.add(id);
                    }
                    break;
                }
                eventType = parser.next();
            }
            Toast.makeText(getBaseContext(), "total ids = " + idsArray.size(),
                    Toast.LENGTH_LONG).show();
            Log.d("CMM7", "ids = " + idsArray.size());
        } catch (Exception e) {
            Log.e(Constant.TAG, "exception e = " + e);
            Toast.makeText(getBaseContext(), "onResume Exception",
                    Toast.LENGTH_LONG).show();
            Log.d("CMM7", "exception ");
        }
    }

    /**
     * Both files go into a yzgkj_cache folder on external storage, which must already exist for
     * the streams to open; each write has its own try so that a failure on one file still lets the
     * other be written.
     */
    private void saveFiles() {
        File file = new File(new File(
                Environment.getExternalStorageDirectory(),
                "yzgkj_cache"), mVidTitleOutput);
        File file_error = new File(new File(
                Environment.getExternalStorageDirectory(),
                "yzgkj_cache"), mVidTitleOutputError);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            writeToXml(mVidTitleMap, fos);
        } catch (Exception e) {
            Log.e("CMM7", "write to xml file exception e = ", e);
        }
        try {
            FileOutputStream fos = new FileOutputStream(file_error);
            writeToXml(mVidTitleMap_error, fos);
        } catch (Exception e) {
            Log.e("CMM7", "write to xml file_error exception e = ", e);
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // On the very first tick there is no current id, so control falls straight through
                // to starting idsArray[0].
                if (mCurId != null) {
                    if (mVideoTitle == null) {
                        Log.d("CMM7", "invalid id = " + mCurId + ", uri = "
                                + null);
                        mVidTitleMap_error.put(mCurId, "error");
                    } else {
                        Log.d("CMM7", "ok id = " + mCurId + ", title = "
                                + mVideoTitle);
                        mVidTitleMap.put(mCurId, mVideoTitle);
                        mVideoTitle = null;
                    }
                    // Ids are compared by value, so if the last id also appears earlier in the
                    // list, saving and stopping happen at that earlier occurrence. Breaking here
                    // without rescheduling ends the tick chain.
                    if (mCurId.equals(idsArray.get(idsArray.size() - 1))) {
                        Log.d("CMM7",
                                "save files id = " + mCurId + ", last = "
                                        + idsArray.get(idsArray.size() - 1));
                        saveFiles();
                        break;
                    }
                }
                // Releasing first stops the previous player before setVideoURI builds a new one,
                // which it plays at once when the view's surface exists.
                mVideo.releaseMediaPlayer();
                mCurId = idsArray.get(mIndex++);
                mVideo.setVideoURI(mCurId);
                mHandler.sendEmptyMessageDelayed(0, TIMEOUT);
                break;
            default:
                break;
            }
        }
    };

}
