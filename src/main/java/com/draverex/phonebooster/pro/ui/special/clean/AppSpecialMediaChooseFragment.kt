/*
 * bindData loads the media and clears their selection. buildRows then turns medias into rows, a
 * flat list of String headers and Media items that both the adapter and the grid's span lookup
 * index. Selection lives in each Media's isSelect flag, and refreshBottomBtnStatus re-reads it
 * after each tap or deletion. A deletion made here posts a DeletedListCommand. Deletions posted
 * elsewhere arrive through the subscription made in onViewCreated, which drops the same paths from
 * this page and rebuilds the rows.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.atn.smart.cleanmaster.R
import com.bumptech.glide.Glide
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.command.DeletedListCommand
import com.draverex.phonebooster.pro.util.ActivityNavigator
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One page of the special-clean media chooser: the bound media in a grid, grouped by day
 * (BY_TYPE_DATE) or by app (BY_TYPE_APP), newest first. Tapping an item selects it, tapping a
 * picture's or video's thumbnail opens it in AppSpecialMediaViewActivity; the
 * activity's bottom bar acts on the selection (delete, collect/share, save, send) and is kept in
 * step through notifyBottomBtnStatus: 0 nothing selected, 1 only pictures and videos selected,
 * 2 other files among them (only delete applies).
 */
class AppSpecialMediaChooseFragment : Fragment() {

    /**
     * The page's media; rows is only ever rebuilt from it by buildRows.
     */
    private val medias = ArrayList<Media>()
    /**
     * Each entry is a String header or a Media item; its index here is the adapter position.
     */
    private val rows = ArrayList<Any>()
    private var fileType = 0
    private var isZQ = false
    private var fromClear = false
    private var showType = 0
    private var recyclerView: RecyclerView? = null
    private val adapter = MediaAdapter()
    private var deletions: Disposable? = null

