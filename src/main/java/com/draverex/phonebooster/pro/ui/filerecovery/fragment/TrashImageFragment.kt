/*
 * Shows recoverable images in a three-column grid, grouped under day headers, and switches between
 * a large and a small image set held by TrashDataManager. initView sets the toggle state and
 * builds the RecyclerView, and initListener wires the two toggle buttons and an RxBus subscription
 * for RecoveryEvent. Every refresh path ends in updateImageByStatus, which copies the chosen set
 * on Dispatchers.IO and drops images whose id matches an "IMAGE_TYPE" entry in
 * TrashDataManager.trashFiles. It then groups the images by day and, on the main thread, either
 * shows the empty view or refills newDatas and refreshes the adapter. currentStatus is the shared
 * state that picks the set and filters bus events.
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
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.ui.filerecovery.Decoration.GridMarginDecoration
import com.draverex.phonebooster.pro.ui.filerecovery.activity.TrashFileShowActivity
import com.draverex.phonebooster.pro.ui.filerecovery.adapter.ImageMultiItemAdapter
import com.draverex.phonebooster.pro.ui.filerecovery.bean.HeadBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.LocalTrashHasTitleModel
import com.draverex.phonebooster.pro.ui.filerecovery.bean.RecoveryEvent
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashAudioBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashVedioBean
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDataManager
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDateGrouper
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.RxBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.DensityUtils
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.disposables.Disposable
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also acts as the adapter's click listener, though only image clicks do anything.
 */
class TrashImageFragment : BaseFragment(), ImageMultiItemAdapter.ItemClickListener {
    
    /**
     * Created in initRecycleView, so the ?. calls on it are no-ops before that runs.
     */
    var imageMultiItemAdapter: ImageMultiItemAdapter? = null
    var isInitRecycleView = false
    /**
     * Kept so onDetach can release the RecoveryEvent subscription.
     */
    var mDisposable: Disposable? = null
    /**
     * Holds LARGE_STATUS or SMALL_STATUS. It selects which TrashDataManager set is shown and which
     * RecoveryEvent statuses trigger a reload.
     */
    var currentStatus = LARGE_STATUS
    /**
     * The adapter's rows: headers and images flattened in display order, cleared and refilled on
     * each reload.
     */
    var newDatas = ArrayList<MultiItemEntity>()
    /**
     * Working copies that get filtered against trashFiles, so the removals here never touch
     * TrashDataManager's own lists.
     */
    var copyLargeImageList = ArrayList<TrashImageBean>()
    var copySmallImageList = ArrayList<TrashImageBean>()

    companion object {
        const val UPDATE_RECYCLE = 0
        const val SHOW_RECYCLE = 1
        const val SHOW_EMPTY = 2

        const val LARGE_STATUS = 1
        const val SMALL_STATUS = 2

        // Compared with the adapter's view type in the span lookup; view type 1 is a header row.
        const val HEAD_NUM = 1
        // Span count of the grid, so a header takes all 3 spans and an image takes 1.
        const val IMAGE_NUM = 3

        const val PERIOD_TIME = 3 * 1000L
    }
    

