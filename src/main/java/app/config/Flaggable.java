/*
 * Declares a serializable type that reports whether it is enabled.
 */
package app.config;

import java.io.Serializable;

public interface Flaggable extends Serializable {
    boolean isEnabled();
}
