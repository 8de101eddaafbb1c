package com.zenreria.app.highwork.base;

import android.app.Application;

import com.zenreria.app.highwork.bean.greendao.QuestionBean;
import com.zenreria.app.highwork.greendao.DaoManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import utils.ActivityStack;

/**
 * The application: opens the question database, keeps the activity stack, serves the city data of the
 * address picker and holds the question list handed to PlaySequentialExercisesActivity.
 */
public class MyApp extends Application {

    private static MyApp instance;

    private List<QuestionBean> questionList = new ArrayList<>();

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        DaoManager.init(this);
    }

    /**
     * The provinces, cities and counties of the address picker, as the JSON of the assets file city.json.
     */
    public String getCityJson() {
        try (InputStream in = getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "[]";
        }
    }

    public void setQuestionList(List<QuestionBean> questionList) {
        this.questionList = questionList;
    }

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }
}
