/*
 * Holds one shared zero-length e_2 array for reuse.
 */
package app.coroutines;

import x4.e_2;

public abstract class EmptyArrays
{
    public static final e_2[] EMPTY_ARRAY = new e_2[0];
}
