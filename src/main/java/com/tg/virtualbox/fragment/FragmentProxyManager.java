/*
 * Fans each fragment lifecycle and visibility callback out to a list of FragmentProxy objects, so
 * one fragment can feed many observers through a single FragmentProxy. Every override wraps the
 * matching call in an anonymous CallbackList.ItemAction and passes it to dispatchToProxies, which
 * hands it to proxies.notifyEach. The per-manager list is seeded from the entries
 * globalProxies.snapshot() returns at construction time, and registerProxy and unregisterProxy
 * change it afterwards. Arguments reach each proxy unchanged, and the manager keeps no state
 * beyond that list.
 */
package com.tg.virtualbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tg.virtualbox.activity.stack.CallbackList;

import java.util.LinkedList;

public class FragmentProxyManager extends FragmentProxy {
    /**
     * Process-wide list shared by all managers, read only in the constructor. A proxy added here
     * reaches managers created afterwards, not ones that already exist.
     */
    public static final CallbackList<FragmentProxy> globalProxies = new CallbackList<>();
    /**
     * The list that notifyEach walks for every callback. VBBaseFragment builds one manager per
     * fragment instance, so changes here affect that fragment only.
     */
    public final CallbackList<FragmentProxy> proxies = new CallbackList<>();

    public FragmentProxyManager() {
        // Seeds the list once. Removing a proxy from globalProxies later leaves it registered here
        // until unregisterProxy is called on this manager.
        proxies.addAll(globalProxies.snapshot());
    }

    @Override
    public void onHiddenChanged(final VBBaseFragment fragment, final boolean hidden) {
        // The fragment and the flag are captured as final parameters so the anonymous action can
        // pass them to each proxy in turn.
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onHiddenChanged(fragment, hidden);
            }
        });
    }

    @Override
    public void onActivityCreated(final VBBaseFragment fragment, final Bundle savedInstanceState) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onActivityCreated(fragment, savedInstanceState);
            }
        });
    }

    @Override
    public void onActivityResult(final VBBaseFragment fragment, final int requestCode, final int resultCode, final Intent data) {
        // requestCode, resultCode and data are forwarded untouched, with no filtering by request
        // code at this level.
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onActivityResult(fragment, requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onAttach(final VBBaseFragment fragment, final Context context) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onAttach(fragment, context);
            }
        });
    }

    @Override
    public void onConfigurationChanged(final VBBaseFragment fragment, final Configuration newConfig) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onConfigurationChanged(fragment, newConfig);
            }
        });
    }

    @Override
    public void onDestroy(final VBBaseFragment fragment) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onDestroy(fragment);
            }
        });
    }

    @Override
    public void onCreate(final VBBaseFragment fragment, final Bundle savedInstanceState) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onCreate(fragment, savedInstanceState);
            }
        });
    }

    @Override
    public void onDestroyView(final VBBaseFragment fragment) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onDestroyView(fragment);
            }
        });
    }

    @Override
    public void onDetach(final VBBaseFragment fragment) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onDetach(fragment);
            }
        });
    }

    @Override
    public void onMultiWindowModeChanged(final VBBaseFragment fragment, final boolean isInMultiWindowMode) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onMultiWindowModeChanged(fragment, isInMultiWindowMode);
            }
        });
    }

    @Override
    public void onPause(final VBBaseFragment fragment) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onPause(fragment);
            }
        });
    }

    @Override
    public void onPictureInPictureModeChanged(final VBBaseFragment fragment, final boolean isInPictureInPictureMode) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onPictureInPictureModeChanged(fragment, isInPictureInPictureMode);
            }
        });
    }

    @Override
    public void onSaveInstanceState(final VBBaseFragment fragment, final Bundle outState) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onSaveInstanceState(fragment, outState);
            }
        });
    }

    @Override
    public void onResume(final VBBaseFragment fragment) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onResume(fragment);
            }
        });

    }

    @Override
    public void onStart(final VBBaseFragment fragment) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onStart(fragment);
            }
        });
    }

    @Override
    public void onViewCreated(final VBBaseFragment fragment, final View view, final Bundle savedInstanceState) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onViewCreated(fragment, view, savedInstanceState);
            }
        });
    }

    @Override
    public void onStop(final VBBaseFragment fragment) {
        // As with onResume, VBBaseFragment has already cleared its activity-visibility flag before
        // this dispatch runs.
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onStop(fragment);
            }
        });
    }

    @Override
    public void onViewStateRestored(final VBBaseFragment fragment, final Bundle savedInstanceState) {
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onViewStateRestored(fragment, savedInstanceState);
            }
        });
    }

    public void unregisterProxy(FragmentProxy proxy) {
        // Affects only this manager. A proxy that is also in globalProxies stays there and is
        // still copied into managers created later.
        proxies.unregister(proxy);
    }

    public LinkedList<FragmentProxy> getProxies() {
        // Hands back what snapshot() produces rather than the proxies field itself.
        return proxies.snapshot();
    }

    @Override
    public void onVisibleChanged(final VBBaseFragment fragment, final boolean visible) {
        // VBBaseFragment fires this only when its computed visibility actually flips, not on every
        // lifecycle event.
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onVisibleChanged(fragment, visible);
            }
        });
    }

    /**
     * This is the single path all the overrides use, so changing the iteration here changes
     * delivery for every callback at once. Because it is public, callers can also push their own
     * action to the same proxies.
     */
    public void dispatchToProxies(CallbackList.ItemAction<FragmentProxy> action) {
        proxies.notifyEach(action);
    }

    public void registerProxy(FragmentProxy proxy) {
        // Adds to this manager only and leaves globalProxies untouched.
        proxies.register(proxy);
    }

    @Override
    public void onUserVisibleHintChanged(final VBBaseFragment fragment, final boolean isVisibleToUser) {
        // Forwarded after VBBaseFragment.setUserVisibleHint has already rechecked visibility, so a
        // proxy reading isFragmentVisible sees the updated state.
        dispatchToProxies(new CallbackList.ItemAction<FragmentProxy>() {
            @Override
            public void onNotify(FragmentProxy proxy) {
                proxy.onUserVisibleHintChanged(fragment, isVisibleToUser);
            }
        });
    }

}
