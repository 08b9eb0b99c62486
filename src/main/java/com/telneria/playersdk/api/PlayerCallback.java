package com.telneria.playersdk.api;

/**
 * Handed to PlayerProgressController.bind with the progress views; the controller makes no calls
 * on it, so it has no members.
 */
public class PlayerCallback {
}
