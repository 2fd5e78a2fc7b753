package util;

/**
 * Joins of two texts for the binding classes. A null part is written as "null", as Java's string
 * concatenation does.
 */
public final class NameFormatter {
    private NameFormatter() {
    }

    /** The first text followed by the second, e.g. "Max " and "Muster" → "Max Muster", "35" and " ms" → "35 ms". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
