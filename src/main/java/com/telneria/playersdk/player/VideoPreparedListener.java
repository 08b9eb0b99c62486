package com.telneria.playersdk.player;

public interface VideoPreparedListener {
    void onVideoPrepared();
}
