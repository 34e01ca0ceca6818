/*
 * Immutable answer; the three right answers of one question share a single Bitmap instance.
 */
package com.jalnoren.plugin.googleverify.bean;

import android.graphics.Bitmap;

/**
 * 描述：一个答案的图片及是否正确
 */
public class Answer {

    private final Bitmap bitmap;
    private final boolean right;

    public Answer(Bitmap bitmap, boolean right) {
        this.bitmap = bitmap;
        this.right = right;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isRight() {
        return right;
    }
}
