/*
 * Dialog showing an image and a close button. picUrl must be set before the view is created,
 * because it is read only in onCreateView. An empty picUrl leaves the image unloaded. Tapping
 * either view calls the matching method on the listener, if one was set, and then dismisses the
 * dialog.
 */
package com.zensatro.chinatv.iptv.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.imagelib.ImageLoader
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment

class HideModuleDialog : BaseDialogFragment() {
    private var image: ImageView? = null
    private var close: ImageView? = null
    private var listener: OnClickDialogListener? = null
    var picUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.InfoDialogHasBgStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.app_dialog_hide_module, null)
        image = root.findViewById(R.id.image)
        close = root.findViewById(R.id.close)
        // Loading is skipped for an empty URL, so the layout's own image content stays.
        if (picUrl.isNotEmpty()) {
            ImageLoader.load(image, picUrl, 20, true)
        }
        image?.setOnClickListener {
            listener?.onImgClick()
            dismiss()
        }
        close?.setOnClickListener {
            listener?.onCloseClick()
            dismiss()
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setClickListener(listener: OnClickDialogListener) {
        this.listener = listener
    }

    interface OnClickDialogListener {
        fun onImgClick()
        fun onCloseClick()
    }
}
