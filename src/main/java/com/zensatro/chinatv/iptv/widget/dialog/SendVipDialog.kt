/*
 * Plain dialog that inflates its layout with the shared dialog style. Its only action is the close
 * button, which dismisses the dialog and reports nothing back to the caller.
 */
package com.zensatro.chinatv.iptv.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment

class SendVipDialog: BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.InfoDialogHasBgStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.app_dialog_send_vip, null)
        // The layout must contain an ImageView with id close, since the lookup result is used
        // without a null check.
        root.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
