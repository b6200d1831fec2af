/*
 * Wraps an xUtils DbManager so entities of type T can be saved, listed and deleted. createDatabase
 * must run first; until then db is null, and each data method does nothing, with dataObtain
 * returning null.
 */
package com.dradeno.yygk.app.delegate.model.database;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * @param <T> 实体类
 */

public class DatabaseHelper<T> {
    private DbManager db;

    /**
     * 初始化数据库
     */ 
    public void createDatabase(String dbName, String dbPath) {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbName(dbName);    // 名称
        daoConfig.setDbDir(new File(dbPath));
        daoConfig.setDbVersion(1);
        daoConfig.setAllowTransaction(true);

        db = x.getDb(daoConfig);
    }

    /**
     * 获得存储的对象
     */
    public List<T> dataObtain(Class<T> t) {
        if (db != null) {
            try {
                return db.findAll(t);
            } catch (DbException e) {
                // On a DbException the trace is printed and the method falls through to return
                // null, so null means either not initialized or failed.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 存储数据
     */
    public void dataSave(T t) {
        if (db != null) {
            try {
                db.save(t);
            } catch (DbException e) {
                // Save failures, like delete failures below, are only printed; the caller gets no
                // signal that the write did not happen.
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除存储的对象
     */
    public void dataDelete(T t) {
        if (db != null) {
            try {
                db.delete(t);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
