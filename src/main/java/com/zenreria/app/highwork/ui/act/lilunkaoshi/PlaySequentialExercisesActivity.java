package com.zenreria.app.highwork.ui.act.lilunkaoshi;

import com.zenreria.app.highwork.base.MyApp;
import com.zenreria.app.highwork.bean.greendao.ExamConfigBean;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;
import com.zenreria.app.highwork.greendao.DaoManager;
import com.zenreria.app.highwork.greendao.ExamConfigBeanDao;

import java.util.List;

import utils.SpUtils;

/**
 * Resumes sequential practice over the question list that MyApp holds, at the "postion" extra. The question shown
 * is stored as the joined pair's ExamConfigBean.sequence, where 继续练习 and 顺序练习 reopen.
 */
public class PlaySequentialExercisesActivity extends SequentialExercisesActivity {

    @Override
    protected List<QuestionBean> loadQuestions() {
        return MyApp.getInstance().getQuestionList();
    }

    /**
     * The key is spelled "postion", as the callers write it; the position is kept within the list.
     */
    @Override
    protected int startPosition() {
        int position = getIntent().getIntExtra("postion", 0);
        return Math.max(0, Math.min(position, MyApp.getInstance().getQuestionList().size() - 1));
    }

    @Override
    protected void showQuestion(int position) {
        super.showQuestion(position);
        ExamConfigBeanDao examConfigBeanDao = DaoManager.getInstance().getDaoSession().getExamConfigBeanDao();
        ExamConfigBean examConfigBean = examConfigBeanDao.queryBuilder()
                .where(ExamConfigBeanDao.Properties.ProviceId.eq(SpUtils.getInt("join_exam_provice", -1)))
                .where(ExamConfigBeanDao.Properties.Level.eq(SpUtils.getInt("join_exam_level", -1))).build().unique();
        examConfigBean.setSequence(position);
        examConfigBeanDao.update(examConfigBean);
    }
}
