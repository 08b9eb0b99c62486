package com.telneria.playersdk.player;

public interface ConfigurationListener {
    /**
     * msg is the new Configuration.orientation: 2 is landscape, 1 portrait.
     */
    void onConfigurationChanged(int msg);
}
