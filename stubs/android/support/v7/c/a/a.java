/*
 * Stand-in for the support library's AppCompatResources under its obfuscated name: it hands on to
 * the served androidx class.
 */
package android.support.v7.c.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class a {

    public static Drawable b(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
