/*
 * Keeps the drawer header's three text views and writes an AccountHeaderData's fields into them.
 * setItem and invalidateAll set bits under the binding's lock and request a rebind. A whole-object
 * change on the one observed slot also sets a bit and requests a rebind. executeBindings later
 * takes and clears the bits and rewrites the texts only when the item or forced bit is among them.
 * The title view shows the item's title unless it is null or the string "0", in which case it
 * shows an empty string.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.playback.AccountHeaderData;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cyridor.apps.videobuster.de.BR;
import cyridor.apps.videobuster.de.R;

/**
 * Binds an AccountHeaderData's title, subtitle and value. Every method branches on layoutVariant, but
 * both branches do the same, so the variant changes no behaviour. Bit 1 is LiveData slot 0, bit 2
 * the item and bit 4 the forced rebind.
 */
public final class NavHeaderMainBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;
    public long dirtyFlags;
    public AccountHeaderData item;
    public int layoutVariant;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final boolean onFieldChange(int id, Object obj, int flags) {
        // Reorders the arguments. The base class passes (local field id, observed object, field
        // id) and the overload takes the object first, so id is the slot and flags is the changed
        // field id.
        return onFieldChange(obj, id, flags);
    }

    /**
     * Returning true makes the base class request a rebind. Field id 0 is data binding's id for a
     * change of the whole object, so a change of a single property returns false and schedules
     * nothing.
     */
    public final boolean onFieldChange(Object obj, int id, int flags) {
        // Any layoutVariant takes an identical path. Only slot 0 with flags 0 marks bit 1.
        switch (this.layoutVariant) {
            default:
                switch (id) {
                    case 0:
                        if (flags == 0) {
                            synchronized (this) {
                                this.dirtyFlags |= 1;
                            }
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            case 0:
                switch (id) {
                    case 0:
                        if (flags == 0) {
                            synchronized (this) {
                                this.dirtyFlags |= 1;
                            }
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending from construction until the first executeBindings, and after each setItem or
        // invalidateAll until the next pass.
        switch (this.layoutVariant) {
            default:
                synchronized (this) {
                    return this.dirtyFlags != 0;
                }
            case 0:
                synchronized (this) {
                    return this.dirtyFlags != 0;
                }
        }
    }

    /** Binds the header of the drawer that the NavigationView inflated. */
    public static NavHeaderMainBinding bind(View view) {
        // Delegates to the base class's lookup for activity_main_navigation_header with no binding
        // component. The cast throws ClassCastException if that lookup yields another binding
        // class.
        return (NavHeaderMainBinding) bind(null, view, R.layout.activity_main_navigation_header);
    }

    @Nullable
    public AccountHeaderData getItem() {
        return this.item;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the item variable is taken. The cast throws ClassCastException for any other type,
        // while null passes on to setItem.
        if (variableId == BR.item) {
            setItem((AccountHeaderData) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Assigns rather than ORs, so a pending bit 1 or 2 is dropped. Bit 4 alone still makes the
        // next pass rewrite all texts.
        switch (this.layoutVariant) {
            default:
                synchronized (this) {
                    // Bit 4 lies in the text mask 6, so the first pass writes all three texts.
                    this.dirtyFlags = 4;
                }
                requestRebind();
                return;
            case 0:
                synchronized (this) {
                    this.dirtyFlags = 4;
                }
                requestRebind();
                return;
        }
    }

    @Override
    public final void executeBindings() {
        switch (this.layoutVariant) {
            case 0: {
                long dirtyBits;
                synchronized (this) {
                    dirtyBits = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                // Read outside the lock, so the pass uses whichever item setItem stored last
                // before this line.
                AccountHeaderData accountHeader = this.item;
                // Mask 6 is the item bit 2 plus the forced bit 4. A change flagged only on bit 1
                // does not rewrite the texts.
                long itemBits = dirtyBits & 6;
                boolean hasTitle = false;
                String titleString = null;
                String subtitle;
                String value;
                String title;
                // A null item leaves the subtitle and value null.
                if (itemBits != 0) {
                    if (accountHeader != null) {
                        subtitle = accountHeader.subtitle;
                        value = accountHeader.value;
                        title = accountHeader.title;
                    } else {
                        title = null;
                        subtitle = null;
                        value = null;
                    }
                    // Example: title "Ann" gives hasTitle true and the title view shows Ann. Title
                    // "0" or a null title gives hasTitle false and the title view shows an empty
                    // string, while subtitle and value are written as they are.
                    if (title != null && !"0".equals(title)) {
                        hasTitle = true;
                    }
                    if (itemBits != 0) {
                        // Bits 8 and 16 lie outside mask 6, so this OR leaves textBits below equal
                        // to itemBits.
                        dirtyBits |= hasTitle ? 16 : 8;
                    }
                } else {
                    title = null;
                    subtitle = null;
                    value = null;
                }
                long textBits = dirtyBits & 6;
                if (textBits != 0) {
                    titleString = hasTitle ? title : "";
                }
                if (textBits != 0) {
                    // TextViewBindingAdapter.setText returns without touching the view when the
                    // new text has the same contents as the view's current text.
                    TextViewBindingAdapter.setText(this.titleText, titleString);
                    TextViewBindingAdapter.setText(this.subtitleText, subtitle);
                    TextViewBindingAdapter.setText(this.valueText, value);
                }
                return;
            }
            // Same steps as the branch for variant 0. A change to one branch needs the same change
            // in the other, or the variants would start to differ.
            default: {
                long dirtyBits;
                synchronized (this) {
                    dirtyBits = this.dirtyFlags;
                    this.dirtyFlags = 0L;
                }
                AccountHeaderData accountHeader = this.item;
                long itemBits = dirtyBits & 6;
                boolean hasTitle = false;
                String titleString = null;
                String subtitle;
                String value;
                String title;
                if (itemBits != 0) {
                    if (accountHeader != null) {
                        subtitle = accountHeader.subtitle;
                        value = accountHeader.value;
                        title = accountHeader.title;
                    } else {
                        title = null;
                        subtitle = null;
                        value = null;
                    }
                    if (title != null && !"0".equals(title)) {
                        hasTitle = true;
                    }
                    if (itemBits != 0) {
                        dirtyBits |= hasTitle ? 16 : 8;
                    }
                } else {
                    title = null;
                    subtitle = null;
                    value = null;
                }
                long textBits = dirtyBits & 6;
                if (textBits != 0) {
                    titleString = hasTitle ? title : "";
                }
                if (textBits != 0) {
                    TextViewBindingAdapter.setText(this.titleText, titleString);
                    TextViewBindingAdapter.setText(this.subtitleText, subtitle);
                    TextViewBindingAdapter.setText(this.valueText, value);
                }
                return;
            }
        }
    }

    /**
     * Stores the item, marks bit 2, notifies property 7 and asks for a rebind. The texts change on
     * the next executeBindings, not inside this call.
     */
    public final void setItem(AccountHeaderData accountHeader) {
        // Both branches store the item before marking bit 2, so the pass this rebind triggers
        // reads the new item.
        switch (this.layoutVariant) {
            default:
                this.item = accountHeader;
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                notifyPropertyChanged(7);
                requestRebind();
                return;
            case 0:
                this.item = accountHeader;
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                notifyPropertyChanged(7);
                requestRebind();
                return;
        }
    }

    /**
     * With no id map, mapBindings fills slots only from the views' binding tags. A missing tag
     * leaves its slot null, and the setTag calls in the next constructor then throw
     * NullPointerException.
     */
    public NavHeaderMainBinding(View view, int layoutVariant) {
        // Four binding slots: 0 is the root LinearLayout, 1 the value, 2 the subtitle and 3 the
        // title.
        this(view, layoutVariant, mapBindings(null, view, 4, null, null));
    }

    private NavHeaderMainBinding(View view, int layoutVariant, Object[] bindings) {
        this(null, view, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        // Assigned only after the five-argument constructor returns, which leaves it 0 until here.
        // The switch below and invalidateAll then see the given variant.
        this.layoutVariant = layoutVariant;
        // Variant 1 and every other value run the same setup.
        switch (layoutVariant) {
            case 1:
                // invalidateAll below replaces this -1 with 4, so the first pass sees only the
                // forced bit.
                this.dirtyFlags = -1;
                this.titleText.setTag(null);
                this.subtitleText.setTag(null);
                this.valueText.setTag(null);
                ((LinearLayout) bindings[0]).setTag(null);
                // Records this binding on the header root, so the base class's lookup for that
                // view returns it.
                setRootTag(view);
                invalidateAll();
                return;
            default:
                this.dirtyFlags = -1;
                this.titleText.setTag(null);
                this.subtitleText.setTag(null);
                this.valueText.setTag(null);
                ((LinearLayout) bindings[0]).setTag(null);
                setRootTag(view);
                invalidateAll();
                return;
        }
    }

    /**
     * Only stores the views. It leaves dirtyFlags and layoutVariant at 0 and requests no bind.
     */
    public NavHeaderMainBinding(Object component, View view, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView valueText) {
        // One local field slot: slot 0, the one onFieldChange handles.
        super(component, view, 1);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
