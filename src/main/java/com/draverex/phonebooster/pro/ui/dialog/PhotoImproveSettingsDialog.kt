/*
 * Dialog for picking one of four PhotoImproveConfig levels, each mapped to an icon. Taps are
 * routed through SettingsClickListener, which writes currentConfig on this dialog and calls
 * updateView to redraw the selection, title and description. Cancel and confirm report the level
 * held at that moment to listening. The close icon and the other clickable layout dismiss without
 * reporting anything.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.ui.photoimprove.PhotoImproveConfig

class PhotoImproveSettingsDialog : BaseDialog() {

    /**
     * Both callbacks receive the level selected at the time of the tap. Which one fires tells
     * whether the user confirmed or cancelled.
     */
    interface ConfigChangeListener {
        fun onConfirm(config: PhotoImproveConfig)
        fun onCancel(config: PhotoImproveConfig)
    }

    /**
     * Optional. When it is null, cancel and confirm only dismiss the dialog.
     */
    var listening: ConfigChangeListener? = null

    /**
     * Level drawn as selected, defaulting to MIDDLE. Setting it before the view is created
     * preselects another level, because initView draws from it.
     */
    var currentConfig = PhotoImproveConfig.MIDDLE

    override fun getLayoutId(): Int {
        return com.atn.smart.cleanmaster.R.layout.dialog_photo_improve_settings
    }

    override fun initListener() {
        // Each view gets a numeric code that SettingsClickListener switches on: 0 close, 1 layout,
        // 2 to 5 the four level icons, 6 cancel, 7 confirm. These codes must match the branches in
        // that listener.
        view?.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener(
                SettingsClickListener(0, this@PhotoImproveSettingsDialog)
        )
        view?.findViewById<RelativeLayout>(R.id.rl_update_temperature_dialog)?.setOnClickListener(
                SettingsClickListener(1, this@PhotoImproveSettingsDialog)
        )
        view?.findViewById<AppCompatImageView>(R.id.ivSet1)?.setOnClickListener(
                SettingsClickListener(2, this@PhotoImproveSettingsDialog)
        )
        view?.findViewById<AppCompatImageView>(R.id.ivSet2)?.setOnClickListener(
                SettingsClickListener(3, this@PhotoImproveSettingsDialog)
        )
        view?.findViewById<AppCompatImageView>(R.id.ivSet3)?.setOnClickListener(
                SettingsClickListener(4, this@PhotoImproveSettingsDialog)
        )
        view?.findViewById<AppCompatImageView>(R.id.ivSet4)?.setOnClickListener(
                SettingsClickListener(5, this@PhotoImproveSettingsDialog)
        )
        view?.findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(
                SettingsClickListener(6, this@PhotoImproveSettingsDialog)
        )
        view?.findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener(
                SettingsClickListener(7, this@PhotoImproveSettingsDialog)
        )
    }

    /**
     * Clears all four icons first so that exactly one ends up selected: ivSet1 for LOW, ivSet2 for
     * MIDDLE, ivSet3 for HIGH, ivSet4 for VERY_HIGH. This must only run once the view exists,
     * since every lookup uses view!!.
     */
    fun updateView() {
        view!!.findViewById<AppCompatImageView>(R.id.ivSet1).isSelected = false
        view!!.findViewById<AppCompatImageView>(R.id.ivSet2).isSelected = false
        view!!.findViewById<AppCompatImageView>(R.id.ivSet3).isSelected = false
        view!!.findViewById<AppCompatImageView>(R.id.ivSet4).isSelected = false
        when (currentConfig) {
            PhotoImproveConfig.MIDDLE -> view!!.findViewById<AppCompatImageView>(R.id.ivSet2).isSelected = true
            PhotoImproveConfig.HIGH -> view!!.findViewById<AppCompatImageView>(R.id.ivSet3).isSelected = true
            PhotoImproveConfig.LOW -> view!!.findViewById<AppCompatImageView>(R.id.ivSet1).isSelected = true
            PhotoImproveConfig.VERY_HIGH -> view!!.findViewById<AppCompatImageView>(R.id.ivSet4).isSelected = true
        }
        // Switching the level also replaces the title and description text, not only the icon
        // state.
        view!!.findViewById<TextView>(R.id.tvTitle).setText(currentConfig.lvStrid)
        view!!.findViewById<TextView>(R.id.tvDesc).setText(currentConfig.descStrid)
    }

    override fun initView(view: View) {
        // Draws the initial selection, so a preselected currentConfig is visible as soon as the
        // view is built.
        updateView()
    }

    override fun initData() {
    }

    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

}
