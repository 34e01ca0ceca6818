/*
 * Logic of the picture-matching verify dialog, kept apart from its Android views: it chooses a
 * title by kind, builds six shuffled answers of which three show the question picture, and counts
 * right picks. loadQuestion must run first, because it creates the answer list that onAnswerClick
 * reads. refreshQuestion swaps in a new question and restarts the count. All drawing and both
 * outcomes go through the given VerifyView, and the lifecycle methods only log.
 */
package com.jalnoren.plugin.googleverify.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleverify.AnswerIds;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.plugin.googleverify.bean.Answer;
import com.jalnoren.plugin.googleverify.view.VerifyView;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：验证窗逻辑，选出所有与题目相同的图片即验证通过
 */
public class VerifyPresenter {

    /**
     * 从支付横幅购买
     */
    public static final int KIND_PAY_BANNER = 7;
    /**
     * 联网
     */
    private static final int KIND_NET = 1;
    /**
     * 正确答案的个数
     */
    private static final int RIGHT_COUNT = 3;
    private static final int[] ANSWER_IMAGES = {R.drawable.verify_answer_1, R.drawable.verify_answer_2,
            R.drawable.verify_answer_3, R.drawable.verify_answer_4, R.drawable.verify_answer_5,
            R.drawable.verify_answer_6};

    private final int kind;
    private final String place;
    private final VerifyView view;
    private List<Answer> answers;
    /**
     * Right answers clicked for the current question; each new question sets it back to zero.
     */
    private int rightPicks;

    public VerifyPresenter(int kind, String place, VerifyView view) {
        this.kind = kind;
        this.place = place;
        this.view = view;
    }

    public void loadQuestion() {
        // Kind 7 shows the place as the title, kind 1 shows the network picture, and any other
        // kind, such as 0 or 3, shows the parent picture.
        if (kind == KIND_PAY_BANNER) {
            view.showPayBannerTitle(place);
        } else if (kind == KIND_NET) {
            view.showNetTitle(R.drawable.verify_title_net);
        } else {
            view.showParentTitle(R.drawable.verify_title_parent);
        }
        showNewQuestion();
    }

    public void refreshQuestion() {
        showNewQuestion();
        // rightPicks was already zeroed inside showNewQuestion; resetAnswers then clears the
        // view's marks from the old picks.
        view.resetAnswers();
    }

    /**
     * 随机选一张图片为题目，答案为它三次及另外三张图片各一次，顺序随机
     */
    private void showNewQuestion() {
        rightPicks = 0;
        List<Integer> images = new ArrayList<>();
        for (int image : ANSWER_IMAGES) {
            images.add(image);
        }
        Collections.shuffle(images);
        Bitmap target = decode(images.get(0));
        answers = new ArrayList<>();
        for (int i = 0; i < RIGHT_COUNT; i++) {
            answers.add(new Answer(target, true));
        }
        // With 6 images and 3 right answers, i runs from 1 to 3 and adds the three shuffled images
        // after the question picture; images 4 and 5 go unused, leaving six answers for six views.
        for (int i = 1; i <= ANSWER_IMAGES.length - RIGHT_COUNT; i++) {
            answers.add(new Answer(decode(images.get(i)), false));
        }
        Collections.shuffle(answers);
        view.showQuestionImage(target);
        view.showQuestionText(new SpannableString(App.get().getString(R.string.verify_question)));
        view.showAnswers(answers);
    }

    public void onAnswerClick(int viewId) {
        int index = -1;
        for (int i = 0; i < AnswerIds.ANSWER_VIEW_IDS.length; i++) {
            if (AnswerIds.ANSWER_VIEW_IDS[i] == viewId) {
                index = i;
            }
        }
        view.markAnswer(index);
        // A single wrong pick fails at once, however many right picks came before it.
        if (!answers.get(index).isRight()) {
            view.onVerifyFailed();
        } else if (++rightPicks == RIGHT_COUNT) {
            view.onVerifySuccess();
        }
    }

    public void onResume() {
        LogUtil.t("verify onResume kind:" + kind + " place:" + place);
    }

    public void onPause() {
        LogUtil.t("verify onPause kind:" + kind + " place:" + place);
    }

    public void onClose() {
        LogUtil.t("verify onClose kind:" + kind + " place:" + place);
    }

    public void onCancel() {
        LogUtil.t("verify onCancel kind:" + kind + " place:" + place);
    }

    /**
     * Needs App.onCreate to have run, since it decodes through the Application's resources.
     */
    private Bitmap decode(int resId) {
        return BitmapFactory.decodeResource(App.get().getResources(), resId);
    }
}
