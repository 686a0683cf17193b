/*
 * Stand-in for the support library's drawable container under its obfuscated name, written for
 * this project because androidx keeps its own package-private: it shows one child at a time for d.
 * The enter and exit fade durations (C, D) are kept on the state, but children switch at once.
 */
package android.support.v7.d.a;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * isStateful() and setVisible() are not overridden, so this reports not stateful and does not pass
 * visibility to the shown child; Android's DrawableContainer does both.
 */
abstract class b extends Drawable implements Drawable.Callback {
    private b_2 state;
    private Drawable current;
    private int index = -1;
    private int alpha = 0xFF;
    private ColorFilter colorFilter;
    private boolean mutated;

    b() {
    }

    /** Takes the state, and shows its child at the current index, if any. */
    protected void a(b_2 constantState) {
        state = constantState;
        int shown = index;
        index = -1;
        current = null;
        if (shown >= 0) {
            a(shown);
        }
    }

    /** The copy of the constant state that mutate() makes private. */
    abstract b_2 c();

    void a(Resources res) {
        if (res != null) {
            state.density = res.getDisplayMetrics().densityDpi;
        }
    }

    /** Shows child index (-1: none); returns whether the shown child changed. */
    boolean a(int index) {
        if (index == this.index) {
            return false;
        }
        if (current != null) {
            current.setVisible(false, false);
        }
        if (index >= 0 && index < state.count) {
            current = state.children[index];
            this.index = index;
            current.setVisible(isVisible(), true);
            current.setDither(state.z);
            current.setAlpha(alpha);
            current.setColorFilter(colorFilter);
            current.setState(getState());
            current.setLevel(getLevel());
            current.setBounds(getBounds());
        } else {
            current = null;
            this.index = -1;
        }
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (current != null) {
            current.setBounds(bounds);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        return current != null && current.setState(stateSet);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return current != null && current.setLevel(level);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Only the shown child counts here; Android's DrawableContainer combines the opacity of
        // all children.
        return current == null ? PixelFormat.TRANSPARENT : current.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return size(true);
    }

    @Override
    public int getIntrinsicHeight() {
        return size(false);
    }

    /** The shown child's size, or with constant size (n) the largest child's. */
    private int size(boolean width) {
        if (!state.n) {
            return current == null ? -1 : width ? current.getIntrinsicWidth() : current.getIntrinsicHeight();
        }
        int largest = -1;
        for (int i = 0; i < state.count; i++) {
            Drawable child = state.children[i];
            largest = Math.max(largest, width ? child.getIntrinsicWidth() : child.getIntrinsicHeight());
        }
        return largest;
    }

    /** The shown child's padding, or without variable padding (k) the largest of all children. */
    @Override
    public boolean getPadding(Rect padding) {
        if (state.k) {
            return current != null ? current.getPadding(padding) : super.getPadding(padding);
        }
        Rect child = new Rect();
        boolean any = false;
        padding.set(0, 0, 0, 0);
        for (int i = 0; i < state.count; i++) {
            any |= state.children[i].getPadding(child);
            padding.set(Math.max(padding.left, child.left), Math.max(padding.top, child.top),
                    Math.max(padding.right, child.right), Math.max(padding.bottom, child.bottom));
        }
        return any;
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.f;
    }

    @Override
    public Drawable getCurrent() {
        return current;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public Drawable mutate() {
        if (!mutated && super.mutate() == this) {
            b_2 copy = c();
            for (int i = 0; i < copy.count; i++) {
                copy.children[i].mutate();
            }
            a(copy);
            mutated = true;
        }
        return this;
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        for (int i = 0; i < state.count; i++) {
            if (state.children[i].canApplyTheme()) {
                state.children[i].applyTheme(theme);
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (who == current) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == current) {
            scheduleSelf(what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == current) {
            unscheduleSelf(what);
        }
    }

    /** The children and the settings that the drawables made from it share. */
    static abstract class b_2 extends ConstantState {
        final b owner;
        Drawable[] children;
        int count;
        int density;
        /** Changing configurations. */
        int f;
        /** Variable padding, constant size, dither. */
        boolean k, n, z;
        /** Enter and exit fade, in ms. */
        int C, D;

        b_2(b_2 orig, b owner, Resources res) {
            this.owner = owner;
            if (orig == null) {
                children = new Drawable[10];
                return;
            }
            f = orig.f;
            k = orig.k;
            n = orig.n;
            z = orig.z;
            C = orig.C;
            D = orig.D;
            density = orig.density;
            children = new Drawable[orig.children.length];
            count = orig.count;
            for (int i = 0; i < count; i++) {
                ConstantState child = orig.children[i].getConstantState();
                children[i] = res != null ? child.newDrawable(res) : child.newDrawable();
                children[i].setCallback(owner);
            }
        }

        int c() {
            return children.length;
        }

        int d() {
            return count;
        }

        /** Adds a child at the end, growing first when full, and returns its index. */
        int a(Drawable child) {
            int pos = count;
            if (pos >= children.length) {
                e(pos, pos + 10);
            }
            child.setVisible(false, true);
            child.setCallback(owner);
            children[pos] = child;
            count++;
            f |= child.getChangingConfigurations();
            return pos;
        }

        /** Grows the child array to capacity, keeping the first pos children. */
        public void e(int pos, int capacity) {
            Drawable[] grown = new Drawable[capacity];
            System.arraycopy(children, 0, grown, 0, pos);
            children = grown;
        }

        /** Makes the subclass's own shared data private on mutate (d's state: its state sets). */
        abstract void a();

        @Override
        public int getChangingConfigurations() {
            return f;
        }
    }
}
