/*
 * Shows trashed videos from one of two size groups in a three-column grid, with a date header
 * above each day's videos. Tapping either selector image, or receiving a RecoveryEvent whose
 * status matches the current group, calls updateVedioByStatus. That method runs on an IO coroutine
 * under a mutex. It copies the chosen list from TrashDataManager, drops videos whose id matches a
 * VIDEO_TYPE trash entry, groups the rest by day and flattens them into header and video items.
 * The result then replaces newDatas on the main thread, and the adapter is notified. Tapping a
 * video opens TrashFileShowActivity for it.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.ui.filerecovery.Decoration.GridMarginDecoration
import com.draverex.phonebooster.pro.ui.filerecovery.activity.TrashFileShowActivity
import com.draverex.phonebooster.pro.ui.filerecovery.adapter.ImageMultiItemAdapter
import com.draverex.phonebooster.pro.ui.filerecovery.bean.HeadBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.LocalVedioTrashHasTitleModel
import com.draverex.phonebooster.pro.ui.filerecovery.bean.RecoveryEvent
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashAudioBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashVedioBean
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDataManager
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDateGrouper
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Only vedioClick does anything among the adapter callbacks; the audio and image callbacks are
 * left empty.
 */
class TrashVideoFragment : BaseFragment(), ImageMultiItemAdapter.ItemClickListener{
    val TAG : String = "TrashVedioFragment"
    var imageMultiItemAdapter:ImageMultiItemAdapter? = null
    var mDisposable: Disposable?=null
    // 当前状态
    var currentStatus = LESS_TEN_STATUS
    /**
     * The adapter is built on this exact list, so it is only cleared and refilled in place, on the
     * main thread, followed by notifyDataSetChanged.
     */
    var newDatas:ArrayList<MultiItemEntity> = ArrayList<MultiItemEntity>()
    /**
     * Working copies rebuilt on every refresh, so removing trashed videos never alters
     * TrashDataManager's own lists.
     */
    var copyLargeVedioList:ArrayList<TrashVedioBean> =
        ArrayList<TrashVedioBean>()
    var copysmallVedioList:ArrayList<TrashVedioBean> =
        ArrayList<TrashVedioBean>()
    /**
     * Serialises refresh coroutines so two overlapping launches cannot clear and fill the shared
     * copies at the same time.
     */
    private val refreshMutex = Mutex()

    companion object {
        private const val UPDATE_RECYCLE = 0
        private const val SHOW_RECYCLE = 1
        private const val SHOW_EMPTY = 2
        // Compared against both currentStatus and RecoveryEvent.status.
        const val MORE_TEN_STATUS = 2
        const val LESS_TEN_STATUS = 1
    }

    override fun audioClick(holder: BaseViewHolder?, data: TrashAudioBean?) {
    }

    override fun imageClick(holder: BaseViewHolder?, data: TrashImageBean?) {
    }

    /**
     * Passes the video's type marker, path, id and the bean itself; each value is read from data
     * with a safe call.
     */
    override fun vedioClick(holder: BaseViewHolder?, data: TrashVedioBean?) {
        val intent = Intent(context, TrashFileShowActivity::class.java)
        intent.putExtra(TrashFileShowActivity.FILE_TYPE,TrashFileShowActivity.VEDIO_TYPE)
        intent.putExtra(TrashFileShowActivity.FILE_PATH,data?.filePath)
        intent.putExtra(TrashFileShowActivity.FILE_ID,data?.id)
        intent.putExtra(TrashFileShowActivity.FILE,data)
        this.startActivity(intent)
    }

