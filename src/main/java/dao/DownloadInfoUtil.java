/*
 * Offers simple queries and writes on the download records through the DownloadInfoDao taken from
 * DaoUtil's session at construction. Lookups match on video name or video id, and removal goes by
 * video name.
 */
package dao;

import android.content.Context;

import de.greenrobot.dao.query.QueryBuilder;

import entity.DownloadInfo;

import java.util.List;

public class DownloadInfoUtil {
    private DownloadInfoDao downloadInfoDao;

    public DownloadInfoUtil(Context context) {
        downloadInfoDao = DaoUtil.getDaoSession(context).getDownloadInfoDao();
    }

    public List<DownloadInfo> getAllListloadInfo() {
        return downloadInfoDao.queryBuilder().list();
    }

    public List<DownloadInfo> getDescAllListloadInfo() {
        QueryBuilder<DownloadInfo> qb = downloadInfoDao.queryBuilder();
        // Ids come from AUTOINCREMENT, so descending id order lists the most recently inserted
        // rows first.
        qb.orderDesc(DownloadInfoDao.Properties.Id);
        return qb.list();
    }

    public boolean hasDownloadInfo(String videoname){
        // limit(1) keeps unique() from throwing when several rows share a name, so any match gives
        // true.
        DownloadInfo downloadInfo = downloadInfoDao.queryBuilder().where(DownloadInfoDao.Properties.VideoName.eq(videoname)).limit(1).build().unique();
        if(downloadInfo!=null){
            return true;
        }else{
            return false;
        }
    }

    public DownloadInfo getDownloadInfoByVideoId(String videoid){
        // Without a limit, unique() expects at most one row per video id; it returns null when
        // none match.
        return downloadInfoDao.queryBuilder()
                .where(DownloadInfoDao.Properties.Videoid.eq(videoid)).build().unique();
    }
    public DownloadInfo getDownloadInfoByVideoName(String videoname){
        return downloadInfoDao.queryBuilder()
                .where(DownloadInfoDao.Properties.VideoName.eq(videoname)).limit(1).build().unique();
    }

    public void deleteLoadInfo(String videoname) {
        // Rows are deleted in SQL only; entities already loaded into the session's identity scope
        // are not detached and stay cached.
        downloadInfoDao.queryBuilder()
                .where(DownloadInfoDao.Properties.VideoName.eq(videoname))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void insertLoadInfo(DownloadInfo downloadInfo) {
        downloadInfoDao.insert(downloadInfo);
    }

    public void replaceLoadInfo(DownloadInfo downloadInfo) {
        // Unlike insertLoadInfo, a row with the same _id is replaced instead of the insert failing
        // on the primary key.
        downloadInfoDao.insertOrReplace(downloadInfo);
    }

}
