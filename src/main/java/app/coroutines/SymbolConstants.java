/*
 * Exposes a single shared Symbol, NULL, as a sentinel marker.
 */
package app.coroutines;

import kotlinx.coroutines.internal.Symbol;

public abstract class SymbolConstants
{
    public static final Symbol NULL = new Symbol("NULL");

    static {
        new Symbol("UNINITIALIZED");
        new Symbol("DONE");
    }
}
