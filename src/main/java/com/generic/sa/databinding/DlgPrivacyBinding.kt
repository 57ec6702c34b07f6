/*
 * Looks up the four views of the dlg_privacy layout once, when inflate builds the binding. Each
 * lookup is asserted non-null, so construction fails at once if the layout lacks one of these ids.
 */
package com.generic.sa.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.generic.sa.R

/**
 * View binding of layout dlg_privacy.
 */
class DlgPrivacyBinding private constructor(private val rootView: View) : ViewBinding {
    val tvAgree: TextView = rootView.findViewById<TextView>(R.id.tvAgree)!!
    val tvUnAgree: TextView = rootView.findViewById<TextView>(R.id.tvUnAgree)!!
    val tvP: TextView = rootView.findViewById<TextView>(R.id.tvP)!!
    val cbPrivacy: CheckBox = rootView.findViewById<CheckBox>(R.id.cbPrivacy)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The layout is inflated with no parent, so the root's XML layout params are not applied
         * until the caller places the view in a dialog or window.
         */
        fun inflate(inflater: LayoutInflater) = DlgPrivacyBinding(inflater.inflate(R.layout.dlg_privacy, null, false))
    }
}
