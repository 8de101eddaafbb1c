package com.zenreria.app.highwork.greendao;

import android.content.Context;

/**
 * 本地数据库入口：MyApp.onCreate 每次启动调用 init，打开 "highwork.db" 并新建会话
 */
public class DaoManager {

    private static final String DB_NAME = "highwork.db";

    private static final DaoManager INSTANCE = new DaoManager();

    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the database and builds a fresh session. A helper left from an earlier init is closed
     * first, so a second start in the same process does not keep the old connection open.
     */
    public static void init(Context context) {
        if (INSTANCE.helper != null) {
            INSTANCE.helper.close();
        }
        INSTANCE.helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(INSTANCE.helper.getWritableDb());
        INSTANCE.daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
