package com.zensatro.chinatv.iptv.base;

/** 首次可见时才加载数据的 Fragment */
public abstract class LazyFragment extends BaseFragment{

    /** lazyLoad has been called */
    private boolean isLoaded = false;


    @Override
    public void onResume() {
        super.onResume();
        // load once, when not loaded yet and the fragment is not hidden
        if (!isLoaded && !isHidden()) {
            // The flag is set after lazyLoad, so if lazyLoad throws, the next onResume tries
            // again.
            lazyLoad();
            isLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a recreated view loads its data again.
        isLoaded = false;
    }

    public abstract void lazyLoad();
}
