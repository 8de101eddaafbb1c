package com.zenreria.app.highwork.ui.act.lilunkaoshi;

import com.zenreria.app.highwork.base.MyApp;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;

import java.util.List;

/**
 * Resumes sequential practice over the question list that MyApp holds, at the "postion" extra.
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
}
