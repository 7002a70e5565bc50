/*
 * Copies the database file bundled in the app's assets into the app's databases directory,
 * replacing whatever file is there. copyDBFile must run first: it stores the Context and the
 * destination directory that initDbFromAssetsDbFile then uses. It triggers that copy on every
 * call, whether or not a database already exists. The static copyFile overloads copy an asset into
 * the app's private files directory and return a success flag, while the instance copyFile moves
 * one file path to another.
 */
package com.mivalix.yzgkj.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBUtil {
    // the databases directory the app's SQLiteOpenHelper (database/DatabaseHelper) opens from
    private String DES_DB_ADDR;
    private static final String DB_NAME = "yzgkj.db";
    public static final boolean MODE_INIT_FROM_CIPHER_DB = true;
    private Context context;

    public void copyDBFile(Context context) {
        this.context = context;
        // getDatabasePath gives the full path of the named database. Taking its parent and
        // appending a slash yields the directory prefix that later concatenations build on.
        DES_DB_ADDR = context.getDatabasePath(DB_NAME).getParent() + "/";
        File dir = new File(DES_DB_ADDR);
        if (dir.exists() == false) {
            dir.mkdir();
        }
        File des = new File(DES_DB_ADDR + DB_NAME);

        if (des.exists() == false || des.exists() == true) {
            // need to copy from assets
            initDbFromAssetsDbFile();
        }
    }

    /**
     * Streams the asset in 1024-byte chunks into the destination, truncating any existing file,
     * and relies on copyDBFile having set context and DES_DB_ADDR. Any IOException is logged and
     * ends the whole process with status -1, so the app never continues without the copied
     * database.
     */
    public void initDbFromAssetsDbFile() {
        try {
            InputStream in = context.getAssets().open(DB_NAME);

            OutputStream out = new FileOutputStream(DES_DB_ADDR + DB_NAME);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
            out.close();
            in.close();

        } catch (IOException e) {
            Log.e(Constant.TAG, "read DB from asset error", e);
            System.exit(-1);

        }
    }

    /**
     * Behaves as a move: the source is deleted after its bytes are copied, and nothing happens
     * when the source path does not exist. Exceptions are only printed, so the caller gets no
     * signal of failure, and the source is kept when one occurs.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                oldfile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an asset into the app-private files directory, opened with MODE_PRIVATE, and raises
     * the dialog's progress to the running byte total after each chunk. It returns true only when
     * every step finished without an exception.
     */
    public static boolean copyFile(Context mContext, String srcFilename, String destFilename, ProgressDialog pd) {
        boolean flag = false;
        try {
            FileOutputStream dbout = mContext.openFileOutput(destFilename, Context.MODE_PRIVATE);
            AssetManager am = mContext.getAssets();
            InputStream is = am.open(srcFilename);
            int len = 0;
            int tatal = 0;
            byte[] buffer = new byte[1024];
            // available() is read once before copying, so the bar's maximum is fixed from that
            // single figure.
            pd.setMax(is.available());// 得到数据大小;
            while ((len = is.read(buffer)) != -1) {
                dbout.write(buffer, 0, len);
                tatal += len;
                pd.setProgress(tatal);// 保存进度值到进度条中
            }
            dbout.flush();
            dbout.close();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Same copy as the overload above, without progress reporting.
     */
    public static boolean copyFile(Context mContext, String srcFilename, String destFilename) {
        boolean flag = false;
        try {
            FileOutputStream dbout = mContext.openFileOutput(destFilename, Context.MODE_PRIVATE);
            AssetManager am = mContext.getAssets();
            InputStream is = am.open(srcFilename);
            int len = 0;
            int tatal = 0;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                dbout.write(buffer, 0, len);
                tatal += len;
            }
            dbout.flush();
            dbout.close();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
