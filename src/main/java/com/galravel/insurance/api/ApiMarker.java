/*
 * Declares an empty interface with no methods or constants to implement.
 */
package com.galravel.insurance.api;

public interface ApiMarker {
}
