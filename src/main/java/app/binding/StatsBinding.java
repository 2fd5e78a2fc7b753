/*
 * Shows one SpeedtestResult as three texts and a quality icon. setResult stores the result and
 * sets bit 1, and invalidateAll sets bit 2. When either bit is pending, executeBindings clears the
 * bits, fills the name, speed and ping texts and picks a good or bad icon. A null result shows a
 * zero speed, a zero ping and no name.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.login.SpeedtestResult;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import cyridor.apps.videobuster.de.BR;
import kotlin.jvm.internal.Intrinsics;
import util.NameFormatter;
import cyridor.apps.videobuster.de.R;

public final class StatsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final AppCompatTextView nameText;
    public final AppCompatTextView pingText;
    public final AppCompatImageView qualityIcon;
    public final AppCompatTextView speedText;
    public long dirtyFlags;
    /**
     * Read only in executeBindings, so a new value shows only after the next pass.
     */
    public SpeedtestResult result;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int id, Object obj, int flags) {
        return onFieldChange(obj, id, flags);
    }

    public final boolean onFieldChange(Object obj, int id, int flags) {
        return false;
    }

    static {
        DEFAULT_VALUE = 0;
    }

    public StatsBinding(View view) {
        // Five slots, all found by binding tags: root 0, quality icon 1, name 2, speed 3, ping 4.
        this(view, mapBindings(null, view, 5, null, null));
    }

    private StatsBinding(View view, Object[] bindings) {
        super(null, view, 0);
        this.pingText = (AppCompatTextView) bindings[4];
        this.nameText = (AppCompatTextView) bindings[2];
        this.speedText = (AppCompatTextView) bindings[3];
        this.qualityIcon = (AppCompatImageView) bindings[1];
        // invalidateAll below overwrites this -1 with 2.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.pingText.setTag(null);
        this.nameText.setTag(null);
        this.speedText.setTag(null);
        this.qualityIcon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /** Shows one speed-test result: bit 1, then a rebind. */
    public void setResult(@Nullable SpeedtestResult result) {
        this.result = result;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.result);
        super.requestRebind();
    }

    /** Public for the list adapter, which sets the result field itself. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.result) {
            setResult((SpeedtestResult) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyBits;
        synchronized (this) {
            dirtyBits = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpeedtestResult speedtestResult = this.result;
        String pingString = null;
        String name;
        String speedString;
        // Mask 3 covers bit 1 (a new result) and bit 2 (a full rebind).
        if ((3 & dirtyBits) != 0) {
            float mBit;
            int ms;
            if (speedtestResult != null) {
                mBit = speedtestResult.mBit;
                ms = speedtestResult.ms;
                name = speedtestResult.name;
            } else {
                name = null;
                mBit = 0.0f;
                ms = 0;
            }
            // Speed is rounded to a whole number: 12.6 gives "13 MBit/s", 2.5 rounds up to 3, and
            // a null result gives "0 MBit/s".
            int round = Math.round(mBit);
            String msString = Integer.toString(ms);
            speedString = round + " MBit/s";
            // The ping text is built by NameFormatter.concat from the millisecond count and " ms".
            pingString = NameFormatter.concat(msString, " ms");
        } else {
            speedString = null;
            name = null;
        }
        if ((dirtyBits & 3) != 0) {
            TextViewBindingAdapter.setText(this.pingText, pingString);
            // A null name clears the name text. TextViewBindingAdapter.setText skips the update
            // when the text is unchanged.
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.speedText, speedString);
            AppCompatImageView iconView = this.qualityIcon;
            Intrinsics.checkNotNullParameter(iconView, "view");
            // No result yet: the icon of a zero result, as the zero texts above.
            if (speedtestResult == null) speedtestResult = new SpeedtestResult();
            Intrinsics.checkNotNullParameter(speedtestResult, "result");
            // The icon is bad when the speed is under 2 MBit/s or the ping is over 300 ms, and
            // good otherwise. Examples: 1.9 MBit/s at 40 ms is bad, 50 MBit/s at 301 ms is bad,
            // and 2.0 MBit/s at 300 ms is good.
            if (speedtestResult.mBit < 2.0f || speedtestResult.ms > 300) {
                iconView.setImageResource(R.drawable.speed_bad);
            } else {
                iconView.setImageResource(R.drawable.speed_good);
            }
        }
    }
}
