/*
 * Reads and updates the subsession and chapter tables through one SdYZGKJDBHelper, getting the
 * writable database afresh on every call. updateSubsessionLevel is the main write path. It stores
 * a level, sets sub_status 3 for levels from 0.6 to 1.0 or 2 for lower positive ones, and may
 * unlock the next ID. It then calls this class's count, progress and chapter-status methods in
 * turn. updateSubsessionIsStatusAndLevelFromOldDB applies the same passing rule to each entry of a
 * map of levels.
 */
package com.mivalix.yzgkj.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.db.SdYZGKJDBHelper;
import com.mivalix.yzgkj.domain.Subsession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Function：数据库操作 - 节课表
 *
 */
public class SubsessionDao {
    private Context context;
    /**
     * Shared by all methods; each one asks it for the writable database instead of this class
     * holding one open.
     */
    private SdYZGKJDBHelper sdYZGKJDBHelper;

    public SubsessionDao(Context context) {
        this.context = context;
        sdYZGKJDBHelper = new SdYZGKJDBHelper(context);
    }

    /**
     * Function：根据章ID去节表中读取关卡信息
     *
     * @param chapterID
     * @return
     */
    public ArrayList<Subsession> findSubsessionListByChapterID(Integer chapterID) {
        ArrayList<Subsession> subsessionList = new ArrayList<Subsession>();
        // rawQuery takes only String[] arguments, so the chapter ID is bound as text.
        String subsessionStr = String.valueOf(chapterID);

        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        Cursor cursor = null;
        try {
            // If the database is not open, nothing is queried and the empty list is returned.
            if (db.isOpen()) {
                //获取响应章下的关卡信息
                cursor = db.rawQuery("select s.index_id,s.parent_id,s.desc,s.sub_status,s.sub_level from subsession s where s.parent_id=?", new String[]{subsessionStr});
                // Columns are read by position in select-list order. Rows come in whatever order
                // SQLite returns, as there is no ORDER BY.
                while (cursor.moveToNext()) {
                    Subsession subsession = new Subsession();

                    Integer indexID = cursor.getInt(0);
                    Integer parentID = cursor.getInt(1);
                    String desc = cursor.getString(2);
                    Integer statusNum = cursor.getInt(3);
                    // sub_level is read as a float to match Subsession's primitive level field.
                    Float level = cursor.getFloat(4);

                    subsession.setIndexID(indexID);
                    subsession.setParentID(parentID);
                    subsession.setDesc(desc);
                    subsession.setStatus(statusNum);
                    subsession.setLevel(level);

                    subsessionList.add(subsession);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return subsessionList;
    }

    /**
     * Function：迁移旧的数据库中的节信息(关联到具体的关)
     *
     * @param hashMap
     */
    public void updateSubsessionIsStatusAndLevelFromOldDB(HashMap<Integer, Float> hashMap) {
        // Each key is a subsession index_id and each value its level. All entries share one
        // database handle, which is closed once after the loop.
        Iterator<Map.Entry<Integer, Float>> iter = hashMap.entrySet().iterator();
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        while (iter.hasNext()) {
            Map.Entry<Integer, Float> entry = iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();

            String subID = key.toString();
            Cursor cursor;

            // 获取当前具体关所属的二级关卡的最后一个三级关的ID值
            Integer subLastIndexIDInChapter = null;
            if (db.isOpen()) {
                // The subquery finds the entry's parent and the outer query lists all its
                // siblings. moveToLast then takes the final returned row as the last sibling ID.
                String subLastStr = "select s.index_id from subsession s where s.parent_id =(select s1.parent_id from subsession s1 where s1.index_id = ?)";
                cursor = db.rawQuery(subLastStr, new String[]{subID});
                if (cursor.moveToLast()) {
                    subLastIndexIDInChapter = cursor.getInt(0);
                }
                cursor.close();
            }

            // Key and value are parsed back from their text, so an entry with a null value throws
            // here.
            Integer gdSubsessionID = Integer.parseInt(subID);
            Float subLevel = Float.parseFloat(val.toString());

            // Only levels from 0.6 to 1.0 inclusive are written; an entry of 0.5 or 1.2 leaves its
            // row untouched.
            if (subLevel >= 0.6 && subLevel <= 1.0) {
                if (db.isOpen()) {
                    // 将当前关的关卡状态设为 - 3 & 设置当前关卡的等级
                    db.execSQL("update subsession set sub_status = ?, sub_level = ? where index_id = ? ", new Object[]{Integer.valueOf(3), subLevel, gdSubsessionID});
                    // 将当前关所属二级关下一个三级关的关卡状态设为 - 2
                    if (subLastIndexIDInChapter != null && subLastIndexIDInChapter > gdSubsessionID) {
                        // As in updateSubsessionLevel, this unlocks the next ID up to the last
                        // sibling. With siblings 10 to 14, passing 13 unlocks 14, while passing 14
                        // unlocks nothing. It assumes sibling IDs are consecutive.
                        db.execSQL("update subsession set sub_status = ? where index_id = ? ", new Object[]{Integer.valueOf(2), (gdSubsessionID + 1)});
                    }
                }
            }
        }

        db.close();
    }

    /**
     * Function：根据节ID获取其所属章的ID
     *
     * @param subsession
     * @return
     */
    public Integer getSubsessionParentID(Integer subsession) {
        // Stays 0 when no row has this index_id or the database is not open.
        Integer chapterID = 0;
        String index_id = String.valueOf(subsession);
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                String subStr = "select s.parent_id from subsession s where s.index_id = ?";
                cursor = db.rawQuery(subStr, new String[]{index_id});
                if (cursor.moveToFirst()) {
                    chapterID = cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return chapterID;
    }

    /**
     * Function：根据二级关卡ID获取其下三级关卡的总数
     *
     * @param chapterID
     * @return
     */
    public Integer getSubsessionCountByChapterID(Integer chapterID) {
        Integer subsessionCount = 0;
        String courseStr = String.valueOf(chapterID);

        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                //获取该章下所有节的总数
                cursor = db.rawQuery("select s.parent_id from subsession s where s.parent_id = ?", new String[]{courseStr});
                // getCount is the number of matching rows, so a chapter with five subsessions
                // gives 5 and an unknown one gives 0.
                subsessionCount = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return subsessionCount;
    }

    /**
     * Function：根据二级关卡ID获取其下三级关完成关卡的总数
     *
     * @param chapterID
     * @return
     */
    public Integer getSubsessionOkCountByChapterID(Integer chapterID) {
        Integer subsessionOKCount = 0;
        String courseOKStr = String.valueOf(chapterID);

        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                //获取该章下所有已完成节的总数
                cursor = db.rawQuery("select s.sub_status from subsession s where s.parent_id = ? and s.sub_status = 3", new String[]{courseOKStr});
                // Status 3 is the value both update methods write for a level from 0.6 to 1.0.
                subsessionOKCount = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return subsessionOKCount;
    }

    /**
     * True only if the final row for the chapter, in SQLite's unordered return order, has
     * sub_status 3. An empty chapter gives false.
     */
    public boolean getlastSubsessionStatus(Integer chapterID) {
        boolean lastSubsessionStatus = false;
        String courseOKStr = String.valueOf(chapterID);

        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery("select s.sub_status from subsession s where s.parent_id = ?", new String[]{courseOKStr});
                if (cursor.moveToLast()) {
                    Integer sub_status = cursor.getInt(0);
                    if (sub_status == 3) {
                        lastSubsessionStatus = true;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return lastSubsessionStatus;
    }

    /**
     * Function：更新章的状态
     *
     * @param chapterID
     */
    public void updateChapterStatus(Integer chapterID) {
        // updateSubsessionLevel calls this after updatechapterProgress, which writes cha_status 2,
        // so this later write of 3 is the one that stays.
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        if (db.isOpen()) {
            db.execSQL("update chapter set cha_status = 3 where index_id = ? ", new Object[]{chapterID});
        }

        db.close();
    }

    /**
     * Function：根据关卡ID获取获取该关卡的等级
     *
     * @return
     */
    public Float getSubsessionCorrentlevel(Integer subsessionID) {
        // Stays 0 when no row matches or the database is not open, the same as a stored level of
        // 0.
        Float levelFloat = 0.000f;

        String courseOKStr = String.valueOf(subsessionID);

        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                //获取该关卡的等级
                cursor = db.rawQuery("select s.sub_level from subsession s where s.index_id = ?", new String[]{courseOKStr});
                if (cursor.moveToFirst()) {
                    levelFloat = cursor.getFloat(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }

        return levelFloat;
    }

    /**
     * 提交每次更新的关卡数据库
     *
     * @param subsessionLevel
     * @param subsessionID
     * @param chapterID
     */
    public void updateSubsessionLevel(Float subsessionLevel, Integer subsessionID, Integer chapterID) {
        // The level chooses the path: 0.6 to 1.0 passes, above 0 and below 0.6 is partial, and 0,
        // negative or above 1.0 writes nothing.
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
        Cursor cursor = null;

        try {
            // The comparison unboxes the Float, so a null level throws before any SQL runs.
            if (subsessionLevel >= 0.6 && subsessionLevel <= 1.0) {
                String subID = String.valueOf(subsessionID);
                Integer subLastIndexIDInChapter = null;

                if (db.isOpen()) {
                    // 获取当前具体关所属的二级关卡的最后一个三级关的ID值
                    String subLastStr = "select s.index_id from subsession s where s.parent_id =(select s1.parent_id from subsession s1 where s1.index_id = ?)";
                    // Same sibling lookup as the migration method: the final returned row of the
                    // parent's group is taken as its last ID.
                    cursor = db.rawQuery(subLastStr, new String[]{subID});
                    if (cursor.moveToLast()) {
                        subLastIndexIDInChapter = cursor.getInt(0);
                    }
                }

                // The row is written before the counts below, so the pass just stored is included
                // in the completed count.
                if (db.isOpen()) {
                    // 将当前关的关卡状态设为 - 3 & 设置当前关卡的等级
                    db.execSQL("update subsession set sub_status = 3, sub_level = ? where index_id = ? ", new Object[]{subsessionLevel, subsessionID});
                    // 将当前关所属二级关下一个三级关的关卡状态设为 - 2
                    if (((subsessionID + 1) != subLastIndexIDInChapter && subLastIndexIDInChapter > subsessionID) || ((subsessionID + 1) == subLastIndexIDInChapter)) {
                        // This also unlocks the next ID when it is the last sibling. With siblings
                        // 10 to 14, passing 13 unlocks 14, while passing 14 unlocks nothing.
                        db.execSQL("update subsession set sub_status = 2 where index_id = ? ", new Object[]{(subsessionID + 1)});
                    }
                }

                // 将章的关卡状态设为 - 2 & 更新章的完成进度
                Integer subsessionOKCount = getSubsessionOkCountByChapterID(chapterID);
                Integer subsessionCount = getSubsessionCountByChapterID(chapterID);
                // Example: 3 of 5 subsessions at status 3 gives 3 / 5 = 0.6; float division keeps
                // the fraction.
                float chapterProgress = (float) subsessionOKCount / (float) subsessionCount;

                // This also sets cha_status to 2, so it must come before the completion check that
                // may raise the chapter to 3.
                updatechapterProgress(chapterProgress, chapterID);

                //如果最后一个小关卡的状态是完成了
                if (getlastSubsessionStatus(chapterID)) {
                    //将所属章状态设置为完成
                    updateChapterStatus(chapterID);
                }

            } else if (subsessionLevel > Float.valueOf(0.000f) && subsessionLevel < 0.6) {
                // A partial result stores the level with status 2 and marks the chapter 2. No
                // sibling is unlocked and progress is not recomputed.
                if (db.isOpen()) {
                    // 将当前关的关卡状态设为 - 2 & 设置当前关卡的等级
                    db.execSQL("update subsession set sub_status = 2, sub_level = ? where index_id = ? ", new Object[]{subsessionLevel, subsessionID});
                    // 将所属章的状态设为 - 2
                    db.execSQL("update chapter set cha_status = 2 where index_id = ? ", new Object[]{chapterID});
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
    }

    /**
     * Function：更新章的完成进度
     *
     * @param chapterProgress,chapterID
     */
    public void updatechapterProgress(Float chapterProgress, Integer chapterID) {
        // cha_status is set to 2 whatever the ratio, so even 1.0 leaves the chapter at 2 until
        // updateChapterStatus runs.
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        if (db.isOpen()) {
            db.execSQL("update chapter set cha_status = 2, cha_progress = ? where index_id = ? ", new Object[]{chapterProgress, chapterID});
        }

        db.close();
    }
}
