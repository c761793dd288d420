/*
 * Empty marker interface with no methods.
 */
package com.rennolio.itaxer;

public interface Marker {
}
