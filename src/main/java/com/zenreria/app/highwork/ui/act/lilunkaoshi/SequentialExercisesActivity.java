package com.zenreria.app.highwork.ui.act.lilunkaoshi;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zenreria.app.highwork.R;
import com.zenreria.app.highwork.base.BaseActivity;
import com.zenreria.app.highwork.bean.MusicMode;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;
import com.zenreria.app.highwork.greendao.DaoManager;
import com.zenreria.app.highwork.greendao.QuestionBeanDao;
import com.zenreria.app.highwork.ui.fragment.kaoshi.sequentialExercises.ExercisesChirldFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.List;

import event.EventMessage;

import toast.ToastUtils;

import utils.JsonUtils;
import utils.SpUtils;

/**
 * Shows the stored questions one ExercisesChirldFragment page at a time, with previous / next, answer or recite
 * mode, night mode and font size, and stores each answered question back in the local database.
 */
public class SequentialExercisesActivity extends BaseActivity {

    private static final String PAGE_TAG = "exercises_page_";

    // 1 答题模式, 2 背题模式
    public int answerMode = 1;

    private List<QuestionBean> questions;
    // 已创建的题目页, 按位置缓存
    private final SparseArray<ExercisesChirldFragment> pages = new SparseArray<>();
    private int currentPosition = -1;
    private MediaPlayer mediaPlayer;

    private TextView headTitle;
    private TextView tvAnswerMode;
    private TextView tvExercisesEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.act_sequential_exercises;
    }

    @Override
    protected void initViews() {
        headTitle = findViewById(R.id.head_title);
        tvAnswerMode = findViewById(R.id.tv_answer_mode);
        tvExercisesEmpty = findViewById(R.id.tv_exercises_empty);
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_prev_question).setOnClickListener(v -> showPreviousQuestion());
        findViewById(R.id.tv_next_question).setOnClickListener(v -> showNextQuestion());
        tvAnswerMode.setOnClickListener(v -> {
            answerMode = answerMode == 1 ? 2 : 1;
            tvAnswerMode.setText(answerMode == 1 ? "答题模式" : "背题模式");
            pages.get(currentPosition).onDatiBeitiSwitched();
        });
        findViewById(R.id.tv_night_mode).setOnClickListener(v -> {
            SpUtils.putBoolean(!SpUtils.getBoolean("excercise_is_night_mode", false), "excercise_is_night_mode");
            pages.get(currentPosition).onNightModeChanged();
        });
        findViewById(R.id.tv_font_smaller).setOnClickListener(v -> changeFontSize(-1));
        findViewById(R.id.tv_font_bigger).setOnClickListener(v -> changeFontSize(1));
        tvAnswerMode.setText("答题模式");
    }

    @Override
    protected void initData() {
        questions = loadQuestions();
        if (questions.isEmpty()) {
            showEmpty();
            return;
        }
        int position = startPosition();
        // Recreated (a rotation): the FragmentManager has brought the pages back; they are taken over by their tags,
        // and the attached one is shown, instead of a new page stacked over it.
        for (int i = 0; i < questions.size(); i++) {
            ExercisesChirldFragment restored = (ExercisesChirldFragment) getSupportFragmentManager().findFragmentByTag(PAGE_TAG + i);
            if (restored != null) {
                pages.put(i, restored);
                position = restored.isDetached() ? position : i;
            }
        }
        showQuestion(position);
    }

    /**
     * The stored questions of the joined province and level; an "isFinish" extra keeps only those with that state.
     */
    protected List<QuestionBean> loadQuestions() {
        QuestionBeanDao questionBeanDao = DaoManager.getInstance().getDaoSession().getQuestionBeanDao();
        int provinceId = SpUtils.getInt("join_exam_provice", -1);
        int level = SpUtils.getInt("join_exam_level", -1);
        QueryBuilder<QuestionBean> queryBuilder = questionBeanDao.queryBuilder()
                .where(QuestionBeanDao.Properties.ProviceId.eq(provinceId))
                .where(QuestionBeanDao.Properties.Level.eq(level));
        if (getIntent().hasExtra("isFinish")) {
            queryBuilder.where(QuestionBeanDao.Properties.IsFinish.eq(getIntent().getIntExtra("isFinish", 0)));
        }
        return queryBuilder.list();
    }

    protected int startPosition() {
        return 0;
    }

    public void showPreviousQuestion() {
        if (currentPosition <= 0) {
            ToastUtils.show("已经是第一题");
            return;
        }
        showQuestion(currentPosition - 1);
    }

    public void showNextQuestion() {
        if (currentPosition >= questions.size() - 1) {
            ToastUtils.show("已经是最后一题");
            return;
        }
        showQuestion(currentPosition + 1);
    }

    /**
     * Detaches the current page and attaches the one at position, creating it on first use; a page shown again
     * gets its cached view back.
     */
    protected void showQuestion(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ExercisesChirldFragment current = pages.get(currentPosition);
        if (current != null) {
            transaction.detach(current);
        }
        ExercisesChirldFragment page = pages.get(position);
        if (page == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            bundle.putInt("typeExam", getIntent().getIntExtra("typeExam", 1));
            bundle.putString("data", JsonUtils.toJson(questions.get(position)));
            page = new ExercisesChirldFragment();
            page.setArguments(bundle);
            pages.put(position, page);
            transaction.add(R.id.fl_exercises_container, page, PAGE_TAG + position);
        } else {
            transaction.attach(page);
        }
        transaction.commitNow();
        currentPosition = position;
        headTitle.setText((position + 1) + "/" + questions.size());
    }

    /**
     * Moves the stored font size (default 3) by step, kept within 0..5.
     */
    private void changeFontSize(int step) {
        int fontSize = SpUtils.getInt("excercise_font_size", 3) + step;
        SpUtils.putInt(Math.max(0, Math.min(5, fontSize)), "excercise_font_size");
        pages.get(currentPosition).onFontSizeChanged();
    }

    /**
     * No questions: only the hint is shown, without a page or any control.
     */
    private void showEmpty() {
        tvExercisesEmpty.setVisibility(View.VISIBLE);
        findViewById(R.id.fl_exercises_container).setVisibility(View.GONE);
        int[] controls = {R.id.tv_answer_mode, R.id.tv_night_mode, R.id.tv_font_smaller, R.id.tv_font_bigger,
                R.id.tv_prev_question, R.id.tv_next_question};
        for (int id : controls) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * EventBus事件监听的方法，在主线程执行
     *
     * @param eventMessage 事件对象
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        switch (eventMessage.type) {
            case FINISH_ONE_EXAM: // 答完一题, 保存答案
                DaoManager.getInstance().getDaoSession().getQuestionBeanDao().update(eventMessage.question);
                questions.set(eventMessage.position, eventMessage.question);
                // A page restored after a rotation reads its question from these arguments again.
                pages.get(eventMessage.position).getArguments().putString("data", JsonUtils.toJson(eventMessage.question));
                break;
        }
    }

    /**
     * Plays the question audio posted by a page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEvent(MusicMode musicMode) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(musicMode.getUrl());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            ToastUtils.show("音频播放失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
