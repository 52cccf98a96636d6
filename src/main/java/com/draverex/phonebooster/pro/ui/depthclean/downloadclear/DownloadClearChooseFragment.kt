/*
 * Keeps one list of Media that bindData fills, FileAdapter draws and the action methods read, so
 * all of them see the same isSelect flags. Row clicks flip a flag and report the new checked
 * count. Deletion removes the checked files on a worker thread. The list, the adapter and the
 * activity are then updated inside a HandlerHelper post, and a DeletedListCommand carries the
 * removed items to other listeners.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear

import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.atn.smart.cleanmaster.R
import com.bumptech.glide.Glide
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.command.DeletedListCommand
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import java.io.File

/**
 * One tab of the download clean-up: the bound files, newest first, each with a check mark. The
 * activity's buttons select all, delete or share the checked files; the number checked goes to
 * the activity's notifyBottomBtnStatus.
 */
class DownloadClearChooseFragment : Fragment() {

    private val medias = ArrayList<Media>()
    /**
     * Set by bindData and sent out only as part of DeletedListCommand.
     */
    private var fileType = 0
    /**
     * Created with the fragment, so bindData can notify it before onViewCreated attaches it to the
     * RecyclerView.
     */
    private val adapter = FileAdapter()

    fun bindData(list: List<Media>?, isZQ: Boolean, fromClear: Boolean, fileType: Int, showType: Int) {
        this.fileType = fileType
        medias.clear()
        // sortedByDescending builds a new list, so the caller's list keeps its order. A null list
        // leaves medias empty.
        list?.sortedByDescending { it.time }?.let { medias.addAll(it) }
        // Clears the flags on the Media objects themselves, so checks from an earlier bind do not
        // carry over.
        medias.forEach { it.isSelect = false }
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_media_choose, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    fun selected(): List<Media> = medias.filter { it.isSelect }

    fun refreshBottomBtnStatus() {
        (activity as? DownloadClearChooseActivity)?.notifyBottomBtnStatus(selected().size)
    }

    /** Checks every file, or clears all checks when every file is already checked. */
    fun onClickSelectAllFile() {
        // With an empty list, all is false and the loop does nothing. With 3 files and 2 checked,
        // all is false and all 3 become checked.
        val all = medias.isNotEmpty() && medias.all { it.isSelect }
        medias.forEach { it.isSelect = !all }
        adapter.notifyDataSetChanged()
        refreshBottomBtnStatus()
    }

    fun onClickDelFile() {
        val chosen = selected()
        if (chosen.isEmpty()) return
        Thread {
            // A file counts as deleted if delete succeeds or it is already gone. Files that fail
            // to delete stay in the list and stay checked.
            val deleted = chosen.filter { File(it.path).delete() || !File(it.path).exists() }
            // The list and adapter are changed only inside this posted block, not on the worker
            // thread.
            HandlerHelper.post {
                medias.removeAll(deleted)
                EventBus.getInstance().post(DeletedListCommand(deleted, fileType, false))
                adapter.notifyDataSetChanged()
                refreshBottomBtnStatus()
                // If the fragment has lost its context by then, no toast is shown.
                context?.let { Toast.makeText(it, R.string.WhatsAppCleaning_DeleteSuccess, Toast.LENGTH_SHORT).show() }
            }
        }.start()
    }

    /** Shares the checked files. */
    fun onClickLeftFunc() {
        val ctx = context ?: return
        val chosen = selected()
        if (chosen.isEmpty()) return
        try {
            // getUriForFile throws for a file outside the provider's configured paths. The catch
            // then logs it, and no chooser opens.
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

    private inner class FileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = medias.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_linear_media, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val media = medias[position]
            val itemView = holder.itemView
            val icon = itemView.findViewById<ImageView>(R.id.item_file_icon)
            // Images and videos get a thumbnail loaded from the file. Audio files get the audio
            // icon, and any other file gets the generic icon.
            if (media.isImage() || media.isVideo()) {
                Glide.with(itemView).load(File(media.path)).into(icon)
            } else {
                icon.setImageResource(if (media.isVoice()) R.drawable.ic_largefile_audio else R.drawable.ic_advertisingtrash_file)
            }
            itemView.findViewById<TextView>(R.id.item_file_name).text = media.name
            itemView.findViewById<TextView>(R.id.item_file_size).text = Formatter.formatFileSize(itemView.context, media.size)
            val check = itemView.findViewById<ImageView>(R.id.item_select_media)
            check.setImageResource(if (media.isSelect) R.drawable.choose else R.drawable.unchoose)
            // adapterPosition is read at click time, so the refresh targets the row's current
            // position.
            itemView.setOnClickListener {
                media.isSelect = !media.isSelect
                notifyItemChanged(holder.adapterPosition)
                refreshBottomBtnStatus()
            }
        }
    }
}