    /**
     * Attaches the adapter over newDatas to a three-column grid with 5dp item margins.
     */
    private fun initRecycleView() {
        imageMultiItemAdapter =
            ImageMultiItemAdapter(newDatas)
        imageMultiItemAdapter?.setClickListener(this)
        view!!.findViewById<RecyclerView>(R.id.rvVedioList)?.adapter = imageMultiItemAdapter
        view!!.findViewById<RecyclerView>(R.id.rvVedioList)?.addItemDecoration(GridMarginDecoration(DensityUtils.dp2px(5f)))
        val manager = GridLayoutManager(activity, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 3 takes one of three columns; type 1 and any other type fill the whole
                // row. For example, a header followed by four videos lays out as one header row,
                // then three videos, then one.
                val viewType = imageMultiItemAdapter?.getItemViewType(position);
                when (viewType) {
                    1 -> {
                        return 3
                    }
                    3 -> {
                        return 1
                    }
                    else -> {
                        return 3
                    }
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rvVedioList)?.layoutManager = manager
    }

    /**
     * Registers the event subscription and the two size-group selectors; the click handlers use
     * view!!, so they must run while the fragment has a view.
     */
    override fun initListener() {
        mDisposable = EventBus.getInstance()
            .toFlowable(RecoveryEvent::class.java)
            .compose(bindToLifecycle<RecoveryEvent>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ recoveryEvent: RecoveryEvent? ->
                if (recoveryEvent?.status==currentStatus) {
                    updateVedioByStatus(currentStatus)
                }
            }, ErrorConsumer.instance)

        // Each selector makes itself unclickable and the other clickable, so tapping the active
        // choice again does nothing. It then swaps the choose and unchoose images and reloads.
        view!!.findViewById<AppCompatImageView>(R.id.less_ten_image)?.setOnClickListener(DebouncedClickListener {
            currentStatus = LESS_TEN_STATUS
            view!!.findViewById<AppCompatImageView>(R.id.less_ten_image)?.isClickable = false
            view!!.findViewById<AppCompatImageView>(R.id.more_ten_image)?.isClickable = true
            view!!.findViewById<AppCompatImageView>(R.id.more_ten_image)?.setImageResource(com.atn.smart.cleanmaster.R.drawable.unchoose)
            view!!.findViewById<AppCompatImageView>(R.id.less_ten_image)?.setImageResource(com.atn.smart.cleanmaster.R.drawable.choose)
            // 更新数据
            updateVedioByStatus(currentStatus)
        })
        view!!.findViewById<AppCompatImageView>(R.id.more_ten_image)?.setOnClickListener(DebouncedClickListener {
            currentStatus = MORE_TEN_STATUS
            view!!.findViewById<AppCompatImageView>(R.id.less_ten_image)?.isClickable = true
            view!!.findViewById<AppCompatImageView>(R.id.more_ten_image)?.isClickable = false
            view!!.findViewById<AppCompatImageView>(R.id.more_ten_image)?.setImageResource(com.atn.smart.cleanmaster.R.drawable.choose)
            view!!.findViewById<AppCompatImageView>(R.id.less_ten_image)?.setImageResource(com.atn.smart.cleanmaster.R.drawable.unchoose)
            // 更新数据
            updateVedioByStatus(currentStatus)
        })
    }

    override fun initData() {
    }

    /**
     * Brings the clickable flags into line with currentStatus; the selector images themselves are
     * not changed here.
     */
    fun initStatus() {
        if (currentStatus==LESS_TEN_STATUS){
            view!!.findViewById<AppCompatImageView>(R.id.less_ten_image)?.isClickable = false
            view!!.findViewById<AppCompatImageView>(R.id.more_ten_image)?.isClickable = true
        }else {
            view!!.findViewById<AppCompatImageView>(R.id.less_ten_image)?.isClickable = true
            view!!.findViewById<AppCompatImageView>(R.id.more_ten_image)?.isClickable = false
        }
    }

