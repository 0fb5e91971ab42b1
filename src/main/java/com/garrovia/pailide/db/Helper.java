/*
 * OrmLite open helper for the app's SQLite file. It creates the table when the database is first
 * made. Raising the version drops the table and builds it again, so every stored row is lost on an
 * upgrade.
 */
package com.garrovia.pailide.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garrovia.pailide.bean.StorePwdBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库，只有 StorePwdBean 一张表。
 */
public class Helper extends OrmLiteSqliteOpenHelper {
    /**
     * Changing this name makes a new, empty database file; the old file is not read again.
     */
    private static final String DB_NAME = "pailide.db";
    /**
     * onUpgrade only runs once this number is raised above the version stored on the device.
     */
    private static final int DB_VERSION = 1;

    public Helper(Context context) {
        // The application context is passed so the helper never keeps a reference to the Activity
        // that built it.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The IfNotExists variant keeps this call harmless when onUpgrade runs it after the
            // drop.
            TableUtils.createTableIfNotExists(connectionSource, StorePwdBean.class);
        } catch (SQLException e) {
            // A failure is only printed, and the database opens without the table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The third argument tells OrmLite to ignore errors, so a missing table does not stop
            // the recreate below.
            TableUtils.dropTable(connectionSource, StorePwdBean.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(database, connectionSource);
    }
}
