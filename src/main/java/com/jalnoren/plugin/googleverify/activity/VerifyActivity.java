/*
 * Runs the verification dialog, which shows a question as an image or text plus a set of answer
 * images, and sets the activity result to 1 on success and 0 otherwise. It reads "kind" and
 * "place" from the launching intent and hands them to a VerifyPresenter. The presenter loads the
 * question and drives the screen back through the VerifyView callbacks: titles, question, answers,
 * marks, reset, success and failure. A `ready` flag turns true one second after onCreate, and
 * until then it blocks answer clicks and close-button touches, and makes closeWithResult and
 * dismiss return early. Closing sets `closing`, stores the result and fades the root layout out
 * before finish().
 */
package com.jalnoren.plugin.googleverify.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.googleverify.AnswerIds;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.plugin.googleverify.bean.Answer;
import com.jalnoren.plugin.googleverify.manager.VerifyManager;
import com.jalnoren.plugin.googleverify.presenter.VerifyPresenter;
import com.jalnoren.plugin.googleverify.view.VerifyView;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：验证窗
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener, VerifyView {

    private RelativeLayout rootLayout;
    private RelativeLayout markLayout, bgLayout;
    private ImageView closeButton, titleParentIcon, titleNetIcon;
    private TextView payBannerTitle;
    private ImageView questionIcon;
    private TextView questionText;
    private ImageView refreshButton;
    private List<ImageView> answerViews, markViews;
    private VerifyPresenter presenter;
    /**
     * Turns true one second after onCreate. Until then the close button consumes its touches,
     * answer clicks are dropped, and closeWithResult and dismiss do nothing.
     */
    private boolean ready;
    /**
     * Cleared for one second after each refresh, so the refresh button's touch listener consumes
     * touches and cannot request questions back to back.
     */
    private boolean refreshEnabled = true;
    /**
     * Set when a close starts. From then on onClick ignores every view, so a second close cannot
     * begin while the exit fade is running.
     */
    private boolean closing;
    /**
     * Taken from the intent extra "kind", and 0 when there is no intent. dismiss compares it with
     * VerifyPresenter.KIND_PAY_BANNER to decide whether to report a cancel.
     */
    private int kind;

    @Override
    protected View initContentView() {
        // The layout is picked by the orientation at the moment of inflation.
        return View.inflate(this, isOrientationLandscape() ? R.layout.verify_activity_lanscape : R.layout.verify_activity_portrait, null);
    }

    @Override
    protected void initData() {
        // With no intent the presenter gets kind 0 and an empty place. With an intent but no
        // "place" extra, getStringExtra returns null.
        Intent intent = getIntent();
        kind = 0;
        String place = "";
        if (intent != null) {
            kind = intent.getIntExtra("kind", 0);
            place = intent.getStringExtra("place");
        }
        presenter = new VerifyPresenter(kind, place, this);
        // The result starts at 0, so leaving by any path that never calls setResult again reports
        // 0 to the caller.
        setResult(0);
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findView(R.id.rl_rootview);
        markLayout = (RelativeLayout) findView(R.id.rl_mark);
        bgLayout = (RelativeLayout) findView(R.id.iv_verify_bg);
        closeButton = (ImageView) findView(R.id.iv_close_btn);
        titleParentIcon = (ImageView) findView(R.id.iv_title_parent);
        titleNetIcon = (ImageView) findView(R.id.iv_title_net);
        payBannerTitle = (TextView) findView(R.id.tv_title_paybanner);
        questionIcon = (ImageView) findView(R.id.iv_question);
        questionText = (TextView) findView(R.id.tv_question);
        refreshButton = (ImageView) findView(R.id.iv_refresh_btn);
        answerViews = new ArrayList<>();
        // The list positions are the indexes that showAnswers and markAnswer use, in the order of
        // AnswerIds.ANSWER_VIEW_IDS.
        for (int id : AnswerIds.ANSWER_VIEW_IDS) {
            answerViews.add((ImageView) findView(id));
        }
        markViews = new ArrayList<>();
        // Built in the order of AnswerIds.MARK_VIEW_IDS, and markAnswer uses the same index into
        // this list and into answerViews.
        for (int id : AnswerIds.MARK_VIEW_IDS) {
            markViews.add((ImageView) findView(id));
        }
        // The refresh button is hidden in international builds.
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            refreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        markLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Before ready, returning true consumes the touch, so onClick never fires for the close
        // button. After that the button shrinks to 80% while pressed and returns false, so the
        // click still goes through.
        closeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ready) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setScaleX(1.0f);
                        v.setScaleY(1.0f);
                    }
                    return false;
                }
                return true;
            }
        });
        // Refresh is triggered here on ACTION_UP or ACTION_CANCEL, not from onClick, which only
        // logs it. Once refreshEnabled is false, touches are consumed until the one-second timer
        // in onRefresh sets it back.
        refreshButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (refreshEnabled) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setScaleX(1.0f);
                        v.setScaleY(1.0f);
                        onRefresh();
                    }
                    return false;
                }
                return true;
            }
        });
        for (ImageView answerView : answerViews) {
            answerView.setOnClickListener(this);
        }
    }

    @Override
    protected void load() {
        // Starts the question load. The presenter then answers through the show* callbacks below.
        presenter.loadQuestion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, 1000);
    }

    @Override
    protected void setScreenRotation() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page view to analytics on every resume, before the presenter resumes.
        AiolosAnalytics.get().viewActivating("验证框");
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onClick(View view) {
        if (closing) {
            return;
        }

        int clickedId = view.getId();
        // 库模块中的 R.id 不是常量，不能用 switch
        if (clickedId == R.id.iv_close_btn) {
            onCloseClicked();
        } else if (clickedId == R.id.rl_mark) {
            dismiss();
        } else if (clickedId != R.id.iv_answer_1 && clickedId != R.id.iv_answer_2 && clickedId != R.id.iv_answer_3
                && clickedId != R.id.iv_answer_4 && clickedId != R.id.iv_answer_5 && clickedId != R.id.iv_answer_6) {
            if (clickedId == R.id.iv_verify_bg) {
                LogUtil.e("iv_verify_bg");
            } else if (clickedId == R.id.iv_refresh_btn) {
                LogUtil.e("iv_refresh_btn");
            }
        } else if (ready) {
            presenter.onAnswerClick(clickedId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // dismiss reports a cancel in pay-banner mode and sets the result to 0, but only if the
        // screen is ready.
        dismiss();
    }

    @Override
    public void showParentTitle(int resId) {
        titleParentIcon.setVisibility(View.VISIBLE);
        titleParentIcon.setImageResource(resId);
    }

    @Override
    public void showNetTitle(int resId) {
        titleNetIcon.setVisibility(View.VISIBLE);
        titleNetIcon.setImageResource(resId);
    }

    @Override
    public void showPayBannerTitle(String title) {
        // A null or empty title falls back to the string resource.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.verify_pay_banner_title);
        }
        payBannerTitle.setVisibility(View.VISIBLE);
        payBannerTitle.setText(title);
    }

    @Override
    public void showQuestionImage(Bitmap bitmap) {
        questionIcon.setVisibility(View.VISIBLE);
        questionIcon.setImageBitmap(bitmap);
        // The image grows from 10% to 110% of its size around its centre over 150 ms. No
        // fill-after is set, so it goes back to its normal size when the animation ends.
        Animation animation = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        questionIcon.startAnimation(animation);
    }

    @Override
    public void showQuestionText(SpannableString question) {
        questionText.setVisibility(View.VISIBLE);
        questionText.setText(question);
    }

    @Override
    public void showAnswers(List<Answer> answers) {
        // The loop runs over the views, not the answers. answers must have at least as many
        // entries as there are answer views, or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < answerViews.size(); i++) {
            answerViews.get(i).setImageBitmap(answers.get(i).getBitmap());
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(150);
            answerViews.get(i).startAnimation(scaleAnimation);
        }
    }

    @Override
    public void onVerifySuccess() {
        // Closes with result 1. Like every close, this does nothing before ready.
        closeWithResult(1);
    }

    @Override
    public void markAnswer(int index) {
        // index must be valid for both lists, because the null checks do not cover an out-of-range
        // index. A marked answer stays unclickable until resetAnswers.
        if (markViews != null && markViews.get(index) != null) {
            markViews.get(index).setVisibility(View.VISIBLE);
        }
        if (answerViews != null && answerViews.get(index) != null) {
            answerViews.get(index).setClickable(false);
        }
    }

    @Override
    public void onVerifyFailed() {
        // VerifyManager is told about the failure before closeWithResult(0), and it is told even
        // if the close then returns early because the screen is not ready.
        VerifyManager.getInstance().onVerifyFailed(this);
        closeWithResult(0);
    }

    @Override
    public void resetAnswers() {
        // Hides every mark and blocks every answer for one second. The timer then makes all
        // answers clickable again, including those that markAnswer disabled.
        for (ImageView markView : markViews) {
            markView.setVisibility(View.GONE);
        }
        for (ImageView answerView : answerViews) {
            answerView.setClickable(false);
        }
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                for (ImageView answerView : answerViews) {
                    answerView.setClickable(true);
                }
            }
        }, 1000);
    }

    private void onRefresh() {
        presenter.refreshQuestion();
        // The presenter is asked for a new question first, then the lockout starts.
        refreshEnabled = false;
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                refreshEnabled = true;
            }
        }, 1000);
    }

    /**
     * Returns early before ready. Otherwise it marks the screen as closing, stores the result (1
     * for success, 0 otherwise) and starts the exit fade.
     */
    public void closeWithResult(final int result) {
        if (!ready) {
            return;
        }
        closing = true;
        setResult(result);
        playExitAnimation();
    }

    /**
     * 播放退出动画
     */
    private void playExitAnimation() {
        UIUtil.luckGameTouch(500);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        // Fill-after keeps the root at alpha 0 until finish() runs in onAnimationEnd, so the view
        // does not flash back to full opacity.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }
        });
        // With no root layout, or on a device that NotchScreenUtil reports as having a notch, the
        // fade is skipped and the activity finishes at once.
        if (rootLayout != null && !NotchScreenUtil.hasNotch(getApplicationContext())) {
            rootLayout.startAnimation(animation);
        } else {
            finish();
        }
    }

    private void onCloseClicked() {
        // The presenter hears about the close even when dismiss then returns early because the
        // screen is not ready.
        presenter.onClose();

        dismiss();
    }

    private void dismiss() {
        if (!ready) {
            return;
        }
        // Only pay-banner mode reports a cancel to the presenter. Every kind closes with result 0.
        if (kind == VerifyPresenter.KIND_PAY_BANNER && presenter != null) {
            presenter.onCancel();
        }
        closeWithResult(0);
    }
}
