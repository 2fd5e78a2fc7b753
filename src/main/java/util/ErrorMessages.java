package util;

/**
 * Texts of the data-binding mapper's errors.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    /** The message followed by the tag that was found, e.g. "… Received: layout/x_0". */
    public static String describe(Object tag, String prefix) {
        return prefix + tag;
    }
}
