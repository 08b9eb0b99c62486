/*
 * Turns a fragment's simple class name into a new instance of that fragment for a fixed set of
 * screens, and returns null for any other name. Each branch compares against getSimpleName, so
 * callers must pass names like "HomeFragment", not fully qualified ones.
 */
package com.zensatro.chinatv.iptv.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.ui.fragment.ExploreFragment;
import com.zensatro.chinatv.iptv.ui.fragment.HomeFragment;
import com.zensatro.chinatv.iptv.ui.fragment.HomePageFragment;
import com.zensatro.chinatv.iptv.ui.fragment.LiveFragment;
import com.zensatro.chinatv.iptv.ui.fragment.MeFragment;
import com.zensatro.chinatv.iptv.ui.fragment.SportFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.CompetitionListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.HomeCardListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.HomeListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchListFragment;

public class FragmentFactory {

    /**
     * Checks run in order and the first match wins; TextUtils.equals is null-safe, so a null name
     * falls through every test.
     */
    public static Fragment createFragment(String fragmentName) {
        // Fragment.instantiate builds the fragment reflectively through its public no-argument
        // constructor with no arguments Bundle, using the application instance as context.
        if (TextUtils.equals(fragmentName, HomeFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), HomeFragment.class.getName());
        if (TextUtils.equals(fragmentName, HomePageFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), HomePageFragment.class.getName());
        if (TextUtils.equals(fragmentName, LiveFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), LiveFragment.class.getName());
        if (TextUtils.equals(fragmentName, ExploreFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), ExploreFragment.class.getName());
        if (TextUtils.equals(fragmentName, MeFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), MeFragment.class.getName());
        if (TextUtils.equals(fragmentName, HomeCardListFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), HomeCardListFragment.class.getName());
        if (TextUtils.equals(fragmentName, HomeListFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), HomeListFragment.class.getName());
        if (TextUtils.equals(fragmentName, SearchListFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), SearchListFragment.class.getName());
        if (TextUtils.equals(fragmentName, SportFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), SportFragment.class.getName());
        if (TextUtils.equals(fragmentName, CompetitionListFragment.class.getSimpleName()))
            return Fragment.instantiate(TelneRiaApp.getInstance(), CompetitionListFragment.class.getName());
        // Reached for null, empty or unknown names; callers get null, not a default screen.
        return null;
    }
}
