/*
 * Forwards every ActivityListener hook to a per-instance list of listeners, so one object can act
 * as the single listener while many receive each event. A new dispatcher starts with a copy of
 * what the static globalRegistry holds at that moment, and further listeners can then be added to
 * its own registry. Void hooks go through dispatch, which wraps the call in an ItemAction for
 * CallbackList.notifyEach. Boolean input hooks go through dispatchForResult, which wraps the call
 * in an ItemPredicate and returns what notifyUntilHandled reports. Parameters are final so the
 * anonymous classes can capture them.
 */
package com.zenlerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tg.virtualbox.activity.stack.CallbackList;

public class ActivityListenerDispatcher extends ActivityListener {

    /**
     * Shared by all dispatchers, but read here only in the constructor, so a listener registered
     * globally after a dispatcher is built does not reach that dispatcher through the shown code.
     */
    public static final CallbackList<ActivityListener> globalRegistry = new CallbackList<>();
    /**
     * Each hook below is delivered to the listeners in this list; it is public, so callers can
     * change it directly for this one dispatcher.
     */
    public final CallbackList<ActivityListener> registry = new CallbackList<>();

    public ActivityListenerDispatcher(){
        // Adds the global snapshot into a separate list instead of sharing globalRegistry, so
        // later changes to this registry stay local to this dispatcher.
        registry.addAll(globalRegistry.snapshot());
    }

    /**
     * Used by every void hook, where the listeners produce no result that has to be combined.
     */
    private void dispatch(CallbackList.ItemAction<ActivityListener> itemAction) {
        registry.notifyEach(itemAction);
    }

    /**
     * Used by the five boolean hooks: touch, key down, key multiple, key up and generic motion.
     * The outcome is whatever notifyUntilHandled makes of the predicates' results, and it is
     * returned to the caller unchanged.
     */
    private boolean dispatchForResult(CallbackList.ItemPredicate<ActivityListener> itemAction) {
        return registry.notifyUntilHandled(itemAction);
    }

    @Override
    public void onInit(final VBBaseActivity activity) {
        // Each override builds a new anonymous callback for every event. The callback makes the
        // same call, with the same arguments, on one listener, and the dispatcher adds no logic of
        // its own.
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onInit(activity);
            }
        });
    }

    @Override
    public void onActivityResult(final VBBaseActivity activity, final int requestCode, final int resultCode, final Intent data) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onActivityResult(activity, requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onAttachBaseContext(final VBBaseActivity activity, final Context newBase) {
        // newBase is forwarded as received; listeners cannot replace it, because the hook returns
        // nothing.
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onAttachBaseContext(activity, newBase);
            }
        });
    }

    @Override
    public void onStart(final VBBaseActivity activity) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onStart(activity);
            }
        });
    }

    @Override
    public void onConfigChanged(final VBBaseActivity activity, final Configuration newConfig) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onConfigChanged(activity, newConfig);
            }
        });
    }

    @Override
    public void onCreate(final VBBaseActivity activity, final Bundle savedInstanceState) {
        // savedInstanceState is passed through untouched, so listeners must cope with null, as the
        // @Nullable on the base hook marks.
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onCreate(activity, savedInstanceState);
            }
        });
    }

    @Override
    public void onDestroy(final VBBaseActivity activity) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onDestroy(activity);
            }
        });
    }

    @Override
    public void onResume(final VBBaseActivity activity) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onResume(activity);
            }
        });
    }

    @Override
    public boolean onTouchEvent(final VBBaseActivity activity, final MotionEvent ev) {
        return dispatchForResult(new CallbackList.ItemPredicate<ActivityListener>() {
            @Override
            public boolean onNotify(ActivityListener item) {
                return item.onTouchEvent(activity, ev);
            }
        });
    }

    @Override
    public boolean onKeyDown(final VBBaseActivity activity, final int keyCode, final KeyEvent event) {
        // keyCode and the KeyEvent object are forwarded unchanged, so every listener sees the same
        // event instance.
        return dispatchForResult(new CallbackList.ItemPredicate<ActivityListener>() {
            @Override
            public boolean onNotify(ActivityListener item) {
                return item.onKeyDown(activity, keyCode, event);
            }
        });
    }

    @Override
    public boolean onKeyMultiple(final VBBaseActivity activity, final int keyCode, final int repeatCount, final KeyEvent event) {
        return dispatchForResult(new CallbackList.ItemPredicate<ActivityListener>() {
            @Override
            public boolean onNotify(ActivityListener item) {
                return item.onKeyMultiple(activity, keyCode, repeatCount, event);
            }
        });
    }

    @Override
    public boolean onKeyUp(final VBBaseActivity activity, final int keyCode, final KeyEvent event) {
        return dispatchForResult(new CallbackList.ItemPredicate<ActivityListener>() {
            @Override
            public boolean onNotify(ActivityListener item) {
                return item.onKeyUp(activity, keyCode, event);
            }
        });
    }

    @Override
    public void onNewIntent(final VBBaseActivity activity, final Intent intent) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onNewIntent(activity, intent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(final VBBaseActivity activity, final boolean hasFocus) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onWindowFocusChanged(activity, hasFocus);
            }
        });
    }

    @Override
    public void onRestart(final VBBaseActivity activity) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onRestart(activity);
            }
        });
    }

    @Override
    public void onMultiWindowChanged(final VBBaseActivity activity, final boolean isInMultiWindowMode, final Configuration newConfig) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onMultiWindowChanged(activity, isInMultiWindowMode, newConfig);
            }
        });
    }

    @Override
    public void onPause(final VBBaseActivity activity) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onPause(activity);
            }
        });
    }

    @Override
    public void onStop(final VBBaseActivity activity) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onStop(activity);
            }
        });
    }

    @Override
    public void onSaveState(final VBBaseActivity activity, final Bundle outState) {
        // All listeners write into the same outState bundle, so if two listeners use the same key,
        // whichever writes last wins.
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onSaveState(activity, outState);
            }
        });
    }

    @Override
    public void onPostCreate(final VBBaseActivity activity) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onPostCreate(activity);
            }
        });
    }

    @Override
    public void onPostResume(final VBBaseActivity activity) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onPostResume(activity);
            }
        });
    }

    @Override
    public boolean onGenericMotion(final VBBaseActivity activity, final MotionEvent event) {
        // Goes through the same predicate path as onTouchEvent and returns the combined result.
        return dispatchForResult(new CallbackList.ItemPredicate<ActivityListener>() {
            @Override
            public boolean onNotify(ActivityListener item) {
                return item.onGenericMotion(activity, event);
            }
        });
    }

    @Override
    public void onPictureInPictureChanged(final VBBaseActivity activity, final boolean isInPictureInPictureMode) {
        dispatch(new CallbackList.ItemAction<ActivityListener>() {
            @Override
            public void onNotify(ActivityListener item) {
                item.onPictureInPictureChanged(activity, isInPictureInPictureMode);
            }
        });
    }
}
