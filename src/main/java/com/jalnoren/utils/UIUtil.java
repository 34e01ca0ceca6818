/*
 * Posts work to the main thread, now or after a delay, through a new Handler on the main Looper
 * each time, and can block touches on the game's main Activity for a while.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.jalnoren.app.App;

/**
 * 描述：主线程任务工具
 */
public class UIUtil {

    public static void postTaskSafely(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * 在主线程时立即执行，否则发送到主线程
     */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task finishes before this method returns; from any other thread
        // it runs later, in the main queue's order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postTaskSafely(task);
        }
    }

    /**
     * 在一段时间内让游戏主界面不接收触摸，避免关闭弹窗的点击传到游戏
     *
     * @param millis 时长
     */
    public static void luckGameTouch(long millis) {
        Activity activity = App.get().mainActivity;
        if (activity == null) {
            // Does nothing until the game has set App.mainActivity.
            return;
        }
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The captured window has its flag cleared after millis; for example, 500 gives half a
        // second without touches.
        postTaskDelay(new Runnable() {
            @Override
            public void run() {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, millis);
    }
}