    /**
     * No data is loaded here, and initData is empty; rows appear only once updateVedioByStatus
     * runs.
     */
    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        hideStatusBar()
        hideTitleBar()
        initStatus()
        initRecycleView()
    }

    /**
     * Builds the grid items for the given group off the main thread and publishes them on the main
     * thread, or shows the empty view.
     */
    fun updateVedioByStatus(state: Int) {
        // Because the lock wraps the whole body, refreshes run one after another in launch order.
        lifecycleScope.launch(Dispatchers.IO) { refreshMutex.withLock {
            var arrayVedioList: ArrayList<LocalVedioTrashHasTitleModel>? =
                null
            // Only MORE_TEN_STATUS selects the large list; any other value selects the small list.
            if (MORE_TEN_STATUS == state) {
                val maxVed = TrashDataManager.largeVedioList
                // If the source list is null, arrayVedioList stays null and the empty view is
                // shown.
                if (null != maxVed) {
                    copyLargeVedioList.clear()
                    TrashDataManager.largeVedioList?.let { copyLargeVedioList.addAll(it) }
                    // 是否要移除数据
                    if (TrashDataManager.trashFiles
                            ?.isNotEmpty() == true
                    ) {
                        TrashDataManager.trashFiles?.let {
                            var vedioBeanRemove:TrashVedioBean? = null
                            for (file in it) {
                                val type = file.type;
                                val id = file.id;
                                when (type) {
                                    "VIDEO_TYPE" -> {
                                        for (vedio in copyLargeVedioList) {
                                            if (vedio.id == id) {
                                                vedioBeanRemove = vedio
                                                break
                                            }
                                        }
                                        if (null != vedioBeanRemove){
                                            copyLargeVedioList.remove(vedioBeanRemove)
                                        }
                                        // The reset means a match found for one trash entry is
                                        // never carried over to the next.
                                        vedioBeanRemove = null
                                    }
                                }
                            }
                        }
                    }
                    arrayVedioList = TrashDateGrouper.groupVideosByDay(copyLargeVedioList)
                }
            } else {
                if (null != TrashDataManager.smallVedioList) {
                    copysmallVedioList.clear()
                    TrashDataManager.smallVedioList?.let { copysmallVedioList.addAll(it) }
                    if (TrashDataManager.trashFiles?.isNotEmpty()==true) {
                        var vedioBeanRemove:TrashVedioBean? = null
                        // The earlier isNotEmpty check makes trashFiles non-null here, unless it
                        // is replaced in between.
                        for (file in TrashDataManager.trashFiles!!) {
                            val type = file.type
                            when (type) {
                                "VIDEO_TYPE" -> {
                                    for (vedio in copysmallVedioList) {
                                        if (vedio.id == file.id) {
                                            vedioBeanRemove = vedio
                                            break
                                        }
                                    }
                                    if (null != vedioBeanRemove){
                                        copysmallVedioList.remove(vedioBeanRemove)
                                    }
                                    vedioBeanRemove = null
                                }
                            }
                        }
                    }
                    arrayVedioList = TrashDateGrouper.groupVideosByDay(copysmallVedioList)
                }
            }

            // Both null and empty lead here; newDatas keeps its old items, but the list is hidden.
            if (arrayVedioList.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    showEmpty()
                }
                return@launch
            }
            // Reverses the order of the day groups returned by the grouper; the videos inside each
            // group keep their order.
            arrayVedioList.reverse()
            // Flattens the groups into a single list. For example, groups of 2 and 1 videos become
            // [header, video, video, header, video], five items, and each header carries its
            // group's createTime.
            val items = ArrayList<MultiItemEntity>()
            for (bean in arrayVedioList) {
                val item = HeadBean()
                val dateStr = bean.createTime
                item.modifyTime = dateStr
                items.add(item)
                items.addAll(bean.list);
            }

            // The list is swapped on the main thread because the adapter reads newDatas during
            // layout.
            withContext(Dispatchers.Main) {
                hideEmpty()
                newDatas.clear()
                newDatas.addAll(items)
                imageMultiItemAdapter?.notifyDataSetChanged()
            }
        } }
    }

    override fun getCreateViewLayoutId(): Int {
        return com.atn.smart.cleanmaster.R.layout.fragment_trash_vedio
    }

    /**
     * Safe calls make both visibility helpers do nothing once the fragment has no view.
     */
    fun showEmpty() {
        view?.findViewById<AppCompatTextView>(R.id.tv_emptyView)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.rvVedioList)?.visibility = View.GONE
    }

    fun hideEmpty() {
        view?.findViewById<AppCompatTextView>(R.id.tv_emptyView)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.rvVedioList)?.visibility = View.VISIBLE
    }

    /**
     * Reloads whichever size group is currently selected.
     */
    fun updateList(){
        updateVedioByStatus(currentStatus)
    }

    /**
     * The subscription is disposed only when the host activity is finishing; an ordinary stop
     * leaves it active.
     */
    override fun onStop() {
        super.onStop()
        val activity = activity
        if (activity != null) {
            if (activity.isFinishing) {
                val disposable = mDisposable
                if (disposable != null) {
                    CommonHelper.dispose(disposable)
                }
            }
        }
    }

}
