/*
 * Single-method callback given a byte id, usable as a lambda or method reference.
 */
package com.inmobi.media;

public interface TimerCallback {
    void onTimeout(byte id);
}
