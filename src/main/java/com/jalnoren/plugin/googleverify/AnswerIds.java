/*
 * Each array holds six ids, one for each of the six answers VerifyPresenter builds; a clicked
 * view's index is that answer's position in the list.
 */
package com.jalnoren.plugin.googleverify;

/**
 * 描述：答案图片及其标记的控件ID，下标相同的是同一个答案
 */
public class AnswerIds {

    public static final int[] ANSWER_VIEW_IDS = {R.id.iv_answer_1, R.id.iv_answer_2, R.id.iv_answer_3,
            R.id.iv_answer_4, R.id.iv_answer_5, R.id.iv_answer_6};

    public static final int[] MARK_VIEW_IDS = {R.id.iv_mark_1, R.id.iv_mark_2, R.id.iv_mark_3,
            R.id.iv_mark_4, R.id.iv_mark_5, R.id.iv_mark_6};
}
