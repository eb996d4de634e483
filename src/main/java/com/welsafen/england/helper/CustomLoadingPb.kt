/*
 * Shows a loading dialog with no title that the user cannot cancel, built from
 * R.layout.custom_loading_pb, and hides it on request. show creates a new Dialog only when none is
 * showing, so calling it again never stacks dialogs.
 */
package com.welsafen.england.helper

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.welsafen.england.R

class CustomLoadingPb(mContext: Context) {
    private val context: Context = mContext
    private var dialog: Dialog? = null

    fun show() {
        if (!isShowing) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside taps cannot close it, so dismiss must be called.
            dialog!!.setCancelable(false)
            dialog!!.setContentView(R.layout.custom_loading_pb)

            // The width is 70% of the screen, truncated to a whole pixel: 1080 px gives 756.
            val width = (context.resources.displayMetrics.widthPixels * 0.70).toInt()
            if (dialog!!.window != null) {
                dialog!!.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog!!.show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    val isShowing: Boolean
        get() = dialog?.isShowing ?: false
}
