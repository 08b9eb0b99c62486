/*
 * Process-wide singleton, built in a static initializer, that records which of channels 1, 2 and 3
 * appear in a module list. It keeps a flag and the matching ModuleBean for each channel.
 */
package com.zensatro.chinatv.iptv.util;

import com.zensatro.chinatv.iptv.model.bean.ModuleBean;

import java.util.List;

public class AppConfig2 {
    private static AppConfig2 instance;

    static {
        instance = new AppConfig2();
    }

    public static AppConfig2 getInstance() {
        return instance;
    }

    public boolean hasChannel1 = false;
    public ModuleBean channel1Module;

    public boolean hasChannel2 = false;
    public ModuleBean channel2Module;

    public boolean hasChannel3 = false;
    public ModuleBean channel3Module;

    public void indexModules(List<ModuleBean> modules) {

        // When several beans share a channel, the last one wins. Flags are only ever set to true
        // here, so channels from earlier calls stay marked. A null list throws.
        for (ModuleBean bean : modules) {
            if (bean.getChannel() == 1) {
                hasChannel1 = true;
                channel1Module = bean;
            }
            if (bean.getChannel() == 2) {
                hasChannel2 = true;
                channel2Module = bean;
            }
            if (bean.getChannel() == 3) {
                hasChannel3 = true;
                channel3Module = bean;
            }
        }
    }

}
