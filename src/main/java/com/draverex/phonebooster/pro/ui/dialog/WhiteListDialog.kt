/*
 * Builds the view for a whitelist dialog about one junk entry, either a TrashChild or a
 * TrasjChildDetails, and fills its text views for several display modes. The init block inflates
 * the layout and binds the lateinit views that every show method writes to. Callers set trashItem
 * or trashDetails before calling a show method, because size and the path text read them. Each
 * show method switches between the add and remove texts and gives the caller's click listener to
 * the visible one. Exceptions are caught and printed, so a failure leaves the view partly filled
 * instead of crashing.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import lib.stats.storage.StoragePath
import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrasjChildDetails
import com.draverex.phonebooster.pro.util.ColorClickableSpan
import com.atn.smart.cleanmaster.R
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The context is used to inflate the layout, resolve strings and colours, and fetch the inflater
 * service.
 */
class WhiteListDialog(var context: Context) {
    var trashItem: TrashChild? = null
    var trashDetails: TrasjChildDetails? = null
    lateinit var dialogView: View
    lateinit var sizeText: TextView
    lateinit var haveText: TextView
    lateinit var addText: TextView
    lateinit var removeText: TextView
    var checked = false
    lateinit var sumJunkText: TextView
    lateinit var pathLayout: View
    lateinit var pathText: TextView

    // Joins the paths line by line, with the storage prefix removed from each
    private fun joinPaths(paths: List<String>): StringBuilder {
        val prefix = StoragePath.prefix()
        val pathBuilder = StringBuilder()
        for (filePath in paths) {
            if (pathBuilder.isNotEmpty()) {
                pathBuilder.append("\n")
            }
            pathBuilder.append(filePath.replace(prefix, ""))
        }
        return pathBuilder
    }

    private fun loadString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Prefers trashItem when both are set, then trashDetails, and falls back to 0L, so the size
     * line shows a zero size when neither entry is set.
     */
    val size: Long
        get() {
            if (trashItem != null) {
                return trashItem!!.size
            }
            return if (trashDetails != null) trashDetails!!.size else 0L
        }

    fun showAddOption(onClickListener: View.OnClickListener?) {
        try {
            sizeText.text = loadString(R.string.whitelist_Size) + CommonHelper.formatSizeTwoDecimals(size)
            pathLayout.visibility = View.VISIBLE
            // trashDetails must be set here. If it is null, the throw is caught after the size
            // text and path layout have changed, and the buttons stay as they were.
            if (trashDetails!!.isLogsCache) {
                val pathBuilder: StringBuilder = joinPaths(trashDetails!!.logFileList)
                pathText.text = pathBuilder.toString()
                // Lets a long multi-line path list scroll inside its TextView.
                pathText.movementMethod = ScrollingMovementMethod.getInstance()
            } else {
                // The single path still prefers trashItem over trashDetails, matching the order
                // used by size.
                var path: String? = null
                if (trashItem != null) {
                    path = trashItem!!.path
                } else if (trashDetails != null) {
                    path = trashDetails!!.path
                }
                pathText.text = path!!.replace(StoragePath.prefix(), "")
            }
            sumJunkText.visibility = View.GONE
            haveText.visibility = View.GONE
            removeText.visibility = View.GONE
            addText.visibility = View.VISIBLE
            addText.setOnClickListener(onClickListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showRemoveOption(onClickListener: View.OnClickListener?) {
        try {
            addText.visibility = View.GONE
            removeText.visibility = View.VISIBLE
            // The four tabs belong to the matched text, so the clickable span starts at the gap
            // after the entered label rather than at the revoke word.
            val remove = "\t\t\t\t" + loadString(R.string.whitelist_Revoke)
            val stringBuilder = SpannableString(loadString(R.string.whitelist_Entered) + remove)
            val spanColor: Int = ContextCompat.getColor(context, R.color.t3)
            // Makes every occurrence of the revoke text clickable
            val addSpan: Matcher = Pattern.compile(remove).matcher(stringBuilder)
            while (addSpan.find()) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
                // either edge.
                stringBuilder.setSpan(
                    ColorClickableSpan(spanColor, onClickListener),
                    addSpan.start(),
                    addSpan.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            removeText.text = stringBuilder
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            removeText.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showFileList(onClickListener: View.OnClickListener?) {
        try {
            sizeText.text = loadString(R.string.whitelist_Size) + CommonHelper.formatSizeTwoDecimals(size)
            // trashItem is required here. For example, with three files the path list shows three
            // lines with the storage prefix removed, and the count line shows totalCount. With one
            // or zero files, only haveText gets totalCount, and the path layout keeps its earlier
            // visibility.
            if (trashItem!!.fileList.size > 1) {
                // haveText is hidden only on this branch. The other branch sets its text but never
                // makes it visible, so it keeps whatever visibility it had before.
                haveText.visibility = View.GONE
                sumJunkText.visibility = View.VISIBLE
                pathLayout.visibility = View.VISIBLE
                val pathListBuilder: StringBuilder = joinPaths(trashItem!!.fileList)
                pathText.text = pathListBuilder.toString()
                sumJunkText.text = context.getString(
                    R.string.DeepScan_SumJunkFiles,
                    trashItem!!.totalCount.toString() + ""
                )
                pathText.movementMethod = ScrollingMovementMethod.getInstance()
            } else {
                haveText.text = context.getString(
                    R.string.whitelist_Have,
                    trashItem!!.totalCount.toString() + ""
                )
                sumJunkText.visibility = View.GONE
            }
            removeText.visibility = View.GONE
            addText.visibility = View.VISIBLE
            addText.setOnClickListener(onClickListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showSingleFile(onClickListener: View.OnClickListener?) {
        try {
            sizeText.text = loadString(R.string.whitelist_Size) + CommonHelper.formatSizeTwoDecimals(size)
            // The count is fixed at one, and the path layout and haveText visibility are left as
            // they were.
            haveText.text = context.getString(R.string.whitelist_Have, "1")
            sumJunkText.visibility = View.GONE
            removeText.visibility = View.GONE
            addText.visibility = View.VISIBLE
            addText.setOnClickListener(onClickListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only toggles visibility, so addText keeps any click listener set by an earlier show call.
     */
    fun showAddButton() {
        try {
            addText.visibility = View.VISIBLE
            removeText.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        // The service lookup sits outside the try, so a failure here is thrown from the
        // constructor.
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        try {
            // Inflating with a null parent means the root's layout parameters are not resolved
            // against any container.
            dialogView = layoutInflater.inflate(R.layout.dialog_add_white_list, null)
            sizeText = dialogView.findViewById(R.id.tvSize)
            haveText = dialogView.findViewById(R.id.tvHave)
            addText = dialogView.findViewById(R.id.tvAdd)
            removeText = dialogView.findViewById(R.id.tvRemove)
            val titleText = dialogView.findViewById<View>(R.id.tvTitle) as TextView
            sumJunkText = dialogView.findViewById(R.id.tvSumJunkFiles)
            pathLayout = dialogView.findViewById(R.id.layoutPathList)
            pathText = dialogView.findViewById(R.id.tvPathList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
