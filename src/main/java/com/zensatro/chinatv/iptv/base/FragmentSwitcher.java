/*
 * Static helpers that switch between fragments sharing one container by visibility rather than
 * replacement. Fragments are added together in one transaction where only the chosen one is
 * resumed and the rest are hidden and held at STARTED. Switching later shows one fragment and
 * hides and caps every other fragment in the manager, so only the visible fragment reaches
 * onResume; LazyFragment relies on this to load on first display.
 */
package com.zensatro.chinatv.iptv.base;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

public class FragmentSwitcher {


    private static void addFragmentsToManager(@IdRes int id, int show, FragmentManager fragmentManager, Fragment... fragments) {
        if(fragments != null && fragments.length > 0){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for(int i = 0;i < fragments.length;i ++) {
                Fragment fragment = fragments[i];
                // The tag is the class name, so two fragments of the same class share a tag.
                transaction.add(id, fragment, fragment.getClass().getName());
                Lifecycle.State state;
                // With three fragments and show 1, index 0 and index 2 are hidden at STARTED and
                // index 1 is resumed; a show value outside the array, such as -1, leaves all of
                // them hidden.
                if (i == show) {
                    state = Lifecycle.State.RESUMED;
                } else {
                    transaction.hide(fragment);
                    state = Lifecycle.State.STARTED;
                }

                transaction.setMaxLifecycle(fragment, state);
            }
            // The commit still runs after the host has saved its state, at the cost of the change
            // possibly being absent after a restore.
            transaction.commitAllowingStateLoss();
        }
    }

    public static void addFragments(FragmentActivity activity, @IdRes int id, int show, Fragment... fragments){
        if(activity != null){
            addFragmentsToManager(id,show,activity.getSupportFragmentManager(),fragments);
        }
    }

    public static void showFragment(FragmentActivity activity,Fragment fragment){
        if(fragment != null && activity != null){
            showFragmentInManager(activity.getSupportFragmentManager(),fragment);
        }
    }

    public static void showFragmentInManager(FragmentManager fragmentManager,Fragment fragment){
        if(fragmentManager != null && fragment != null){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(fragment).setMaxLifecycle(fragment,Lifecycle.State.RESUMED);
            // This covers every fragment the manager holds, whatever its container, not only those
            // added through addFragments.
            for(Fragment fragment1 : fragmentManager.getFragments()){
                if(fragment1==fragment)continue;
                transaction.hide(fragment1).setMaxLifecycle(fragment1,Lifecycle.State.STARTED);
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
