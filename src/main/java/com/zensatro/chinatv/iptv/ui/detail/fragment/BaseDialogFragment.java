package com.zensatro.chinatv.iptv.ui.detail.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs: keeps the host context in mContext while attached, and shows itself
 * with showSelf, which also works after the host has saved its state.
 */
public class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Adds this dialog under the tag unless it is already added (a second call while it shows
     * does nothing).
     */
    public void showSelf(FragmentManager manager, String tag) {
        if (isAdded()) return;
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
