package com.telneria.playersdk.api;

/**
 * The decoding choice stored in settings ("key_decode" of "settings.prefs") as toInt().
 */
public enum DecoderType {
    SOFTWARE(0),
    HARDWARE(1),
    /**
     * Hardware first; a source that fails with it is opened once more with software decoding.
     */
    INTELLIGENT_DECODER(2);

    private final int value;

    DecoderType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
