package com.zensatro.chinatv.iptv.ui.fragment.sub;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.base.LazyFragment;

/**
 * Shows only the fragment_live_channel layout; lazyLoad has nothing to fetch.
 */
public class LiveChannelFragment extends LazyFragment {


    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_live_channel;
    }

    @Override
    public void lazyLoad() {

    }
}
