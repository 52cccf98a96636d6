/*
 * Shows one feature-recommendation card whose mode picks the subtitle, detail text, button label
 * and icon, and whose button opens MainActivity on a matching screen. A caller sets mode after
 * construction; the setter fills the views that the init block inflated and looked up, or hides
 * the card for -1. On a confirm tap, the handler passes a fast-click check and the
 * btnClickListener gate, runs the lambda stored for the current mode, then reports the mode
 * through onClickCallback. SharedPrefs first-time flags are read into recommendlistMap at
 * construction and written false by the setter for some modes.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import outlined.base.app.util.ContextProvider
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs
import java.util.LinkedHashMap
import java.util.SortedMap

class FeatureCardView : FrameLayout {
    /**
     * Receives the mode after each confirm tap that passes the gate, whether or not a launch
     * lambda exists for that mode or it threw.
     */
    var onClickCallback: ClickCallback? = null

    /**
     * Maps modes 0, 2 and 10 to their first-time flags as read when the view was built; the mode
     * setter writes those flags to SharedPrefs but never updates this map.
     */
    var recommendlistMap: LinkedHashMap<Int, Boolean> = LinkedHashMap()

    /**
     * Launch action per card mode, each starting MainActivity with its own intent_param_mode
     * extra; the card mode and the extra differ, for example mode 4 sends 15 and mode 21 sends 25.
     * Modes 1 and 3 have no entry, so a tap in those modes only reaches the callback.
     */
    val CARDVIEW_RECOMMENDLIST_MAP_Click: SortedMap<Int, () -> Unit> =
        mutableMapOf<Int, () -> Unit>(
            0 to {
                // Context is read when the lambda runs at tap time, not when the map is built.
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 4)
                context.startActivity(intent)
            },
            2 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 2)
                context.startActivity(intent)
            },
            4 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 15)
                context.startActivity(intent)
            },
            7 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 3)
                context.startActivity(intent)
            },
            8 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 8)
                context.startActivity(intent)
            },
            9 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 7)
                context.startActivity(intent)
            },
            10 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 6)
                context.startActivity(intent)
            },
            11 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 10)
                context.startActivity(intent)
            },
            12 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 11)
                context.startActivity(intent)
            },
            13 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 5)
                context.startActivity(intent)
            },
            14 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 12)
                context.startActivity(intent)
            },
            16 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 14)
                context.startActivity(intent)
            },
            21 to {
                val context = getContext()
                val intent = Intent(getContext(), MainActivity::class.java)
                intent.putExtra("intent_param_mode", 25)
                context.startActivity(intent)
            }
        ).toSortedMap()

    /**
     * Gate run on each confirm tap before any launch; returning false skips both the launch and
     * onClickCallback. The default lets every tap through.
     */
    var btnClickListener: () -> Boolean = { true }

    /**
     * Starts at -1 without running the setter, so the card stays visible with its layout defaults
     * until a value is assigned.
     */
    var mode: Int = -1
        set(value) {
            // Any value other than -1 leaves visibility as it is; a value without a branch below,
            // such as 5, changes no view but is still stored.
            if (value != -1) {
                when (value) {
                    0 -> {
                        subtitleView?.setText(R.string.PhoneBoost_Result_RecommendJunkFiles)
                        detailView?.setText(R.string.PhoneBoost_Result_RecommendJunkFilesContent)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_garbage)
                        // Writing false here records that this feature card has been shown; modes
                        // 1, 2, 10 and 21 do the same with their own keys.
                        SharedPrefs.getInstance().putBoolean("is_first_to_clean", false)
                    }
                    1 -> {
                        // The label comes from the helper at runtime rather than from a fixed
                        // string resource.
                        subtitleView?.setText(PermissionSettingsHelper.getSelfStartLabel(context))
                        detailView?.setText(R.string.Permissionmanagement_Auto)
                        confirmView?.setText(R.string.Selfstarting_PermissionApplication_Open)
                        loadIcon(R.drawable.ic_tool_self_start)
                        SharedPrefs.getInstance().putBoolean("is_first_to_selfstart", false)
                    }
                    2 -> {
                        subtitleView?.setText(R.string.Home_PhoneBoost)
                        detailView?.setText(R.string.JunkFiles_CleaningResult_RecommendContent1)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_accelerate)
                        SharedPrefs.getInstance().putBoolean("is_first_to_accelerate", false)
                    }
                    3 -> {
                        subtitleView?.setText(R.string.PhoneBoost_Result_DeepFreeMemory)
                        detailView?.setText(R.string.PhoneBoost_Result_DeepFreeMemoryContent)
                        confirmView?.setText(R.string.PhoneBoost_Result_DeepFreeMemoryButton)
                        loadIcon(R.drawable.ic_tool_accelerate)
                    }
                    8 -> {
                        subtitleView?.setText(R.string.PowerSaving)
                        detailView?.setText(R.string.Featurerecommendation_PowerSaving)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_battery)
                    }
                    11 -> {
                        subtitleView?.setText(R.string.Home_PictureCleanup)
                        detailView?.setText(R.string.Featurerecommendation_PictureCleaning)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_image_cleaning)
                    }
                    9 -> {
                        subtitleView?.setText(R.string.TempMon_Home_Title)
                        detailView?.setText(R.string.Featurerecommendation_CPUCooling)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_fan)
                    }
                    10 -> {
                        subtitleView?.setText(R.string.Notificationbarcleanup_name)
                        detailView?.setText(R.string.Featurerecommendation_Notification)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_notice_bar)
                        SharedPrefs.getInstance().putBoolean("is_first_to_notification_clean", false)
                    }
                    7 -> {
                        subtitleView?.setText(R.string.Safety_Detection)
                        detailView?.setText(R.string.Featurerecommendation_Safety)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_clean_up_protect)
                    }
                    13 -> {
                        subtitleView?.setText(R.string.Softwaremanagement_title)
                        detailView?.setText(R.string.Featurerecommendation_SofeArangement)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_app)
                    }
                    4 -> {
                        subtitleView?.setText(R.string.AppCleaning)
                        detailView?.setText(R.string.Featurerecommendation_AppCleaner)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_apk)
                    }
                    12 -> {
                        subtitleView?.setText(R.string.Largefile_title)
                        detailView?.setText(R.string.Featurerecommendation_BigFiles)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_folder)
                    }
                    14 -> {
                        subtitleView?.setText(R.string.WiFiSafety)
                        detailView?.setText(R.string.Featurerecommendation_WiFiSafety)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_tool_wifi_security)
                    }
                    16 -> {
                        subtitleView?.setText(R.string.SensitivePermissions)
                        detailView?.setText(R.string.Featurerecommendation_SensitivePermissions)
                        confirmView?.setText(R.string.JunkFiles_CleaningResult_ExperienceNow)
                        loadIcon(R.drawable.ic_jurisdiction)
                    }
                    21 -> {
                        subtitleView?.setText(R.string.DeepClean_FeatureName)
                        detailView?.setText(R.string.Featurerecommendation_DeepClean_SubTitle)
                        confirmView?.setText(R.string.CleanRecords_lean_Rightnow)
                        loadIcon(R.drawable.ic_tool_broom)
                        SharedPrefs.getInstance().putBoolean("is_first_to_depth_clean", false)
                    }
                }
            } else {
                // Hides the card without clearing its texts or icon, and assigning a later mode
                // does not make it visible again.
                visibility = View.GONE
            }
            // Stored after the views are filled, so a tap reads the new mode only once the setter
            // has finished.
            field = value
        }

    /**
     * Both constructors reach the same init block; the attributes only go to the FrameLayout
     * parent.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Declared above the init block so these null initializers run before it assigns the views;
     * Kotlin runs initializers and init blocks in textual order, so moving them below would reset
     * the found views to null.
     */
    private var subtitleView: TextView? = null
    private var detailView: TextView? = null
    private var confirmView: TextView? = null
    private var logoView: ImageView? = null

    init {
        try {
            // A failed inflate is swallowed; findViewById then returns null, the setter's safe
            // calls skip the texts, and loadIcon's logoView!! throws inside its own catch, so the
            // card shows no content instead of crashing.
            FrameLayout.inflate(context, R.layout.view_feature_card, this)
        } catch (e: Exception) {
            //ignore
        }
        subtitleView = findViewById(R.id.tv_subtitle)
        detailView = findViewById(R.id.tv_detail)
        confirmView = findViewById(R.id.tv_confirm)
        logoView = findViewById(R.id.iv_logo)
        confirmView?.setOnClickListener(OnClickListener {
            // Taps that ClickGuard reports as fast clicks are dropped before the gate runs.
            if (ClickGuard.isFastClick()) {
                return@OnClickListener
            }
            if (btnClickListener()) {
                try {
                    // A mode without an entry gives null, so nothing launches; a failure while
                    // starting the activity is printed and does not stop the callback below.
                    CARDVIEW_RECOMMENDLIST_MAP_Click[mode]?.invoke()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Runs after the launch attempt, with the mode stored at tap time.
                onClickCallback?.onModeClick(mode)
            }
        })
        // Reads the flags once, at construction, before any mode has been set.
        initRecommendlistMap()
    }

    private fun initRecommendlistMap() {
        val is_first_to_clean = SharedPrefs.getInstance().getBoolean("is_first_to_clean", true)
        val is_first_to_accelerate = SharedPrefs.getInstance().getBoolean("is_first_to_accelerate", true)
        val is_first_to_notification_clean =
            SharedPrefs.getInstance().getBoolean("is_first_to_notification_clean", true)
        // Replaces the empty map from the field initializer; entries keep the order 0, 2, 10, and
        // a key never written defaults to true.
        recommendlistMap = linkedMapOf(
            0 to is_first_to_clean,
            2 to is_first_to_accelerate,
            10 to is_first_to_notification_clean
        )
    }

    /**
     * Loads a drawable resource into the logo through Glide; every failure, including a null logo
     * view, is printed and leaves the previous image in place.
     */
    private fun loadIcon(iconRes: Int) {
        // Uses the app context from ContextProvider only when the view's context is null.
        val context = context ?: ContextProvider.getAppContext("BaseApp.getInstance()")
        val logoView = logoView
        try {
            // Caches all disk variants and bypasses the memory cache, so each load comes from the
            // disk cache or decodes the resource again.
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
            try {
                options.dontAnimate()
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            Glide.with(context)
                .asDrawable()
                .load(iconRes)
                .apply(options)
                .into(logoView!!)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Implemented by the host to learn which mode's button was tapped; called from the confirm
     * handler after the launch attempt.
     */
    interface ClickCallback {
        fun onModeClick(mode: Int)
    }
}
