package com.telneria.playersdk.api;

/**
 * How the video is scaled in its container. Each value carries the render view's aspect-ratio
 * code: 0 fits the whole picture inside, 3 stretches it to the container, 2 keeps its own size.
 */
public enum ViewType {
    INTELLIGENT_MATCH_PARENT(0),
    MATCH_PARENT(3),
    WRAP_CONTENT(2);

    final int aspectRatio;

    ViewType(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
