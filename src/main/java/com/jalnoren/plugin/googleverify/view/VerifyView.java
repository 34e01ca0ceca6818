/*
 * Screen side of the verify dialog, driven by VerifyPresenter: it shows one title, the question
 * picture and text, and six answers, then marks picks by index and reports pass or fail.
 */
package com.jalnoren.plugin.googleverify.view;

import android.graphics.Bitmap;
import android.text.SpannableString;

import com.jalnoren.plugin.googleverify.bean.Answer;

import java.util.List;

/**
 * 描述：验证窗界面
 */
public interface VerifyView {

    void showParentTitle(int resId);

    void showNetTitle(int resId);

    void showPayBannerTitle(String title);

    void showQuestionImage(Bitmap bitmap);

    void showQuestionText(SpannableString question);

    void showAnswers(List<Answer> answers);

    void onVerifySuccess();

    void markAnswer(int index);

    void onVerifyFailed();

    void resetAnswers();
}
