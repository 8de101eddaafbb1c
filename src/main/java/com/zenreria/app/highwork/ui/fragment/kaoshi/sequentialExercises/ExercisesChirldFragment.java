/*
 * Renders one exercise question as a six-column grid list with three kinds of rows: a title row,
 * one row per option parsed from the question's JSON selection list, and a closing analysis row.
 * initViews takes the question, its list position and the exam type from the fragment arguments,
 * and reads night mode, font size and the level and province ids from SpUtils; answerMode is read
 * from the hosting SequentialExercisesActivity. Option taps and the submit button write the user's
 * answer into the shared QuestionBean, rebind every row after the title, and post a
 * FINISH_ONE_EXAM event on EventBus. Gated text and the video button check canHandle, a locally
 * stored limit count and a server limit request before opening PlayVideoActivity. initViews must
 * run before any other handler here, because it creates the adapter and sets the question that
 * every bind reads.
 */
package com.zenreria.app.highwork.ui.fragment.kaoshi.sequentialExercises;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.network.ApiClient;
import app.network.ServerUrls;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.app.highwork.R;
import com.zenreria.app.highwork.base.BaseFragment;
import com.zenreria.app.highwork.bean.MusicMode;
import com.zenreria.app.highwork.bean.VideoUrlMode;
import com.zenreria.app.highwork.bean.base.BaseBean;
import com.zenreria.app.highwork.bean.base.ListMultipleBean;
import com.zenreria.app.highwork.bean.greendao.QuestionBean;
import com.zenreria.app.highwork.bean.vip.LimitBean;
import com.zenreria.app.highwork.ui.act.LoginHomeActivity;
import com.zenreria.app.highwork.ui.act.VipMemberActivity;
import com.zenreria.app.highwork.ui.act.baoming.JigouInfoJiucuoActivity;
import com.zenreria.app.highwork.ui.act.lilunkaoshi.SequentialExercisesActivity;
import com.zenreria.app.highwork.ui.act.video.PlayVideoActivity;
import com.zenreria.app.highwork.view.HtmlImageGetter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import org.greenrobot.eventbus.EventBus;

import util.FontStyleUtils;
import util.HtmlFormatter;
import utils.JsonUtils;
import util.OptionUtils;
import utils.ResUtil;
import utils.SpUtils;

import dialog.VipDialog;

import toast.ToastUtils;

import observer.HttpObserver;
import event.EventMessage;
import event.EventType;

/**
 * The host activity must be a SequentialExercisesActivity, because several methods cast
 * getActivity() to it to read answerMode or to move between questions.
 */
public class ExercisesChirldFragment extends BaseFragment {


    /**
     * Root container whose background color is switched between two colors whenever night mode is
     * read, in onNightModeChanged and onViewRecreated.
     */
    @BindView(R.id.fl_exercises_chirld)
    FrameLayout flExercisesChirld;
    /**
     * Grid list holding every row for this one question; the span of each row comes from the
     * item's getSpanSize through the lookup set in initViews.
     */
    @BindView(R.id.list_exercises_chirld)
    RecyclerView listExercisesChirld;

    private ExercisesAdapter adapter;
    /**
     * Backing list shared with the adapter. loadQuestionItems rebuilds it in a fixed order:
     * position 0 is the title, positions 1 to n are the options, and the last position is the
     * analysis. Refreshes therefore start at 1. For example, 4 options give 6 items, and
     * notifyItemRangeChanged(1, 5) rebinds positions 1 through 5.
     */
    private ArrayList<ListMultipleBean> items = new ArrayList<>();

    /**
     * Exam type from the "typeExam" argument, defaulting to 1. It decides whether option taps
     * count, whether the previous/next bar shows, and the final flag of the FINISH_ONE_EXAM event,
     * which is true only for type 3.
     */
    private int examType;
    /**
     * Night mode flag, read again from SpUtils in onNightModeChanged and onViewRecreated before
     * the adapter is refreshed.
     */
    private boolean nightMode;
    /**
     * Font step from SpUtils, defaulting to 3. Steps 0 to 5 map to 15, 16, 18, 20, 21 and 22 dp in
     * the bind methods.
     */
    private int fontSize;
    /**
     * Index of this question in the host's sequence, read from "pos" and sent back in each
     * FINISH_ONE_EXAM event.
     */
    private int position;
    /**
     * Question parsed from the "data" argument JSON. Taps and submit change this object in place
     * (answer, finish flag, error flag, time) before it is posted.
     */
    private QuestionBean question;
    /**
     * Option texts parsed from the question's selection JSON; the list index of each text becomes
     * its option letter.
     */
    private List<String> selections;

    /**
     * Kept as a field so onDestroyView can dismiss a dialog that is still open.
     */
    private VipDialog limitDialog;
    /**
     * Copied from the host activity. In mode 2 the correct options and the analysis show up front
     * and taps change nothing. In mode 1 answers are taken and their results are shown.
     */
    private int answerMode = 1;
    /**
     * Both come from SpUtils with -1 as the default. levelId is appended to the SpUtils keys of
     * the limit counters and is sent with both server requests.
     */
    private int levelId, provinceId;

    /**
     * Maps item types 1, 2 and 3 to their own row layouts, and sends each row to the matching bind
     * method of the outer fragment.
     */
    private class ExercisesAdapter extends BaseMultiItemQuickAdapter<ListMultipleBean, BaseViewHolder> {

