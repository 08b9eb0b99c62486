/*
 * A borderless dialog fragment that shows a success layout and dismisses itself when its close
 * image is tapped. The view references are captured in onCreateView, and the click listener is
 * attached afterwards in onViewCreated, so the button must already be found by then.
 */
package com.zensatro.chinatv.iptv.jf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment

class ExchangeSuccessDialog : BaseDialogFragment() {
    private var messageText: TextView? = null
    private var closeButton: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so that the no-background theme is in place before
        // the dialog is built; setting it later would have no effect.
        setStyle(STYLE_NORMAL, R.style.Theme_Base_NoBackground)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the root element's layout_ attributes are not applied
        // against any container.
        val root = inflater.inflate(R.layout.dialog_exchange_success, null)
        messageText = root.findViewById<TextView>(R.id.messageText)
        closeButton = root.findViewById<ImageView>(R.id.closeButton)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call leaves the dialog without a close handler if the layout lacks closeButton.
        closeButton?.setOnClickListener { dismissOnClick(this@ExchangeSuccessDialog, it) }
    }

    private fun dismissOnClick(dialog: ExchangeSuccessDialog, view: View) {
        dialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
