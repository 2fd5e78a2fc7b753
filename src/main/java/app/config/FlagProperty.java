/*
 * Turns assignments of observed properties into cleared bits of a shared ConfigFlags value. Each
 * FlagProperty holds a kind that picks one bit. setValue ANDs the flags' value with the complement
 * of that bit, so instances built on the same ConfigFlags clear distinct bits as their properties
 * are set. The old and new values are ignored, and clearing a bit that is already clear changes
 * nothing.
 */
package app.config;

import checks.ChecksKt;

import properties.ObservableProperty;

import reflection.PropertyRef;

public final class FlagProperty extends ObservableProperty {
    /**
     * Selects the bit: 0 to 9 map to bits 9 to 18, 10 to bit 0, 11 to 19 to bits 19 to 27, 20 to
     * 26 to bits 1 to 7, and any other value, negative ones included, to bit 8.
     */
    public final int kind;

    /**
     * Held by reference, so cleared bits are seen by every other holder of this ConfigFlags
     * object.
     */
    public final ConfigFlags flags;

    /**
     * The kind is not range-checked here, so out-of-range values fall through to the default bit.
     */
    public FlagProperty(ConfigFlags flags, int kind) {
        super(null);
        this.kind = kind;
        this.flags = flags;
    }

    /**
     * The property reference is null-checked before the mask is applied, so a null reference
     * throws and leaves the bit set.
     */
    @Override
    public final void setValue( PropertyRef property, Object oldValue, Object newValue ) {
        // Each kind clears its own bit in the flags once its property is assigned
        switch ( this.kind ) {
            // -513 is the complement of 512, bit 9; for example a value of 1536 becomes 1024.
            case 0:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -513;
                return;
            case 1:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -1025;
                return;
            case 2:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -2049;
                return;
            case 3:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -4097;
                return;
            case 4:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -8193;
                return;
            case 5:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -16385;
                return;
            case 6:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -32769;
                return;
            case 7:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -65537;
                return;
            case 8:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -131073;
                return;
            case 9:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -262145;
                return;
            // Kind 10 breaks the run: -2 clears bit 0 rather than bit 19.
            case 10:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -2;
                return;
            // Kinds 11 to 19 continue the run where kind 9 left off, clearing bits 19 to 27.
            case 11:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -524289;
                return;
            case 12:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -1048577;
                return;
            case 13:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -2097153;
                return;
            case 14:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -4194305;
                return;
            case 15:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -8388609;
                return;
            case 16:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -16777217;
                return;
            case 17:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -33554433;
                return;
            case 18:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -67108865;
                return;
            case 19:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -134217729;
                return;
            // Kinds 20 to 26 clear bits 1 to 7; -3 is the complement of 2.
            case 20:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -3;
                return;
            case 21:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -5;
                return;
            case 22:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -9;
                return;
            case 23:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -17;
                return;
            case 24:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -33;
                return;
            case 25:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -65;
                return;
            case 26:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -129;
                return;
            // Covers 27 and every unlisted kind: -257 clears bit 8, value 256.
            default:
                ChecksKt.checkNotNullParameter( property, "property" );
                this.flags.value &= -257;
                return;
        }
    }
}
