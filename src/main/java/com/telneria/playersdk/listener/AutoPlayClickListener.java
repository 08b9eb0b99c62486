package com.telneria.playersdk.listener;

public interface AutoPlayClickListener {
    void onAutoPlayClick();
}
