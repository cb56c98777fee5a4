/*
 * Returns the reference, or throws NullPointerException with the message if it is null.
 */
package app.util;

import java.util.Objects;

public final class Preconditions {
  public static <T> T requireNonNull(T reference, String errorMessage) {
    return Objects.requireNonNull(reference, errorMessage);
  }
}
