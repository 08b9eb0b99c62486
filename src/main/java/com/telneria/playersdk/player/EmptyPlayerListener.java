/*
 * Marker interface with no methods; VideoPlayer registers an empty anonymous implementation on its
 * engine.
 */
package com.telneria.playersdk.player;

public interface EmptyPlayerListener {
}
