package dao;

import android.content.Context;

/** The one greenDAO session of the app (downloads and collected errors), opened on first use. */
public class DaoUtil {
    private static final String DB_NAME = "yzgkj-dao.db";
    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
