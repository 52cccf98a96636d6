/*
 * Shows trashed audio files in a RecyclerView, grouped by day under header rows, with two selector
 * images that switch between TrashDataManager's large and small audio lists. A reload starts from
 * a selector click, from a RecoveryEvent whose status matches the current selection, or from
 * updateList. Each reload runs updateAudioByStatus on the IO dispatcher under reloadMutex. It
 * copies the chosen source list, drops entries listed in trashFiles as AUDIO_TYPE, groups the rest
 * by day and reverses the groups. Then, on Main, it rebuilds newDatas and notifies the adapter;
 * tapping an audio row opens TrashFileShowActivity.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.ui.filerecovery.activity.TrashFileShowActivity
import com.draverex.phonebooster.pro.ui.filerecovery.adapter.ImageMultiItemAdapter
import com.draverex.phonebooster.pro.ui.filerecovery.bean.HeadBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.RecoveryEvent
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashAudioBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashVedioBean
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDataManager
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDateGrouper
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.EventBus
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import kotlinx.android.synthetic.main.fragment_trash_audio.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TrashAudioFragment : BaseFragment(), ImageMultiItemAdapter.ItemClickListener {
    val TAG: String = "TrashAudioFragment"
    var imageMultiItemAdapter: ImageMultiItemAdapter? = null
    /**
     * Holds the RecoveryEvent subscription; onStop disposes it only when the hosting activity is
     * finishing.
     */
    var mDisposable: Disposable? = null
    /**
     * Selects which list is shown: LESS_ONE_STATUS (1) reads smallAudioList and MORE_ONE_STATUS
     * (2) reads largeAudioList; it starts at 1.
     */
    var currentStatus = LESS_ONE_STATUS
    /**
     * Backing list handed to the adapter; it is cleared and refilled only inside the Main-thread
     * block of updateAudioByStatus, right before notifyDataSetChanged.
     */
    var newDatas: ArrayList<MultiItemEntity> = ArrayList()
    /**
     * Serializes reloads, so two overlapping launches cannot clear and fill the shared copy lists
     * or newDatas at the same time.
     */
    private val reloadMutex = Mutex()


    /**
     * Scratch copy of the large list, reused on every reload, so filtering removes entries from
     * this list and not from TrashDataManager.largeAudioList.
     */
    var copyLargeAudioList = arrayListOf<TrashAudioBean>()

    /**
     * Scratch copy of the small list, with the same role as copyLargeAudioList.
     */
    var copysmallAudioList = arrayListOf<TrashAudioBean>()
    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_trash_audio
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        hideStatusBar()
        hideTitleBar()
        // Sets the selectors' clickability from currentStatus before the list is wired up; the
        // images themselves are changed only by the click handlers.
        initStatus()
        initRecycleView()
    }

    private fun initRecycleView() {
        imageMultiItemAdapter = ImageMultiItemAdapter(newDatas)
        // Registers this fragment so the adapter's item taps reach audioClick.
        imageMultiItemAdapter?.setClickListener(this)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        rvAudioList?.layoutManager = layoutManager
        rvAudioList?.adapter = imageMultiItemAdapter
        imageMultiItemAdapter?.setOnItemChildClickListener { adapter, view, position ->

        }
    }

    override fun initData() {
    }

    override fun initListener() {
        // Events are delivered on the main thread, errors go to ErrorLogger, and RequestMax asks
        // the flowable for an unbounded number of items.
        mDisposable = EventBus.getInstance().toFlowable(RecoveryEvent::class.java)
            .compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { recoveryEvent: RecoveryEvent? ->
                    if (recoveryEvent == null) return@subscribe
                    // An event whose status differs from the current selection is ignored; for
                    // example, status 2 arriving while 1 is shown does not reload.
                    if (recoveryEvent.status == currentStatus) {
                        //执行更新
                        updateAudioByStatus(currentStatus)
                    }
                }, ErrorLogger, io.reactivex.internal.functions.Functions.EMPTY_ACTION, RequestMax.INSTANCE
            )


        // ThrottledClickListener runs this only when ClickGuard does not report a fast click. The
        // chosen image becomes unclickable, so tapping it again does not trigger another reload.
        less_one_image?.setOnClickListener(ThrottledClickListener(0) {
            currentStatus = LESS_ONE_STATUS
            less_one_image?.isClickable = false
            more_one_image?.isClickable = true
            more_one_image?.setImageResource(R.drawable.unchoose)
            less_one_image?.setImageResource(R.drawable.choose)
            updateAudioByStatus(currentStatus)
        })

        // Mirror of the handler above for MORE_ONE_STATUS.
        more_one_image?.setOnClickListener(ThrottledClickListener(1) {
            currentStatus = MORE_ONE_STATUS
            less_one_image?.isClickable = true
            more_one_image?.isClickable = false
            more_one_image?.setImageResource(R.drawable.choose)
            less_one_image?.setImageResource(R.drawable.unchoose)
            updateAudioByStatus(currentStatus)
        })
    }

    fun initStatus() {
        if (currentStatus == LESS_ONE_STATUS) {
            less_one_image?.isClickable = false
            more_one_image?.isClickable = true
        } else {
            less_one_image?.isClickable = true
            more_one_image?.isClickable = false
        }

    }

    /**
     * 更新音频显示类型
     */
    fun updateAudioByStatus(type: Int) {

        //过滤当前已选的分类结果数据

        lifecycleScope.launch(Dispatchers.IO) {
            // The lock also covers the Main-thread refresh, so the next reload waits until the
            // previous one has finished updating the UI.
            reloadMutex.withLock {
            // Evaluates to null when the chosen source list is null, and otherwise to the
            // day-grouped result of the filtered copy.
            val localAudioTrashHasTitleModels = if (type == MORE_ONE_STATUS) {
                if(TrashDataManager.largeAudioList ==null){
                    //全局的变量数据是空的
                    null
                }else{
                    // Clearing before addAll stops entries from piling up across repeated reloads.
                    copyLargeAudioList?.clear()
                    if(TrashDataManager.largeAudioList!=null){
                        copyLargeAudioList?.addAll(TrashDataManager.largeAudioList!!)
                    }
                    // Removes entries whose id matches an AUDIO_TYPE entry in trashFiles; other
                    // types are skipped. Example: copy ids [3,5,7] and trash entries {AUDIO_TYPE
                    // 5, other type 7} leave [3,7].
                    if(TrashDataManager.trashFiles!=null){
                        if(TrashDataManager.trashFiles!!.isNotEmpty()){
                            val iterator = TrashDataManager.trashFiles!!.iterator()
                            while (iterator.hasNext()){
                                val trashFileBean = iterator.next()
                                val fileType = trashFileBean.type
                                val fileId = trashFileBean.id
                                when(fileType){
                                    "AUDIO_TYPE"->{
                                        val findBean = copyLargeAudioList?.find {
                                            it.id == fileId
                                        }
                                        if(findBean!=null) {
                                            // find returns only the first match, so each trash
                                            // entry removes at most one bean with that id.
                                            copyLargeAudioList?.remove(findBean)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This grouping is the value of the branch and becomes
                    // localAudioTrashHasTitleModels.
                    TrashDateGrouper.groupAudioByDay(copyLargeAudioList)
                }

            }else{
                // Same steps as the large branch, applied to smallAudioList and
                // copysmallAudioList.
                if(TrashDataManager.smallAudioList ==null){
                    null
                }else{
                    copysmallAudioList?.clear()
                    if(TrashDataManager.smallAudioList!=null){
                        copysmallAudioList?.addAll(TrashDataManager.smallAudioList!!)
                    }
                    if(TrashDataManager.trashFiles!=null){
                        if(TrashDataManager.trashFiles!!.isNotEmpty()){
                            val iterator = TrashDataManager.trashFiles!!.iterator()
                            while (iterator.hasNext()){
                                val trashFileBean = iterator.next()
                                val fileType = trashFileBean.type
                                val fileId = trashFileBean.id
                                when(fileType){
                                    "AUDIO_TYPE"->{
                                        val findBean = copysmallAudioList?.find {
                                            it.id == fileId
                                        }
                                        if(findBean!=null) {
                                            copysmallAudioList?.remove(findBean)
                                        }
                                    }
                                }
                            }
                        }

                    }
                    TrashDateGrouper.groupAudioByDay(copysmallAudioList)
                }
            }
                //进行页面刷新
                if (localAudioTrashHasTitleModels == null) {
                    // A null source shows the empty view; return@launch ends the coroutine, and
                    // withLock still releases the mutex.
                    withContext(Dispatchers.Main){
                        showEmpty()
                    }
                    return@launch
                }
                // An empty grouping also shows the empty view, but newDatas is left as it was and
                // stays hidden behind it.
                if (localAudioTrashHasTitleModels.isEmpty()) {
                    withContext(Dispatchers.Main){
                        showEmpty()
                    }

                } else {
                    // Reverses the order of the groups in place; for example, groups [d1,d2,d3]
                    // are shown as d3, d2, d1.
                    localAudioTrashHasTitleModels.reverse()
                    withContext(Dispatchers.Main){
                    newDatas.clear()
                    // Flattens each group into a HeadBean carrying the group's createTime,
                    // followed by that group's items. Example: groups of 3 and 1 items give six
                    // rows.
                    localAudioTrashHasTitleModels.forEach {
                        val headBean = HeadBean()
                        headBean.modifyTime = it.createTime
                        newDatas.add(headBean)
                        newDatas.addAll(it.list)
                    }
                        hideEmpty()
                        imageMultiItemAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

    }


    fun showEmpty() {
        tv_emptyView?.visibility = View.VISIBLE
        rvAudioList?.visibility = View.GONE
    }

    fun hideEmpty() {
        tv_emptyView?.visibility = View.GONE
        rvAudioList?.visibility = View.VISIBLE
    }

    companion object {
        private const val LESS_ONE_STATUS = 1
        const val MORE_ONE_STATUS = 2
        private const val UPDATE_RECYCLE = 0
        private const val SHOW_RECYCLE = 1
        private const val SHOW_EMPTY = 2
    }

    /**
     * Disposal depends on isFinishing, so a plain stop, such as going to the background, keeps the
     * subscription.
     */
    override fun onStop() {
        super.onStop()
        val activity: Activity? = getActivity()
        if (null != activity && activity.isFinishing()) {
            mDisposable?.let { com.draverex.phonebooster.pro.util.CommonHelper.dispose(it) }
        }
    }

    /**
     * Image and video callbacks do nothing here; only audio items are handled.
     */
    override fun imageClick(holder: BaseViewHolder?, imageBean: TrashImageBean?) {
    }

    override fun vedioClick(holder: BaseViewHolder?, vedioBean: TrashVedioBean?) {
    }

    override fun audioClick(holder: BaseViewHolder?, audioBean: TrashAudioBean?) {
        // Passes the type, path, id and the bean itself to the viewer; when audioBean is null, the
        // path extra is null.
        val intent = Intent(context, TrashFileShowActivity::class.java)
        intent.putExtra(TrashFileShowActivity.FILE_TYPE, TrashFileShowActivity.AUDIO_TYPE)
        intent.putExtra(TrashFileShowActivity.FILE_PATH, audioBean?.filePath)
        intent.putExtra(TrashFileShowActivity.FILE_ID, audioBean?.id)
        intent.putExtra(TrashFileShowActivity.FILE, audioBean)
        startActivity(intent)
    }


    /**
     * Public entry point that reloads whichever list is currently selected.
     */
    public fun updateList() {
        this.updateAudioByStatus(this.currentStatus)
    }


}
