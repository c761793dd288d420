/*
 * Single-method callback that delivers one string result.
 */
package com.rennolio.itaxer;

public interface ResultCallback {
    void onResult(String value);

}