    /**
     * Replaces the page's content. It can run before the view exists, since rows and the adapter
     * don't depend on the view.
     */
    fun bindData(list: List<Media>?, isZQ: Boolean, fromClear: Boolean, fileType: Int, fromType: Int, showType: Int) {
        this.fileType = fileType
        this.isZQ = isZQ
        this.fromClear = fromClear
        this.showType = showType
        medias.clear()
        list?.let { medias.addAll(it) }
        medias.forEach { it.isSelect = false }
        buildRows()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_media_choose, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = GridLayoutManager(context, SPAN)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Headers take the whole row of four cells, and items take one cell each; getOrNull
            // turns a stale position into an item span instead of an exception.
            override fun getSpanSize(position: Int) = if (rows.getOrNull(position) is String) SPAN else 1
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = manager
            it.adapter = adapter
        }
        // files deleted elsewhere (the other tab, the viewer) leave this page too, as SpecialCleanPresenter.onRemoveCommand does
        deletions = EventBus.getInstance().toFlowable(DeletedListCommand::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ command ->
                val gone = (command.list ?: emptyList()) + listOfNotNull(command.media)
                // Matched by path; the rows are rebuilt only if something was removed.
                if (medias.removeAll { m -> gone.any { it.path == m.path } }) buildRows()
            }, {})
    }

    override fun onDestroyView() {
        // Stops updates once the view is gone; onViewCreated subscribes again.
        deletions?.dispose()
        super.onDestroyView()
    }

    /**
     * Read from the arguments on each call; missing arguments mean grouping by day.
     */
    private fun byApp() = arguments?.getInt(AppSpecialMediaChooseActivity.EXTRA_BY_TYPE) == AppSpecialMediaChooseActivity.BY_TYPE_APP

    private fun buildRows() {
        rows.clear()
        // Day keys use the device's default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // LinkedHashMap keeps keys in first-seen order, so after this sort the groups run newest
        // first. Files from day 2 at 10:00 and 09:00 and one from day 1 give the day 2 header with
        // two items, then the day 1 header with one. When grouped by app, apps are ordered by
        // their newest file.
        val sorted = medias.sortedByDescending { it.time }
        val groups = LinkedHashMap<String, MutableList<Media>>()
        for (media in sorted) {
            // An app group with neither a name nor a package gets an empty header.
            val key = if (byApp()) (media.appName ?: media.pkgName ?: "") else format.format(Date(media.time))
            groups.getOrPut(key) { ArrayList() }.add(media)
        }
        for ((key, list) in groups) {
            rows.add(key)
            rows.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    fun selected(): List<Media> = medias.filter { it.isSelect }

    fun refreshBottomBtnStatus() {
        val chosen = selected()
        // e.g. a picture and a voice note selected give 2; two videos give 1.
        val status = when {
            chosen.isEmpty() -> 0
            chosen.all { it.isImage() || it.isVideo() } -> 1
            else -> 2
        }
        (activity as? AppSpecialMediaChooseActivity)?.notifyBottomBtnStatus(status)
    }

    /** Deletes the selected files in the background, then drops them from the page. */
    fun onClickDelFile() {
        val chosen = selected()
        if (chosen.isEmpty()) return
        Thread {
            // A file counts as deleted if delete succeeds or it no longer exists; the others stay
            // on the page, still selected.
            val deleted = chosen.filter { File(it.path).delete() || !File(it.path).exists() }
            // Back on the main thread, since medias, the adapter and the activity are touched
            // there.
            HandlerHelper.post {
                medias.removeAll(deleted)
                EventBus.getInstance().post(DeletedListCommand(deleted, fileType, false))
                buildRows()
                refreshBottomBtnStatus()
                // The empty view is shown only once the whole page is empty.
                if (medias.isEmpty()) (activity as? AppSpecialMediaChooseActivity)?.notifyEmptyView(true)
                context?.let { Toast.makeText(it, R.string.WhatsAppCleaning_DeleteSuccess, Toast.LENGTH_SHORT).show() }
            }
        }.start()
    }

    /** The left button shares the selection, like send. */
    fun onClickLeftFunc() = onClickSendFile()

    /** Copies the selected pictures and videos into the public Pictures folder. */
    fun onClickSaveFile() {
        // Other files in the selection are left out; nothing happens if none remain.
        val chosen = selected().filter { it.isImage() || it.isVideo() }
        if (chosen.isEmpty()) return
        Thread {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            chosen.forEach {
                try {
                    // Files keep their names, so of two files with the same name from different
                    // folders, only the one copied last remains.
                    File(it.path).copyTo(File(dir, File(it.path).name), overwrite = true)
                } catch (e: Exception) {
                    // A failed copy is skipped and the rest are still copied; the toast shows
                    // either way.
                    e.printStackTrace()
                }
            }
            HandlerHelper.post {
                context?.let { Toast.makeText(it, it.getString(R.string.Datacollation_Saveto, dir.absolutePath), Toast.LENGTH_SHORT).show() }
            }
        }.start()
    }

    fun onClickSendFile() {
        val ctx = context ?: return
        val chosen = selected()
        if (chosen.isEmpty()) return
        try {
            // getUriForFile throws for a path outside the provider's configured roots, and the
            // catch then drops the whole share.
            val uris = ArrayList(chosen.map { FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", File(it.path)) })
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, getString(R.string.Sidebar_Share)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        /**
         * 0 for a header, 1 for a media item; onCreateViewHolder picks the layout from it.
         */
        override fun getItemViewType(position: Int) = if (rows[position] is String) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.item_media_choose_header else R.layout.item_select_media
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val itemView = holder.itemView
            if (row is String) {
                (itemView as TextView).text = row
                return
            }
            val media = row as Media
            val thumb = itemView.findViewById<ImageView>(R.id.item_media)
            if (media.isImage() || media.isVideo()) {
                Glide.with(itemView).load(File(media.path)).into(thumb)
            } else {
                // Voice gets the audio icon, and any other file that is not a picture or video
                // gets the file icon.
                thumb.setImageResource(if (media.isVoice()) R.drawable.ic_largefile_audio else R.drawable.ic_advertisingtrash_file)
            }
            itemView.findViewById<View>(R.id.item_video_icon)?.visibility = if (media.isVideo()) View.VISIBLE else View.GONE
            val check = itemView.findViewById<ImageView>(R.id.item_select_media)
            check.setImageResource(if (media.isSelect) R.drawable.choose else R.drawable.unchoose)
            // a picture or video thumbnail opens the viewer, as SpecialCleanPresenter.onItemClick does
            thumb.setOnClickListener(if (media.isImage() || media.isVideo()) View.OnClickListener {
                // Grouping is passed as 1 for by app and 0 for by day.
                ActivityNavigator.startMediaView(activity, fileType, media, isZQ, fromClear, if (byApp()) 1 else 0, showType)
            } else null)
            itemView.setOnClickListener {
                media.isSelect = !media.isSelect
                // Only this cell is redrawn; the bottom bar status is then worked out again from
                // all selected media.
                notifyItemChanged(holder.adapterPosition)
                refreshBottomBtnStatus()
            }
        }
    }

    companion object {
        private const val SPAN = 4
    }
}
