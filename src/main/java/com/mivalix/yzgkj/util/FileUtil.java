/*
 * Maps a video name to its .mp4 file in the yzgkj folder of external storage, making the folder
 * when it is missing.
 */
package com.mivalix.yzgkj.util;

import android.os.Environment;

import java.io.File;

/**
 * The downloaded lesson videos: <external storage>/yzgkj/<name>.mp4, where the player looks for
 * them (SubsessionHelper.getLocalPath).
 */
public class FileUtil {

    private static File videoDir() {
        return new File(Environment.getExternalStorageDirectory(), "yzgkj");
    }

    /** The file a video is downloaded into, or null when external storage can't be used. */
    public static File createFile(String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = videoDir();
        // An existing folder is reused; a folder that cannot be made gives null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Only the path is built and the file is not created; the name "abc" gives yzgkj/abc.mp4.
        return new File(dir, name + ".mp4");
    }

    public static void deleteFile(String name) {
        File file = new File(videoDir(), name + ".mp4");
        // A missing file is skipped, and a failed delete is not reported.
        if (file.exists()) {
            file.delete();
        }
    }
}
