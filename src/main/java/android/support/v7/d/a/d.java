/*
 * Implements a state-list drawable: each child drawable is paired with a state spec, and the child
 * whose spec first matches the current view state is chosen. Inflation reads the selector's own
 * attributes into the constant state, then walks the <item> tags. Each item's attributes become a
 * signed state spec, stored in the L array at the index a(drawable) returns. onStateChange scans L
 * in order and, if nothing matches, retries with the wildcard lookup. mutate() deep-copies L once,
 * so later changes stop reaching other drawables built from the same constant state.
 */
package android.support.v7.d.a;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.a.a.g;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class d extends b {
    /**
     * Typed view of the constant state, kept in step with the one handed to super by the a(b.b_2)
     * override; it stays null if the single-argument constructor gets null.
     */
    private a a_5;
    /**
     * Set once mutate() has cloned the state sets, so later mutate() calls skip the copy.
     */
    private boolean b;

    /**
     * Delegates with no source state, so a fresh constant state with its own L array is built.
     */
    d() {
        this(null, null);
    }

    /**
     * Adopts the given constant state as is, without building a new one, and skips the initial
     * onStateChange that the other constructor runs.
     */
    d(a state) {
        if (state != null) {
            a(state);
        }
    }

    d(a state, Resources res) {
        a constantState = new a(state, this, res);

        // The state must be installed before onStateChange, which reads a_5 to pick the child for
        // the current state.
        a(constantState);
        onStateChange(getState());
    }

    @Override
    protected void a(b.b_2 constantState) {
        super.a(constantState);
        // A constant state of another type still goes to super but leaves a_5 unchanged.
        if (constantState instanceof a) {
            a_5 = (a) constantState;
        }
    }

    /**
     * A constant state for state list drawable.
     */
    static class a extends b.b_2 {
        /**
         * One state spec per child index; an entry stays null until a child is stored at that
         * index.
         */
        int[][] L;

        a(a orig, d owner, Resources res) {
            super(orig, owner, res);

            // Copying shares orig's L array instead of copying it; a() later swaps in a deep copy
            // when the drawable is mutated.
            if (orig != null) {
                L = orig.L;
            } else {
                L = new int[c()][];
            }
        }

        /**
         * Stores the spec at whatever index a(drawable) returns for the new child and hands that
         * same index back, so L stays aligned with the children.
         */
        int a(int[] stateSet, Drawable drawable) {
            final int pos = a(drawable);
            L[pos] = stateSet;
            return pos;
        }

        // overriding methods

        @Override
        public Drawable newDrawable() {
            return new d(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new d(this, res);
        }

        /**
         * Reallocates L to childCount slots and keeps the first pos specs; for example pos 3 and
         * childCount 20 keep entries 0 to 2 and leave 3 to 19 null. System.arraycopy throws
         * IndexOutOfBoundsException if pos exceeds L's length or childCount.
         */
        @Override
        public void e(int pos, int childCount) {
            super.e(pos, childCount);

            int[][] tempStateSets = new int[childCount][];
            System.arraycopy(L, 0, tempStateSets, 0, pos);
            L = tempStateSets;
        }

        /**
         * Clones both the outer array and each inner spec, so edits made after mutate() stay
         * private to this drawable; null entries stay null.
         */
        @Override
        void a() {
            int[][] stateSets = new int[L.length][];
            for (int i = L.length - 1; i >= 0; --i) {
                stateSets[i] = L[i] != null ? L[i].clone() : null;
            }
            L = stateSets;
        }

        /**
         * Returns the index of the drawable with the provided state set. If multiple states match,
         * the one whose index is lowest is returned.
         *
         * @param stateSet the state set to look for
         * @return the index of the drawable with the provided state set
         */
        int b(int[] stateSet) {
            // Only the first d() entries are scanned, in index order. StateSet.stateSetMatches
            // needs every positive id in a spec to be present and every negative id to be absent,
            // so an empty spec matches any state. With L = {{pressed}, {}}, the state {pressed,
            // enabled} returns 0 and {enabled} returns 1; no match gives -1.
            final int[][] stateSets = L;
            final int count = d();
            for (int i = 0; i < count; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Builds an item's state spec from its attributes: ids with a true value are stored positive,
     * ids with a false value negative. Attributes without a resource id, plus drawable and id, are
     * skipped. The array is sized for all attributes and trimmed to the i entries filled, so
     * drawable, state_pressed="true" and state_enabled="false" fill 2 of 3 slots and give
     * {pressed, -enabled}.
     */
    int[] a(AttributeSet attrs) {

        int[] states = new int[attrs.getAttributeCount()];
        int i = 0;
        for (int j = 0; j < states.length; ++j) {
            final int attrId = attrs.getAttributeNameResource(j);
            switch (attrId) {
                case 0:
                    break;
                case android.R.attr.drawable:
                case android.R.attr.id:
                    break;
                default:
                    states[i++] = attrs.getAttributeBooleanValue(j, false) ?
                            attrId : -attrId;
            }
        }
        return StateSet.trimStateSet(states, i);
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);

        // Re-runs child selection for the current state once the theme has been applied.
        onStateChange(getState());
    }

    /**
     * Builds a new constant state from a_5 with no Resources; c() returns it through this method.
     */
    a b() {
        return new a(a_5, this, null);
    }

    @Override
    b.b_2 c() {
        return b();
    }

    /**
     * Inflates from XML in a fixed order. The selector's attributes are read, a(r) runs and the
     * TypedArray is recycled before any <item> is parsed. onStateChange comes last, so the first
     * selection sees every item.
     */
    public void b(Context context, Resources r,
                  XmlPullParser parser, AttributeSet attrs,
                  Resources.Theme theme)
            throws XmlPullParserException, IOException {

        TypedArray a;

        a = g.a(r, theme, attrs, android.support.v7.a.a.j.StateListDrawable);

        // Visibility defaults to true when the attribute is absent.
        setVisible(a.getBoolean(android.support.v7.a.a.j.StateListDrawable_android_visible, true), true);
        a(a);


        a(r);
        a.recycle();

        a(context, r, parser, attrs, theme);

        onStateChange(getState());
    }

    /**
     * Copies variablePadding, constantSize, both fade durations and dither into k, n, C, D and z;
     * each read falls back to the field's current value.
     */
    private void a(TypedArray a) {
        // If no value has been explicitly set, pick a default here
        a state = a_5;

        // TypedArray.getChangingConfigurations exists only from Lollipop; its bits are ORed into f
        // so earlier bits are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            state.f |= a.getChangingConfigurations();
        }

        state.k = a.getBoolean(android.support.v7.a.a.j.StateListDrawable_android_variablePadding, state.k);
        state.n = a.getBoolean(android.support.v7.a.a.j.StateListDrawable_android_constantSize, state.n);
        state.C = a.getInt(android.support.v7.a.a.j.StateListDrawable_android_enterFadeDuration, state.C);
        state.D = a.getInt(android.support.v7.a.a.j.StateListDrawable_android_exitFadeDuration, state.D);
        state.z = a.getBoolean(android.support.v7.a.a.j.StateListDrawable_android_dither, state.z);
    }

    private void a(Context x, Resources r, XmlPullParser parser, AttributeSet attrs,
                   Resources.Theme theme)
            throws XmlPullParserException, IOException {

        final a state = a_5;

        Drawable dr;

        int type;
        // Items are direct children of the selector, one level deeper than the tag the parser is
        // on when this method starts.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        // Runs until the end of the document or the END_TAG that closes the selector, that is an
        // END_TAG shallower than innerDepth; deeper events are passed over.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            // Only <item> start tags at item depth are handled; other tags at that level are
            // ignored.
            if (type == XmlPullParser.START_TAG && depth <= innerDepth
                    && parser.getName().equals("item")) {
                dr = null;  // clear any old drawable so we are sequential

                TypedArray a = g.a(r, theme, attrs,
                        android.support.v7.a.a.j.StateListDrawableItem);

                // A missing drawable attribute yields -1, and only a positive id is loaded through
                // android.support.v7.c.a.a.b.
                int drawableRes = a.getResourceId(
                        android.support.v7.a.a.j.StateListDrawableItem_android_drawable, -1);
                if (drawableRes > 0) {
                    dr = android.support.v7.c.a.a.b(x, drawableRes);
                }
                a.recycle();

                // The spec is read from attrs before the parser moves on to any child tag.
                final int[] states = a(attrs);

                // Without a drawable attribute, the drawable must be the item's first child
                // element. Text events are skipped, and anything other than a start tag, such as
                // </item>, raises XmlPullParserException.
                if (dr == null) {
                    while ((type = parser.next()) == XmlPullParser.TEXT) {
                    }
                    if (type != XmlPullParser.START_TAG) {
                        throw new XmlPullParserException(
                                parser.getPositionDescription()
                                        + ": <item> tag requires a 'drawable' attribute or "
                                        + "child tag defining a drawable");
                    }
                    // The theme-aware createFromXmlInner overload exists only from Lollipop; older
                    // releases inflate without the theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dr = Drawable.createFromXmlInner(r, parser, attrs, theme);
                    } else {
                        //noinspection deprecation
                        dr = Drawable.createFromXmlInner(r, parser, attrs);
                    }
                }

                // Items reach state.a in document order, one call per item.
                state.a(states, dr);
            }
        }
    }

    /**
     * Always true, so the view passes every state change to this drawable.
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);

        // With no match the lookup is retried with StateSet.WILD_CARD, an empty state that only a
        // spec with no positive ids can match; if that fails too, -1 is passed on.
        int idx = a_5.b(stateSet);
        if (idx < 0) {
            idx = a_5.b(StateSet.WILD_CARD);
        }

        // a(idx) sits left of || so it runs even when super already reported a change; the result
        // is true if either call reports one.
        return a(idx) || changed;
    }

    @Override
    public Drawable mutate() {
        // The flag makes the state-set copy happen once, and only when super.mutate() returns this
        // drawable.
        if (!b && super.mutate() == this) {
            a_5.a();
            b = true;
        }
        return this;
    }
}
