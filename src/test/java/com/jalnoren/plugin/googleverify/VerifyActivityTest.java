/*
 * Robolectric tests of the verify dialog as a user meets it: input is ignored for the first
 * second, the dialog finishes within half a second of an outcome, success gives result 1 and every
 * other exit gives 0. The tests tell answers apart by comparing each answer's bitmap with the
 * question's, since three of the six share its picture.
 */
package com.jalnoren.plugin.googleverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.GameKeys;
import com.jalnoren.app.App;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    /**
     * The place extra is left out when null, which lets the title test reach the default
     * pay-banner title.
     */
    private static VerifyActivity start(int kind, String place) {
        Intent intent = new Intent(App.get(), VerifyActivity.class).putExtra("kind", kind);
        if (place != null) {
            intent.putExtra("place", place);
        }
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
    }

    /**
     * Starts the dialog and lets its first second pass.
     */
    private static VerifyActivity startReady() {
        VerifyActivity activity = start(0, "Shop");
        // Waits out the first second, during which clicks and closes are ignored.
        pass(1000);
        return activity;
    }

    private static void pass(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due within
        // millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Bitmap bitmapOf(VerifyActivity activity, int id) {
        // Expects each image view to hold a BitmapDrawable; any other drawable throws
        // ClassCastException here.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * The answer views that show the question's picture, or the others when right is false.
     */
    private static List<View> answers(VerifyActivity activity, boolean right) {
        Bitmap question = bitmapOf(activity, R.id.iv_question);
        List<View> views = new ArrayList<>();
        for (int id : AnswerIds.ANSWER_VIEW_IDS) {
            // sameAs compares size and pixels, so it matches the right answers whether or not they
            // are the same object.
            if (bitmapOf(activity, id).sameAs(question) == right) {
                views.add(activity.findViewById(id));
            }
        }
        return views;
    }

    private static void assertClosedWith(int result, VerifyActivity activity) {
        // Lets half a second of delayed work run before checking, so a finish posted with a delay
        // is seen.
        pass(500);
        assertTrue(activity.isFinishing());
        assertEquals(result, shadowOf(activity).getResultCode());
    }

    @Test
    public void pickingTheRightAnswersEndsWithResult1() {
        VerifyActivity activity = startReady();
        List<View> right = answers(activity, true);
        // Three of the six answers match the question picture, as RIGHT_COUNT in VerifyPresenter
        // requires.
        assertEquals(3, right.size());
        for (View answer : right) {
            answer.performClick();
        }
        assertClosedWith(1, activity);
    }

    @Test
    public void aWrongPickEndsWithResult0AndTheFailureMessage() {
        VerifyActivity activity = startReady();
        // One right pick comes first, so the test shows that a wrong pick still fails after
        // progress.
        answers(activity, true).get(0).performClick();
        answers(activity, false).get(0).performClick();
        assertClosedWith(0, activity);
        assertEquals(activity.getString(R.string.verify_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingAnswersOrClosesInTheFirstSecond() {
        VerifyActivity activity = start(0, "Shop");
        // Only half of the one-second lock has passed, so every input below should be ignored.
        pass(500);
        for (View answer : answers(activity, true)) {
            answer.performClick();
        }
        activity.findViewById(R.id.iv_close_btn).performClick();
        activity.findViewById(R.id.rl_mark).performClick();
        pass(50);
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(AnswerIds.MARK_VIEW_IDS[0]).getVisibility());
    }

    @Test
    public void closeMaskAndBackEndWithResult0() {
        // 0 stands for the back button; the other two ids are the close button and the mask, each
        // tried in a fresh dialog.
        for (int id : new int[]{R.id.iv_close_btn, R.id.rl_mark, 0}) {
            VerifyActivity activity = startReady();
            if (id == 0) {
                activity.onBackPressed();
            } else {
                activity.findViewById(id).performClick();
            }
            assertClosedWith(0, activity);
        }
    }

    @Test
    public void refreshShowsANewQuestionWithEveryMarkHidden() {
        VerifyActivity activity = startReady();
        Bitmap question = bitmapOf(activity, R.id.iv_question);
        answers(activity, true).get(0).performClick();
        View mark = activity.findViewById(AnswerIds.MARK_VIEW_IDS[0]);

        long now = SystemClock.uptimeMillis();
        // Sends only an ACTION_UP event at point 0,0, with no ACTION_DOWN, and expects the new
        // question at once, without idling.
        activity.findViewById(R.id.iv_refresh_btn).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // assertNotSame compares references only, so any newly decoded question bitmap passes even
        // when it shows the same picture.
        assertNotSame(question, bitmapOf(activity, R.id.iv_question));
        for (int id : AnswerIds.MARK_VIEW_IDS) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // The count of right picks starts again: two of the new question's are not enough.
        pass(1000);
        // If the count had not been reset, these two right picks plus the earlier one would reach
        // three and close the dialog.
        List<View> right = answers(activity, true);
        right.get(0).performClick();
        right.get(1).performClick();
        pass(500);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theTitleFollowsTheKind() {
        // Kind 7 puts the place text in the pay-banner title, kind 1 shows the network image, and
        // kind 3, like any other kind, shows the parent image.
        TextView payBanner = start(7, "Shop").findViewById(R.id.tv_title_paybanner);
        assertEquals(View.VISIBLE, payBanner.getVisibility());
        assertEquals("Shop", payBanner.getText().toString());
        VerifyActivity noPlace = start(7, null);
        // Without a place extra, the title falls back to the verify_pay_banner_title string.
        assertEquals(noPlace.getString(R.string.verify_pay_banner_title),
                ((TextView) noPlace.findViewById(R.id.tv_title_paybanner)).getText().toString());
        assertEquals(View.VISIBLE, start(1, "").findViewById(R.id.iv_title_net).getVisibility());
        assertEquals(View.VISIBLE, start(3, "").findViewById(R.id.iv_title_parent).getVisibility());
    }

    @Test
    public void anInternationalAppHasNoRefresh() {
        assertEquals(View.VISIBLE, start(0, "").findViewById(R.id.iv_refresh_btn).getVisibility());
        Bundle metaData = new Bundle();
        // Replaces all meta-data with this one flag, after the first dialog showed the button
        // under the default meta-data.
        metaData.putBoolean("international_app", true);
        GameKeys.setMetaData(metaData);
        assertEquals(View.GONE, start(0, "").findViewById(R.id.iv_refresh_btn).getVisibility());
    }
}
