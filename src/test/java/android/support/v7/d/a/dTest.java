/*
 * Inflates R.drawable.test_state_list into a d, then checks which ColorDrawable is current for
 * several state sets, and that after mutate() a color change on it does not reach a drawable made
 * earlier from its constant state.
 */
package android.support.v7.d.a;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.util.Xml;

import christmas.drum2019.electricalmusic.electrodrum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class dTest {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private static final int[] ENABLED = {android.R.attr.state_enabled};

    @Test
    public void showsFirstMatchingItemElseWildcardAndMutatesPrivately() throws Exception {
        Context context = Robolectric.buildActivity(android.app.Activity.class).get();
        Resources res = context.getResources();
        XmlResourceParser parser = res.getXml(R.drawable.test_state_list);
        // Skips to the root element's start tag, where b(...) is expected to begin reading.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        d drawable = new d();
        drawable.b(context, res, parser, Xml.asAttributeSet(parser), context.getTheme());

        int on = res.getColor(R.color.volumnon);
        int grey = res.getColor(R.color.grey);
        assertEquals(0xFF0000FF, shownColor(drawable, CHECKED));
        // Checked and not enabled matches the second item too; the first wins.
        assertEquals(on, shownColor(drawable, new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}));
        // Enabled alone is expected to fall through to the grey item.
        assertEquals(grey, shownColor(drawable, ENABLED));

        // Made before mutate(), so it holds the children shared at that moment.
        d other = (d) drawable.getConstantState().newDrawable();
        drawable.mutate();
        ((ColorDrawable) drawable.getCurrent()).setColor(0xFF00FF00);
        assertEquals(0xFF00FF00, shownColor(drawable, ENABLED));
        // other keeps the grey and on colors, so mutate() must have given drawable its own
        // children.
        assertEquals(grey, shownColor(other, ENABLED));
        assertEquals(on, shownColor(other, PRESSED));
    }

    /**
     * Sets the state, then reads the color of whatever is now current; it throws if that child is
     * not a ColorDrawable.
     */
    private static int shownColor(d drawable, int[] state) {
        drawable.setState(state);
        return ((ColorDrawable) drawable.getCurrent()).getColor();
    }
}
