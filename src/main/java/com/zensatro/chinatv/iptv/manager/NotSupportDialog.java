package com.zensatro.chinatv.iptv.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;

/**
 * Blocking dialog shown when the server says the app is not offered where the device is (the
 * IP check at start). It can't be dismissed; exit closes the app.
 */
public class NotSupportDialog extends BaseDialogFragment {

    public static NotSupportDialog newInstance() {
        NotSupportDialog dialog = new NotSupportDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_not_support_dialog, null);
        setCancelable(false);
        view.findViewById(R.id.btn_exit).setOnClickListener(v -> getActivity().finish());
        return view;
    }
}
