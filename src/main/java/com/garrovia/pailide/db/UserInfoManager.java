/*
 * Keeps one shared ORMLite DAO for StorePwdBean rows keyed by Integer, created on the first
 * getInstance call from a Helper opened with that call's context.
 */
package com.garrovia.pailide.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.garrovia.pailide.bean.StorePwdBean;

import java.sql.SQLException;

public class UserInfoManager {
    public static UserInfoManager sDBManager;
    public Dao<StorePwdBean, Integer> userDao;

    public UserInfoManager(Context context) {
        OrmLiteSqliteOpenHelper dbHelper = new Helper(context);
        try {
            // If getDao throws, the exception is only printed and userDao stays null, so
            // getUserDao then returns null.
            userDao=dbHelper.getDao(StorePwdBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static UserInfoManager getInstance(Context context){
        // Only the first call's context builds the helper; contexts passed later are ignored.
        if (sDBManager==null) {
            sDBManager=new UserInfoManager(context);
        }
        return sDBManager;
    }

    public  Dao<StorePwdBean,Integer> getUserDao(){
        return userDao;
    }

}