        public ExercisesAdapter(List<ListMultipleBean> data) {
            super(data);
            addItemType(1, 2131558561);
            addItemType(2, 2131558562);
            addItemType(3, 2131558563);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ListMultipleBean item) {
            // Dispatches on the view type registered in the constructor; any other type gets no
            // binding.
            switch (helper.getItemViewType()) {
                case 1:
                    bindTitleItem(helper, item);
                    break;
                case 2:
                    bindOptionItem(helper, item);
                    break;
                case 3:
                    bindAnalysisItem(helper, item);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }

    /**
     * Reads answerMode from the activity before rebuilding, so every row bound by the full refresh
     * at the end sees the current mode.
     */
    private void loadQuestionItems() {
        answerMode = ((SequentialExercisesActivity) getActivity()).answerMode;
        items.clear();
        ListMultipleBean questionItem = new ListMultipleBean(1, 6);
        items.add(questionItem);
        // With an empty selection list, only the title row and the analysis row remain.
        selections = JsonUtils.jsonToList(question.getSelection(), String.class);
        for (int i = 0; i < selections.size(); i++) {
            ListMultipleBean optionItem = new ListMultipleBean(2, 6);
            // The index is kept so bindOptionItem can turn it into a letter with
            // OptionUtils.indexToLetter.
            optionItem.setIndex(i);
            optionItem.setObject(selections.get(i));
            items.add(optionItem);
        }
        ListMultipleBean analysisItem = new ListMultipleBean(3, 6);
        items.add(analysisItem);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the title row: the type icon, HTML content with a font-dependent indent, two audio
     * buttons, the skill hint and its gate, and night-mode colors.
     */
    private void bindTitleItem(BaseViewHolder helper, final ListMultipleBean item) {
        ImageView ivType = helper.getView(2131362250);
        TextView tvTitle = helper.getView(2131362881);
        HtmlTextView tvContent = helper.getView(2131362880);
        TextView tvSpecialTitle = helper.getView(2131363081);
        LinearLayout llSpecial = helper.getView(2131362474);
        LinearLayout llSkill = helper.getView(2131362466);
        TextView btnExercyTitle = helper.getView(2131363178);
        TextView btnExercyOpt = helper.getView(2131363179);
        TextView txtSkillInfo = helper.getView(2131362872);
        TextView txtSkillMark = helper.getView(2131361949);
        RelativeLayout rlVip = helper.getView(2131362651);

        // The llSpecial block is shown only when levelId is 252.
        if (levelId == 252) {
            llSpecial.setVisibility(View.VISIBLE);
        } else {
            llSpecial.setVisibility(View.GONE);
        }

        if (nightMode) {
            rlVip.setBackgroundResource(2131231102);
            txtSkillInfo.setTextColor(ResUtil.getColor(2131099806));
            tvSpecialTitle.setTextColor(ResUtil.getColor(2131099806));
        } else {
            rlVip.setBackgroundResource(2131231091);
            txtSkillInfo.setTextColor(ResUtil.getColor(2131099705));
            tvSpecialTitle.setTextColor(ResUtil.getColor(2131099705));
        }
        rlVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(VipMemberActivity.class);
            }
        });
        // With no skill content, both the hint toggle and the skill block are hidden.
        if (TextUtils.isEmpty(question.getSkillContent())) {
            txtSkillMark.setVisibility(View.GONE);
            llSkill.setVisibility(View.GONE);
        } else {
            txtSkillMark.setVisibility(View.VISIBLE);
            String fontStyle = FontStyleUtils.getFontStyle(getActivity());
            txtSkillInfo.setText(HtmlFormatter.format(question.getSkillContent(), fontStyle));
            // When neither canHandle(1) nor canHandle(2) holds, the stored limit count decides the
            // gate. The default is 1, so nothing is gated until the counter is stored as 0 or
            // less. At that point rlVip appears and the text shrinks to a single line.
            if (!canHandle(1) && !canHandle(2)) {
                int limit_num = SpUtils.getInt("jingjianjiexi_limit_num" + levelId, 1);
                if (limit_num <= 0) {
                    rlVip.setVisibility(View.VISIBLE);
                    txtSkillInfo.setSingleLine(true);
                } else {
                    rlVip.setVisibility(View.GONE);
                    txtSkillInfo.setSingleLine(false);
                }
            } else {
                rlVip.setVisibility(View.GONE);
                txtSkillInfo.setSingleLine(false);
            }
        }

