/*
 * Keeps one greenDAO session in static fields. It is created from the application context on first
 * use, over a writable database file.
 */
package dao;

import android.content.Context;

/** The greenDAO session of the app (downloads and collected errors), opened once per application. */
public class DaoUtil {
    private static final String DB_NAME = "yzgkj-dao.db";
    private static Context appContext;
    private static DaoSession daoSession;

    /**
     * Synchronized, so two concurrent first calls cannot open two sessions.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        // Rebuilt only when called with a different application context; otherwise every caller
        // shares the same session.
        if (daoSession == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
