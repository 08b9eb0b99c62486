package com.telneria.playersdk.player;

public interface ErrorMessageListener {
    void onErrorMessage(String message);
}
