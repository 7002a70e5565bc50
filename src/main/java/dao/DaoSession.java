/*
 * Bundles one DAO per entity type around a single database, each with its own identity scope. The
 * constructor clones the configs registered in DaoMaster, sets the identity scope type and builds
 * the DAOs. It then registers them by entity class so that generic session calls reach the right
 * DAO, and clear() empties those caches.
 */
package dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import entity.DownloadInfo;
import entity.ErrorsCollection;
import entity.ErrorsRecord;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig errorsCollectionDaoConfig;
    private final DaoConfig errorsRecordDaoConfig;
    private final DaoConfig downloadInfoDaoConfig;

    private final ErrorsCollectionDao errorsCollectionDao;
    private final ErrorsRecordDao errorsRecordDao;
    private final DownloadInfoDao downloadInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions made from the same
        // DaoMaster; the map must hold all three DAO classes, or get() returns null and this line
        // fails.
        errorsCollectionDaoConfig = daoConfigMap.get(ErrorsCollectionDao.class).clone();
        errorsCollectionDaoConfig.initIdentityScope(type);

        errorsRecordDaoConfig = daoConfigMap.get(ErrorsRecordDao.class).clone();
        errorsRecordDaoConfig.initIdentityScope(type);

        downloadInfoDaoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoDaoConfig.initIdentityScope(type);

        errorsCollectionDao = new ErrorsCollectionDao(errorsCollectionDaoConfig, this);
        errorsRecordDao = new ErrorsRecordDao(errorsRecordDaoConfig, this);
        downloadInfoDao = new DownloadInfoDao(downloadInfoDaoConfig, this);

        registerDao(ErrorsCollection.class, errorsCollectionDao);
        registerDao(ErrorsRecord.class, errorsRecordDao);
        registerDao(DownloadInfo.class, downloadInfoDao);
    }
    
    /**
     * After clearing, queries build fresh entity objects instead of returning ones already held by
     * this session; the rows in the database are untouched.
     */
    public void clear() {
        errorsCollectionDaoConfig.getIdentityScope().clear();
        errorsRecordDaoConfig.getIdentityScope().clear();
        downloadInfoDaoConfig.getIdentityScope().clear();
    }

    public ErrorsCollectionDao getErrorsCollectionDao() {
        return errorsCollectionDao;
    }

    public ErrorsRecordDao getErrorsRecordDao() {
        return errorsRecordDao;
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

}
