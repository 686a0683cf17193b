/*
 * Stand-in for the support library's R.styleable under its obfuscated name: the state-list
 * styleables and indexes that d reads, taken from the served androidx appcompat resources.
 */
package android.support.v7.a.a;

import androidx.appcompat.R;

public final class j {
    public static final int[] StateListDrawable = R.styleable.StateListDrawable;
    public static final int StateListDrawable_android_constantSize = R.styleable.StateListDrawable_android_constantSize;
    public static final int StateListDrawable_android_dither = R.styleable.StateListDrawable_android_dither;
    public static final int StateListDrawable_android_enterFadeDuration = R.styleable.StateListDrawable_android_enterFadeDuration;
    public static final int StateListDrawable_android_exitFadeDuration = R.styleable.StateListDrawable_android_exitFadeDuration;
    public static final int StateListDrawable_android_variablePadding = R.styleable.StateListDrawable_android_variablePadding;
    public static final int StateListDrawable_android_visible = R.styleable.StateListDrawable_android_visible;
    public static final int[] StateListDrawableItem = R.styleable.StateListDrawableItem;
    public static final int StateListDrawableItem_android_drawable = R.styleable.StateListDrawableItem_android_drawable;
}
