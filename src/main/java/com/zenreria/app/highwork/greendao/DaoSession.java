/*
 * Gives one database session its own DAOs for the two tables. The constructor clones each DAO's
 * config from the map DaoMaster built, sets up an identity scope of the requested type on the
 * clone, builds the DAO on it and registers it under its entity class so the session's generic
 * entity calls find it. Because every session works on clones, clearing one session's scopes
 * leaves other sessions' caches alone.
 */
package com.zenreria.app.highwork.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zenreria.app.highwork.bean.greendao.ExamConfigBean;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;

// Written in the form greenDAO's generator gives its DaoSession.

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig examConfigBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;

    private final ExamConfigBeanDao examConfigBeanDao;
    private final QuestionBeanDao questionBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        examConfigBeanDaoConfig = daoConfigMap.get(ExamConfigBeanDao.class).clone();
        examConfigBeanDaoConfig.initIdentityScope(type);

        questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        questionBeanDaoConfig.initIdentityScope(type);

        examConfigBeanDao = new ExamConfigBeanDao(examConfigBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);

        registerDao(ExamConfigBean.class, examConfigBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
    }

    /**
     * Empties both identity scopes, so later loads read the rows again instead of returning cached
     * objects.
     */
    public void clear() {
        examConfigBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
    }

    public ExamConfigBeanDao getExamConfigBeanDao() {
        return examConfigBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

}
