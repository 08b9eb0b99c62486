package com.lansario.scloud.callback;

public interface Action {
    void run();
}
