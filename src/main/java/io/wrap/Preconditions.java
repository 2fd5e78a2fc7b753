/*
 * Static checks that throw IllegalArgumentException or NullPointerException with a given message
 * when a condition fails, plus two shared p_2 constants built from 1 and 2.
 */
package io.wrap;

import g.p_2;

public abstract class Preconditions{
    public static final p_2 PRIORITY_HIGH = new p_2( 1);
    public static final p_2 PRIORITY_LOW = new p_2( 2);
    
    /**
     * The message comes first and the condition second; it is thrown only when the condition is
     * false.
     */
    public static void checkArgument(String string, boolean z) {
        if (!z) throw new IllegalArgumentException(string);
    }

    public static void checkNotNull(Object obj) {
        checkNotNullMessage(obj, "Argument must not be null");
    }

    public static void checkNotNullMessage(Object obj, String string) {
        if (obj == null) throw new NullPointerException(string);
    }
}
