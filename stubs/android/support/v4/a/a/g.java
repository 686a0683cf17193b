/*
 * Stand-in for the support library's TypedArrayUtils under its obfuscated name: it hands on to the
 * served androidx class.
 */
package android.support.v4.a.a;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;

public class g {

    public static TypedArray a(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return TypedArrayUtils.obtainAttributes(res, theme, set, attrs);
    }
}