    override fun initListener() {
        // Reloads only when the event's status equals the mode on screen. An event for the other
        // set is ignored, and that set is rebuilt when the user switches to it.
        mDisposable = RxBus.getInstance().toFlowable(RecoveryEvent::class.java).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
                if (it.status == currentStatus) {
                    updateImageByStatus(currentStatus)
                }
            }, {
                // 只读取错误信息，不做其他处理
                it?.message
            }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)

        // The view!! calls need the fragment's view to exist when this method runs.
        view!!.findViewById<AppCompatImageView>(R.id.large_image)
            ?.setOnClickListener {
                if (!ClickGuard.isFastClick()) {
                    // Making the active button unclickable stops a repeat tap from reloading the
                    // mode already shown, while the other button is re-enabled.
                    currentStatus = LARGE_STATUS
                    view!!.findViewById<AppCompatImageView>(R.id.large_image)?.isClickable = false
                    view!!.findViewById<AppCompatImageView>(R.id.small_image)?.isClickable = true

                    view!!.findViewById<AppCompatImageView>(R.id.small_image)
                        ?.setImageResource(com.atn.smart.cleanmaster.R.drawable.unchoose)
                    view!!.findViewById<AppCompatImageView>(R.id.large_image)
                        ?.setImageResource(com.atn.smart.cleanmaster.R.drawable.choose)
                    updateImageByStatus(currentStatus)
                }
            }

        view!!.findViewById<AppCompatImageView>(R.id.small_image)
            ?.setOnClickListener {
                if (!ClickGuard.isFastClick()) {
                    // Same steps as the large-button handler, with the two buttons' roles swapped.
                    currentStatus = SMALL_STATUS
                    view!!.findViewById<AppCompatImageView>(R.id.large_image)?.isClickable = true
                    view!!.findViewById<AppCompatImageView>(R.id.small_image)?.isClickable = false

                    view!!.findViewById<AppCompatImageView>(R.id.small_image)
                        ?.setImageResource(com.atn.smart.cleanmaster.R.drawable.choose)
                    view!!.findViewById<AppCompatImageView>(R.id.large_image)
                        ?.setImageResource(com.atn.smart.cleanmaster.R.drawable.unchoose)
                    updateImageByStatus(currentStatus)
                }
            }
    }

    private fun initRecycleView() {
        isInitRecycleView = true
        imageMultiItemAdapter = ImageMultiItemAdapter(newDatas)

        imageMultiItemAdapter?.setClickListener(this)
        
        // Gives a 5dp margin, converted to pixels by DensityUtils, to GridMarginDecoration.
        view!!.findViewById<RecyclerView>(R.id.rvImageList)
            ?.adapter = imageMultiItemAdapter
        view!!.findViewById<RecyclerView>(R.id.rvImageList)
            ?.addItemDecoration(GridMarginDecoration(DensityUtils.dp2px(5f)))

        val gridLayoutManager = GridLayoutManager(activity, IMAGE_NUM)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For example, a day with 7 images gives a full-width header, then image rows of 3, 3
            // and 1. Any view type other than 1 or 2 also spans the full row.
            override fun getSpanSize(position: Int): Int {
                val type = imageMultiItemAdapter?.getItemViewType(position)
                // 类型=1是头部，占满一行；类型=2是图片，一行展示3个
                return if (type == HEAD_NUM) {
                    3
                } else if (type == 2) {
                    1
                } else {
                    3
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rvImageList)
            ?.layoutManager = gridLayoutManager
    }

    override fun audioClick(holder: BaseViewHolder?, bean: TrashAudioBean?) {
    }

    /**
     * Opens TrashFileShowActivity for the tapped image, passing the type, path, id and the bean
     * itself as extras; holder is not used.
     */
    override fun imageClick(holder: BaseViewHolder?, bean: TrashImageBean?) {
        val intent = Intent(context, TrashFileShowActivity::class.java)
        intent.putExtra(TrashFileShowActivity.FILE_TYPE, TrashFileShowActivity.IMAGE_TYPE)
        intent.putExtra(TrashFileShowActivity.FILE_PATH, bean?.filePath)
        intent.putExtra(TrashFileShowActivity.FILE_ID, bean?.id as Serializable?)
        intent.putExtra(TrashFileShowActivity.FILE, bean)
        startActivity(intent)
    }

    override fun vedioClick(holder: BaseViewHolder?, bean: TrashVedioBean?) {
    }

    /**
     * Public entry point that reloads whichever mode is currently selected.
     */
    fun updateList() {
        updateImageByStatus(currentStatus)
    }

    fun updateImageByStatus(status: Int) {
        
        // Filtering and grouping run off the main thread; only the view updates at the end switch
        // back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            var dataList : ArrayList<LocalTrashHasTitleModel>? = null
            if (status == LARGE_STATUS) {
                // 删除recoverFiles文件的删除数据
                TrashDataManager.largeImages?.also {
                    copyLargeImageList.clear()
                    copyLargeImageList.addAll(it)

                    val recoverFiles = TrashDataManager.trashFiles
                    if (!recoverFiles.isNullOrEmpty()) {
                        // Each IMAGE_TYPE trash entry removes at most one image, the first one
                        // with the same id. For example, copy ids [1,2,3] with trash ids 2 and 5
                        // give [1,3], because id 5 matches nothing.
                        for (trashFile in recoverFiles) {
                            if (trashFile.type == "IMAGE_TYPE") {
                                val removeImage = copyLargeImageList.firstOrNull {
                                    it.id == trashFile.id
                                }
                                removeImage?.let {
                                    copyLargeImageList.remove(removeImage)
                                }
                            }
                        }
                        // Both branches group the same way; the empty check only skips the filter
                        // loop.
                        dataList = TrashDateGrouper.groupImagesByDay(copyLargeImageList)
                    } else {
                        dataList = TrashDateGrouper.groupImagesByDay(copyLargeImageList)
                    }
                }
            } else {
                // 删除recoverFiles文件的删除数据
                TrashDataManager.smallImages?.also {
                    copySmallImageList.clear()
                    copySmallImageList.addAll(it)

                    val recoverFiles = TrashDataManager.trashFiles
                    if (!recoverFiles.isNullOrEmpty()) {
                        for (trashFile in recoverFiles) {
                            if (trashFile.type == "IMAGE_TYPE") {
                                val removeImage = copySmallImageList.firstOrNull {
                                    it.id == trashFile.id
                                }
                                removeImage?.let {
                                    copySmallImageList.remove(removeImage)
                                }
                            }
                        }
                        dataList = TrashDateGrouper.groupImagesByDay(copySmallImageList)
                    } else {
                        dataList = TrashDateGrouper.groupImagesByDay(copySmallImageList)
                    }
                }
            }

            // A null result and a result with zero groups both end in the empty view.
            if (dataList.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    showEmpty()
                }
            } else {
                // Reverses the group order returned by groupImagesByDay before flattening.
                dataList?.reverse()
                val items = ArrayList<MultiItemEntity>()
                // Each group becomes one HeadBean carrying the group's createTime, followed by all
                // of its images, which is the row order the span lookup expects.
                for (i in (dataList ?: emptyList<LocalTrashHasTitleModel>())) {
                    val key = i.createTime
                    //设置头部
                    val node = HeadBean()
                    node.modifyTime = key
                    items.add(node)
                    items.addAll(i.list)
                }
                // View and adapter changes are made on the main thread.
                withContext(Dispatchers.Main) {
                    hideEmpty()
                    // The list is refilled in place and notifyDataSetChanged is called, so the
                    // adapter built from newDatas in initRecycleView is reused.
                    newDatas.clear()
                    newDatas.addAll(items)
                    imageMultiItemAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Syncs the toggles' clickability with currentStatus; the choose/unchoose icons are not
     * changed here.
     */
    private fun initStatus() {
        if (currentStatus == LARGE_STATUS) {
            view!!.findViewById<AppCompatImageView>(R.id.large_image)?.isClickable = false
            view!!.findViewById<AppCompatImageView>(R.id.small_image)?.isClickable = true
        } else {
            view!!.findViewById<AppCompatImageView>(R.id.large_image)?.isClickable = true
            view!!.findViewById<AppCompatImageView>(R.id.small_image)?.isClickable = false
        }
    }

    fun hideEmpty() {
        // Uses view?. so nothing happens if the view is already gone when the coroutine resumes.
        view?.findViewById<AppCompatTextView>(R.id.tv_emptyView)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.rvImageList)?.visibility = View.VISIBLE
    }

    fun showEmpty() {
        view?.findViewById<AppCompatTextView>(R.id.tv_emptyView)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.rvImageList)?.visibility = View.GONE
    }

    override fun initData() {
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        hideStatusBar()
        hideTitleBar()

        initStatus()
        // Builds the adapter and layout manager that later calls to updateImageByStatus refresh.
        initRecycleView()
    }
    
    override fun getCreateViewLayoutId(): Int {
        return com.atn.smart.cleanmaster.R.layout.fragment_trash_image
    }

    override fun onDetach() {
        super.onDetach()
        // Hands the subscription to CommonHelper.dispose so that later RecoveryEvents stop calling
        // updateImageByStatus on this fragment.
        mDisposable?.also {
            // 释放事件订阅
            com.draverex.phonebooster.pro.util.CommonHelper.dispose(it)
        }
    }
}