        // Tapping the hint only reveals the skill block; nothing here hides it again.
        txtSkillMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSkill.setVisibility(View.VISIBLE);
            }
        });

        // Both audio buttons post a MusicMode with a URL built from the question id. For example,
        // id 57 gives mp3Url + "title/57.mp3", and the other button gives mp3Url +
        // "titleandopt/57.mp3".
        btnExercyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MusicMode(ServerUrls.mp3Url + "title/" + question.getId() + ".mp3"));
            }
        });

        btnExercyOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MusicMode(ServerUrls.mp3Url + "titleandopt/"
                        + question.getId() + ".mp3"));
            }
        });

        // Type 1 and type 2 each get their own icon; every other type shares a third one.
        if (question.getType() == 1) {
            ivType.setImageResource(2131689597);
        } else if (question.getType() == 2) {
            ivType.setImageResource(2131689598);
        } else {
            ivType.setImageResource(2131689599);
        }
        // The title gets a leading run of &nbsp; entities that shrinks as the font grows: 14 at
        // size 0 (15dp), 13, 12, 11, then this default of 10 at size 4 and above.
        String indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        if (fontSize == 0) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        } else if (fontSize == 1) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        } else if (fontSize == 2) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        } else if (fontSize == 3) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        } else if (fontSize == 4) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        } else {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }
        // The indent is placed after a leading "<p>" or "<img>" tag so the spaces land inside that
        // tag's content. For example, "<p>Q" becomes "<p>" + indent + "Q". A title without either
        // prefix gets the indent at the very start.
        StringBuilder sb = new StringBuilder();
        try {
            String title = question.getTitle();
            if (title.startsWith("<p>")) {
                sb.append("<p>");
                sb.append(indent);
                sb.append(title.substring("<p>".length()));
            } else if (title.startsWith("<img>")) {
                sb.append("<img>");
                sb.append(indent);
                sb.append(title.substring("<img>".length()));
            } else {
                sb.append(indent);
                sb.append(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each bind creates a new image getter tied to this text view, so images inside the HTML
        // load into the row being bound.
        HtmlImageGetter imageGetter = new HtmlImageGetter(tvContent);
        imageGetter.enableCompressImage(true, 100);
        tvContent.setHtml(sb.toString(), imageGetter);
        if (nightMode) {
            tvContent.setTextColor(ResUtil.getColor(2131100421));
        } else {
            tvContent.setTextColor(ResUtil.getColor(2131099705));
        }
    }

    /**
     * Fills one option row: its letter, HTML text and icon, with the icon state chosen from
     * answerMode, the question type and any recorded answer. Its tap handler records the answer.
     */
    private void bindOptionItem(BaseViewHolder helper, final ListMultipleBean item) {
        LinearLayout llOption = helper.getView(2131362384);
        ImageView ivOption = helper.getView(2131362249);
        TextView tvOption = helper.getView(2131362859);
        HtmlTextView tvTitle = helper.getView(2131362879);

        // Night-mode colors and the default icon are set first, and the answer-state branches
        // below override them. Rows are rebound on every refresh, so each bind starts from this
        // baseline.
        if (nightMode) {
            ivOption.setImageResource(2131689485);
            tvOption.setTextColor(ResUtil.getColor(2131100421));
            tvTitle.setTextColor(ResUtil.getColor(2131100421));
        } else {
            ivOption.setImageResource(2131689484);
            tvOption.setTextColor(ResUtil.getColor(2131099705));
            tvTitle.setTextColor(ResUtil.getColor(2131099705));
        }
        String optionLetter = OptionUtils.indexToLetter(item.getIndex());
        String optionTitle = (String) item.getObject();
        tvOption.setText(optionLetter);
        HtmlImageGetter imageGetter = new HtmlImageGetter(tvTitle);
        imageGetter.enableCompressImage(true, 100);
        tvTitle.setHtml(optionTitle, imageGetter);
        // Clears the movement method on the option text view, so it does not handle touches on its
        // own.
        tvTitle.setMovementMethod(null);

        // The letter is made visible again on every bind, because a recycled row may have hidden
        // it for a different option.
        tvOption.setVisibility(View.VISIBLE);
        // In mode 2, every option whose letter occurs in the answer string is marked correct.
        // contains is used, so an answer of "AC" marks both A and C.
        if (answerMode == 2) {
            if (question.getAnswer().contains(optionLetter)) {
                tvOption.setVisibility(View.GONE);
                ivOption.setImageResource(2131689602);
            }
        } else if (answerMode == 1) {
            // Type 2 allows several letters. Once finished, a picked correct letter and a picked
            // wrong letter each get their own icon, and a correct letter that was not picked is
            // recolored with another drawable. Before finishing, only the current picks are
            // highlighted.
            if (question.getType() == 2) {
                if (question.getIsFinish() == 1) {
                    if (question.getMyAnswer().contains(optionLetter)) {
                        if (question.getAnswer().contains(optionLetter)) {
                            tvOption.setVisibility(View.GONE);
                            ivOption.setImageResource(2131689602);
                        } else {
                            tvOption.setVisibility(View.GONE);
                            ivOption.setImageResource(2131689603);
                        }
                    } else {
                        if (question.getAnswer().contains(optionLetter)) {
                            tvOption.setTextColor(ResUtil.getColor(2131100421));
                            ivOption.setImageResource(2131230846);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(question.getMyAnswer())) {
                        if (question.getMyAnswer().contains(optionLetter)) {
                            tvOption.setTextColor(ResUtil.getColor(2131100421));
                            ivOption.setImageResource(2131230847);
                        }
                    }
                }
            } else {
                // Other types are marked only after finishing. The correct letter gets the correct
                // icon, and a picked letter that differs from the answer gets the wrong icon. An
                // unfinished question keeps the default look.
                if (question.getIsFinish() == 1) {
                    if (optionLetter.equals(question.getAnswer())) {
                        tvOption.setVisibility(View.GONE);
                        ivOption.setImageResource(2131689602);
                    } else {
                        if (question.getMyAnswer().equals(optionLetter)) {
                            if (!question.getMyAnswer().equals(question.getAnswer())) {
                                tvOption.setVisibility(View.GONE);
                                ivOption.setImageResource(2131689603);
                            }
                        }
                    }
                }
            }
        }
        llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option clicks only count for these exam types
                if ((examType == 1
                        || examType == 12
                        || examType == 14
                        || examType == 15
                        || examType == 16
                        || examType == 13
                        || examType == 2
                        || examType == 3
                        || examType == 44
                        || examType == 55
                        || examType == 6
                        || examType == 7
                        || examType == 8
                        || examType == 9)) {
                    // Taps take effect only in answerMode 1.
                    if (answerMode != 2 && answerMode == 1) {
                        // Type 2 taps toggle letters while the question is unfinished and leave it
                        // open for the submit button.
                        if (question.getType() == 2) {
                            if (question.getIsFinish() == 0) {
                                String ans;
                                String myAnswer = question.getMyAnswer();
                                if (TextUtils.isEmpty(myAnswer)) {
                                    ans = optionLetter;
                                } else {
                                    // A picked letter is removed and a new one is appended. From
                                    // "AC", tapping C leaves "A", and tapping B gives "ACB".
                                    if (myAnswer.contains(optionLetter)) {
                                        ans = myAnswer.replace(optionLetter, "");
                                    } else {
                                        ans = myAnswer + optionLetter;
                                    }
                                }
                                // The letters are sorted so the same set of picks always gives the
                                // same string. In the example, "ACB" becomes "ABC", and submit
                                // compares this string with getAnswer using equals. An empty
                                // result, such as after removing the last pick, skips the sort.
                                char[] tempChar = ans.toCharArray();
                                if (tempChar.length > 0) {
                                    Arrays.sort(tempChar);
                                    StringBuilder tempAnswer = new StringBuilder();
                                    for (int j = 0; j < tempChar.length; j++) {
                                        tempAnswer.append(tempChar[j]);
                                    }
                                    ans = tempAnswer.toString();
                                }
                                question.setMyAnswer(ans);
                                // Rebinds the options and the analysis row so highlights and the
                                // submit button follow the new picks.
                                adapter.notifyItemRangeChanged(1, items.size() - 1);
                            }
                        } else {
                            // Any other type finishes on the first tap. isError becomes 2 on a
                            // match and 1 otherwise, and the isFinish check ignores later taps.
                            if (question.getIsFinish() == 0) {
                                question.setIsFinish(1);
                                question.setFinishTime(System.currentTimeMillis());
                                question.setMyAnswer(optionLetter);
                                if (optionLetter.equals(question.getAnswer())) {
                                    question.setIsError(2);
                                } else {
                                    question.setIsError(1);
                                }
                                adapter.notifyItemRangeChanged(1, items.size() - 1);
                                // The event carries this position and the changed question; only
                                // examType 3 sends true as the last flag.
                                if (examType == 3) {
                                    EventBus.getDefault().post(new EventMessage(EventType.FINISH_ONE_EXAM, position, question, true));
                                } else {
                                    EventBus.getDefault().post(new EventMessage(EventType.FINISH_ONE_EXAM, position, question, false));
                                }
                            }
                        }
                    }
                }
            }
        });
        // Option text uses the same dp steps as the title, but there is no branch past 5. Any
        // other value keeps whatever size the row already had.
        if (fontSize == 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else if (fontSize == 1) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else if (fontSize == 2) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else if (fontSize == 3) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else if (fontSize == 4) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        } else if (fontSize == 5) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }
    }

    /**
     * Fills the analysis row: the correct answer and the user's answer, gated explanation blocks,
     * a video button, previous/next/submit controls and a feedback link.
     */
    private void bindAnalysisItem(BaseViewHolder helper, final ListMultipleBean item) {
        LinearLayout ll_bottom_eaccy = helper.getView(2131362386);
        TextView tv_prev_exercies = helper.getView(2131362858);
        TextView tv_next_exercies = helper.getView(2131362857);
        TextView tv_submit_exercies = helper.getView(2131362860);
        LinearLayout ll_analysis = helper.getView(2131362385);
        LinearLayout llAnswerInfo = helper.getView(2131362388);
        TextView tvAnswerRight = helper.getView(2131362867);
        TextView tvMyAnswer = helper.getView(2131362877);
        TextView tvAnswer = helper.getView(2131362878);
        TextView tvA = helper.getView(2131362864);
        TextView tvB = helper.getView(2131362868);
        TextView tvAnswerInfo = helper.getView(2131362862);
        TextView txtAnswerRight = helper.getView(2131362866);
        TextView txtAnswerMy = helper.getView(2131362875);
        LinearLayout llMyAnswer = helper.getView(2131362391);
        TextView txtMyAnswer = helper.getView(2131362876);
        TextView btnResourceDialog = helper.getView(2131362874);
        LinearLayout llJijiexi = helper.getView(2131362387);
        HtmlTextView txtJijiexiInfo = helper.getView(2131362863);
        RelativeLayout rlVip1 = helper.getView(2131362649);
        TextView txtVip1 = helper.getView(2131362865);
        LinearLayout llXiangxijiexi = helper.getView(2131362390);
        HtmlTextView txtXiangxijiexiInfo = helper.getView(2131362861);
        TextView txtDepartEaccy = helper.getView(2131362873);

        LinearLayout llJineng = helper.getView(2131362389);
        TextView txtJnInfo = helper.getView(2131362871);
        RelativeLayout rlVip2 = helper.getView(2131362650);
        TextView txtVip2 = helper.getView(2131362870);

        // The video button shows only when the stored "is_show_lilun_video" flag is non-zero; the
        // default of 0 hides it.
        boolean isShowLilunVideo = SpUtils.getInt("is_show_lilun_video", 0) != 0;
        if (isShowLilunVideo) {
            btnResourceDialog.setVisibility(View.VISIBLE);
        } else {
            btnResourceDialog.setVisibility(View.GONE);
        }

        // A user who is not logged in is sent to LoginHomeActivity. If either canHandle check
        // passes, the video plays at once. Otherwise fetchLimitInfo asks the server first and may
        // play it afterwards.
        btnResourceDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    if (canHandle(1)
                            || canHandle(2)) {
                        playVideo(question.getTitleType());
                    } else {
                        fetchLimitInfo();
                    }
                } else {
                    openActivity(LoginHomeActivity.class);
                }
            }
        });

        rlVip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(VipMemberActivity.class);
            }
        });

        // In mode 2 the analysis shows at once. In mode 1 with examType 3, it shows only after a
        // wrong finished answer (isFinish 1 and isError 1). For other exam types it shows after
        // any finished answer.
        if (answerMode == 2) {
            ll_bottom_eaccy.setVisibility(View.GONE);
            ll_analysis.setVisibility(View.VISIBLE);
        } else if (answerMode == 1) {
            // 答题模式
            if (examType == 3) {
                ll_bottom_eaccy.setVisibility(View.VISIBLE);
                if (question.getIsFinish() == 1 && question.getIsError() == 1) {
                    ll_analysis.setVisibility(View.VISIBLE);
                } else {
                    ll_analysis.setVisibility(View.GONE);
                }
            } else {
                ll_bottom_eaccy.setVisibility(View.GONE);
                if (question.getIsFinish() == 1) {
                    ll_analysis.setVisibility(View.VISIBLE);
                } else {
                    ll_analysis.setVisibility(View.GONE);
                }
            }
        }
        // Overrides the bottom bar chosen above: the listed types hide it and type 3 shows it. Any
        // other type keeps the earlier choice.
        if (examType == 1
                || examType == 12
                || examType == 13
                || examType == 14
                || examType == 2
                || examType == 15
                || examType == 16
                || examType == 44
                || examType == 55
                || examType == 6
                || examType == 7
                || examType == 8
                || examType == 9) {
            ll_bottom_eaccy.setVisibility(View.GONE);
        } else if (examType == 3) {
            ll_bottom_eaccy.setVisibility(View.VISIBLE);
        }
        // Only an unfinished type 2 question needs the submit button, because other types finish
        // on the first tap.
        if (question.getType() == 2) {
            if (question.getIsFinish() == 0) {
                tv_submit_exercies.setVisibility(View.VISIBLE);
            } else {
                tv_submit_exercies.setVisibility(View.GONE);
            }
        } else {
            tv_submit_exercies.setVisibility(View.GONE);
        }
        // Puts "、" between the letters of the correct answer. "ABD" becomes "A、B、D、", and the last
        // character is then cut, leaving "A、B、D". This requires a non-empty answer, since the cut
        // uses length minus one.
        StringBuilder ansBuilder = new StringBuilder();
        char[] tempChar = question.getAnswer().toCharArray();
        for (int j = 0; j < tempChar.length; j++) {
            ansBuilder.append(tempChar[j]);
            ansBuilder.append("、");
        }
        String ans = ansBuilder.toString();
        txtAnswerRight.setText(ans.substring(0, ans.length() - 1));
        // The user's answer shows only in mode 1 when one exists. Type 2 uses the separated
        // layout, built the same way as the correct answer; other types show the raw letter. In
        // both cases the text color depends on whether it equals the correct answer.
        if (answerMode == 2) {
            tvMyAnswer.setVisibility(View.GONE);
            txtAnswerMy.setVisibility(View.GONE);
            llMyAnswer.setVisibility(View.GONE);
        } else if (answerMode == 1) {
            if (TextUtils.isEmpty(question.getMyAnswer())) {
                tvMyAnswer.setVisibility(View.GONE);
                txtAnswerMy.setVisibility(View.GONE);
                llMyAnswer.setVisibility(View.GONE);
            } else {
                if (question.getType() == 2) {
                    llMyAnswer.setVisibility(View.VISIBLE);
                    tvMyAnswer.setVisibility(View.GONE);
                    txtAnswerMy.setVisibility(View.GONE);
                    StringBuilder builder = new StringBuilder();
                    char[] tempAnswerArray = question.getMyAnswer().toCharArray();
                    for (int j = 0; j < tempAnswerArray.length; j++) {
                        builder.append(tempAnswerArray[j]);
                        builder.append("、");
                    }
                    String answerResult = builder.toString();
                    txtMyAnswer.setText(answerResult.substring(0, answerResult.length() - 1));
                    if (question.getAnswer().equals(question.getMyAnswer())) {
                        txtMyAnswer.setTextColor(ResUtil.getColor(2131099739));
                    } else {
                        txtMyAnswer.setTextColor(ResUtil.getColor(2131099820));
                    }
                } else {
                    llMyAnswer.setVisibility(View.GONE);
                    tvMyAnswer.setVisibility(View.VISIBLE);
                    txtAnswerMy.setVisibility(View.VISIBLE);
                    txtAnswerMy.setText(question.getMyAnswer());
                    if (question.getAnswer().equals(question.getMyAnswer())) {
                        txtAnswerMy.setTextColor(ResUtil.getColor(2131099739));
                    } else {
                        txtAnswerMy.setTextColor(ResUtil.getColor(2131099820));
                    }
                }
            }
        }
        // This skill block uses the same gate as the title row. canHandle wins, and otherwise a
        // stored limit of 0 or less shows rlVip2 and cuts the text to one line.
        if (!TextUtils.isEmpty(question.getSkillContent())) {
            llJineng.setVisibility(View.VISIBLE);
            String fontStyle = FontStyleUtils.getFontStyle(getActivity());
            txtJnInfo.setText(HtmlFormatter.format(question.getSkillContent(), fontStyle));
            if (canHandle(1) || canHandle(2)) {
                txtJnInfo.setSingleLine(false);
                rlVip2.setVisibility(View.GONE);
            } else {
                int limit_num = SpUtils.getInt("jingjianjiexi_limit_num" + levelId, 1);
                if (limit_num <= 0) {
                    rlVip2.setVisibility(View.VISIBLE);
                    llJineng.setVisibility(View.VISIBLE);
                    txtJnInfo.setSingleLine(true);
                } else {
                    llJineng.setVisibility(View.VISIBLE);
                    rlVip2.setVisibility(View.GONE);
                    txtJnInfo.setSingleLine(false);
                }
            }
        } else {
            llJineng.setVisibility(View.GONE);
        }
        rlVip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(VipMemberActivity.class);
            }
        });
        // The explainEasy block uses the same gate and counter key, with rlVip1 as its overlay.
        // The explainDetail block below has no gate.
        if (!TextUtils.isEmpty(question.getExplainEasy())) {
            llJijiexi.setVisibility(View.VISIBLE);
            HtmlImageGetter imageGetter = new HtmlImageGetter(txtJijiexiInfo);
            imageGetter.enableCompressImage(true, 100);
            String fontStyle = FontStyleUtils.getFontStyle(getActivity());
            txtJijiexiInfo.setHtml(HtmlFormatter.format(question.getExplainEasy(), fontStyle), imageGetter);
            if (canHandle(1) || canHandle(2)) {
                rlVip1.setVisibility(View.GONE);
                txtJijiexiInfo.setSingleLine(false);
            } else {
                int limit_num = SpUtils.getInt("jingjianjiexi_limit_num" + levelId, 1);
                if (limit_num <= 0) {
                    rlVip1.setVisibility(View.VISIBLE);
                    llJijiexi.setVisibility(View.VISIBLE);
                    txtJijiexiInfo.setSingleLine(true);
                } else {
                    rlVip1.setVisibility(View.GONE);
                    txtJijiexiInfo.setSingleLine(false);
                }
            }
        } else {
            llJijiexi.setVisibility(View.GONE);
        }
        rlVip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(VipMemberActivity.class);
            }
        });
        if (!TextUtils.isEmpty(question.getExplainDetail())) {
            llXiangxijiexi.setVisibility(View.VISIBLE);
            HtmlImageGetter imageGetter = new HtmlImageGetter(txtXiangxijiexiInfo);
            imageGetter.enableCompressImage(true, 100);
            String fontStyle = FontStyleUtils.getFontStyle(getActivity());
            txtXiangxijiexiInfo.setHtml(HtmlFormatter.format(question.getExplainDetail(),
                    fontStyle), imageGetter);
        } else {
            llXiangxijiexi.setVisibility(View.GONE);
        }
        // Previous and next are handled by the host activity; the null check skips the call once
        // the fragment is detached.
        tv_prev_exercies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((SequentialExercisesActivity) getActivity()).showPreviousQuestion();
                }
            }
        });
        tv_next_exercies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((SequentialExercisesActivity) getActivity()).showNextQuestion();
                }
            }
        });
        // Submit requires at least one picked letter and a correct answer of two or more letters;
        // otherwise it shows a toast. With answer "AB", the pick "AB" sets isError 2 and the pick
        // "A" sets 1. The finish then rebinds the rows and posts the same event as a single-choice
        // tap.
        tv_submit_exercies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(question.getMyAnswer())
                        && question.getAnswer().length() >= 2) {
                    question.setIsFinish(1);
                    question.setFinishTime(System.currentTimeMillis());
                    if (question.getMyAnswer().equals(question.getAnswer())) {
                        question.setIsError(2);
                    } else {
                        question.setIsError(1);
                    }
                    adapter.notifyItemRangeChanged(1, items.size() - 1);
                    if (examType == 3) {
                        EventBus.getDefault().post(new EventMessage(EventType.FINISH_ONE_EXAM, position, question, true));
                    } else {
                        EventBus.getDefault().post(new EventMessage(EventType.FINISH_ONE_EXAM, position, question, false));
                    }
                } else {
                    ToastUtils.show(ResUtil.getString(2131886726));
                }
            }
        });
        // Opens JigouInfoJiucuoActivity with typeFeedback 3 and this question's id as titleId.
        txtDepartEaccy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeFeedback", 3);
                    bundle.putLong("titleId", question.getId());
                    openActivityWithBundle(JigouInfoJiucuoActivity.class, bundle);
                }
            }
        });
        // Colors are applied after the content, so every bind recolors all fixed labels and
        // backgrounds for the current mode.
        if (nightMode) {
            tv_prev_exercies.setBackgroundResource(2131230931);
            tv_prev_exercies.setTextColor(ResUtil.getColor(2131100421));
            llAnswerInfo.setBackgroundResource(2131230850);
            tvAnswerRight.setTextColor(ResUtil.getColor(2131099780));
            txtAnswerRight.setTextColor(ResUtil.getColor(2131099750));
            tvMyAnswer.setTextColor(ResUtil.getColor(2131099780));
            tvAnswer.setTextColor(ResUtil.getColor(2131099780));
            btnResourceDialog.setTextColor(ResUtil.getColor(2131099739));
            tvA.setTextColor(ResUtil.getColor(2131099806));
            tvB.setTextColor(ResUtil.getColor(2131099806));
            txtVip1.setBackgroundResource(2131230844);
            txtVip1.setTextColor(ResUtil.getColor(2131099797));
            txtVip2.setBackgroundResource(2131230844);
            txtVip2.setTextColor(ResUtil.getColor(2131099797));
            txtJijiexiInfo.setTextColor(ResUtil.getColor(2131099806));
            txtJnInfo.setTextColor(ResUtil.getColor(2131099806));
            tvAnswerInfo.setTextColor(ResUtil.getColor(2131099806));
            txtDepartEaccy.setBackgroundResource(2131230841);
            rlVip1.setBackgroundResource(2131231102);
            rlVip2.setBackgroundResource(2131231102);
            txtDepartEaccy.setTextColor(ResUtil.getColor(2131099806));
            txtXiangxijiexiInfo.setTextColor(ResUtil.getColor(2131099806));
        } else {
            rlVip1.setBackgroundResource(2131231091);
            rlVip2.setBackgroundResource(2131231091);
            tv_prev_exercies.setBackgroundResource(2131230932);
            tv_prev_exercies.setTextColor(ResUtil.getColor(2131099739));
            llAnswerInfo.setBackgroundResource(2131230851);
            tvAnswerRight.setTextColor(ResUtil.getColor(2131099705));
            txtAnswerRight.setTextColor(ResUtil.getColor(2131099739));
            tvMyAnswer.setTextColor(ResUtil.getColor(2131099705));
            tvAnswer.setTextColor(ResUtil.getColor(2131099705));
            btnResourceDialog.setTextColor(ResUtil.getColor(2131099739));
            tvA.setTextColor(ResUtil.getColor(2131099705));
            tvB.setTextColor(ResUtil.getColor(2131099705));
            txtVip1.setBackgroundResource(2131230845);
            txtVip1.setTextColor(ResUtil.getColor(2131099797));
            txtVip2.setBackgroundResource(2131230845);
            txtVip2.setTextColor(ResUtil.getColor(2131099797));
            txtJijiexiInfo.setTextColor(ResUtil.getColor(2131099753));
            txtJnInfo.setTextColor(ResUtil.getColor(2131099753));
            tvAnswerInfo.setTextColor(ResUtil.getColor(2131099705));
            txtDepartEaccy.setBackgroundResource(2131230842);
            txtDepartEaccy.setTextColor(ResUtil.getColor(2131099783));
            txtXiangxijiexiInfo.setTextColor(ResUtil.getColor(2131099753));
        }
        // The three explanation texts follow the same dp steps as the options and also have no
        // branch past 5.
        if (fontSize == 0) {
            txtJijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            txtJnInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            txtXiangxijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else if (fontSize == 1) {
            txtJijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            txtJnInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            txtXiangxijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else if (fontSize == 2) {
            txtJijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            txtJnInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            txtXiangxijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else if (fontSize == 3) {
            txtJijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            txtJnInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            txtXiangxijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        } else if (fontSize == 4) {
            txtJijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            txtJnInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            txtXiangxijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        } else if (fontSize == 5) {
            txtJijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            txtJnInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            txtXiangxijiexiInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }
    }

    /**
     * Sends the level and four locally kept usage counters, each stored per level and 0 when
     * missing, to the limit endpoint. After a reply with data, all four counters are reset to 0. A
     * special total of 0 or less opens a VipDialog whose confirm leads to VipMemberActivity.
     * Otherwise the video plays and the counter for this kind of video is set to 1, so the next
     * request reports one use.
     */
    private void fetchLimitInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("level", levelId);
        int num_jianjiejiexi = SpUtils.getInt("jingjianjiexi_num" + levelId, 0);
        map.put("simpleNum", num_jianjiejiexi);
        int num_tiku = SpUtils.getInt("exercise_num" + levelId, 0);
        map.put("questionNum", num_tiku);
        int num_lanren = SpUtils.getInt("LANREN_video_num" + levelId, 0);
        map.put("lazyNum", num_lanren);
        int num_special = SpUtils.getInt("zhuanti_video_num" + levelId, 0);
        map.put("specialNum", num_special);
        ApiClient.getInstance().getApi().getLimitFree(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<LimitBean>>() {
                    @Override
                    public void onNext(BaseBean<LimitBean> value) {
                        super.onNext(value);
                        LimitBean limitBean = value.getData();
                        // A reply without data leaves the counters unchanged and shows nothing.
                        if (limitBean != null) {
                            SpUtils.putInt(0,
                                    "jingjianjiexi_num" + levelId);
                            SpUtils.putInt(0,
                                    "exercise_num" + levelId);
                            SpUtils.putInt(0,
                                    "LANREN_video_num" + levelId);
                            SpUtils.putInt(0,
                                    "zhuanti_video_num" + levelId);
                            int limitNum = limitBean.getSpecialTotal();
                            if (limitNum <= 0) {
                                limitDialog = new VipDialog(getActivity());
                                limitDialog.show();
                                limitDialog.setListener(new VipDialog.LimitDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        openActivity(VipMemberActivity.class);
                                        limitDialog.dismiss();
                                    }
                                });
                            } else {
                                playVideo(question.getTitleType());
                                SpUtils.putInt(1,
                                        "zhuanti_video_num" + levelId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request failure shows only a toast, and the counters keep their
                        // values.
                        ToastUtils.show(getString(2131886754));
                    }
                });
    }

    /**
     * Asks for the video of this question's titleType at the stored level and province; the
     * province goes under the key "proviceId" as spelled. Only a status of 1 with non-null data
     * continues. An empty URL shows a toast, and otherwise PlayVideoActivity opens with the
     * returned content as title and the URL.
     */
    public void playVideo(int titleType) {
        Map<String, Object> map = new HashMap<>();
        map.put("level", levelId);
        map.put("proviceId", provinceId);
        map.put("titleType", titleType);
        ApiClient.getInstance().getApi().getQuestionPointVideo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseBean<VideoUrlMode>>() {
                    @Override
                    public void onNext(BaseBean<VideoUrlMode> value) {
                        super.onNext(value);
                        if (value.getStatus() == 1) {
                            VideoUrlMode videoUrlMode = value.getData();
                            if (videoUrlMode != null) {
                                if (TextUtils.isEmpty(videoUrlMode.getUrl())) {
                                    ToastUtils.show("获取链接失败");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", videoUrlMode.getContent());
                                    bundle.putString("url", videoUrlMode.getUrl());
                                    openActivityWithBundle(PlayVideoActivity.class, bundle);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("获取链接失败");
                    }
                });
    }

    /**
     * Reads the arguments and settings, then builds the list. Without arguments the question stays
     * null, and loadQuestionItems then fails on it, so callers must pass "data".
     */
    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("pos", 0);
            examType = bundle.getInt("typeExam", 1);
            question = JsonUtils.jsonToObject(bundle.
                    getString("data"), QuestionBean.class);
        }
        provinceId = SpUtils.getInt("join_exam_provice", -1);
        levelId = SpUtils.getInt("join_exam_level", -1);
        nightMode = SpUtils.getBoolean("excercise_is_night_mode", false);
        fontSize = SpUtils.getInt("excercise_font_size", 3);

        // The adapter must exist before onNightModeChanged, which refreshes it, and before
        // loadQuestionItems fills it.
        adapter = new ExercisesAdapter(items);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                6);
        // Each position takes its span from its own item, so the spans stored in loadQuestionItems
        // decide the width of each row.
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int itemPosition) {
                return items.get(itemPosition).getSpanSize();
            }
        });
        listExercisesChirld.setLayoutManager(layoutManager);
        listExercisesChirld.setAdapter(adapter);
        onNightModeChanged();
        loadQuestionItems();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return 2131558550;
    }

    /**
     * Rereads all three display settings and recolors the root. It refreshes the existing rows
     * without rebuilding them, so a changed option list would need loadQuestionItems.
     */
    @Override
    public void onViewRecreated() {
        super.onViewRecreated();
        answerMode = ((SequentialExercisesActivity) getActivity()).answerMode;
        nightMode = SpUtils.getBoolean("excercise_is_night_mode", false);
        fontSize = SpUtils.getInt("excercise_font_size", 3);
        if (nightMode) {
            flExercisesChirld.setBackgroundColor(ResUtil.getColor(2131099742));
        } else {
            flExercisesChirld.setBackgroundColor(ResUtil.getColor(2131100421));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An unfinished question loses its partial picks here, so type 2 letters that were never
     * submitted do not survive leaving the view. The limit dialog is closed before the base class
     * tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (question != null && question.getIsFinish() == 0 && adapter != null) {
            question.setMyAnswer("");
            adapter.notifyDataSetChanged();
        }
        if (limitDialog != null) {
            limitDialog.dismiss();
            limitDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Recolors the root and rebinds all rows, since every bind method chooses colors from
     * nightMode.
     */
    @Override
    public void onNightModeChanged() {
        super.onNightModeChanged();
        nightMode = SpUtils.getBoolean("excercise_is_night_mode", false);
        if (nightMode) {
            flExercisesChirld.setBackgroundColor(ResUtil.getColor(2131099742));
        } else {
            flExercisesChirld.setBackgroundColor(ResUtil.getColor(2131100421));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A full rebind is enough, because every bind method sets text sizes from fontSize.
     */
    @Override
    public void onFontSizeChanged() {
        super.onFontSizeChanged();
        fontSize = SpUtils.getInt("excercise_font_size", 3);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the rows, which also rereads answerMode from the host, because the analysis and
     * option rows depend on the mode.
     */
    @Override
    public void onDatiBeitiSwitched() {
        super.onDatiBeitiSwitched();
        loadQuestionItems();
    }
}
