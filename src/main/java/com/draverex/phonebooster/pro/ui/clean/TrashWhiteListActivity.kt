/*
 * Shows the whitelist as an expandable list of groups and children, and lets the user take entries
 * off it one at a time or in a batch. initData asks the presenter to load the list, and the
 * presenter hands the groups back through refreshTrashList, which builds a fresh adapter and wires
 * its group, child and animator callbacks. Selection lives in the data itself: each child carries
 * isSelect and each group carries a status of 0, 1 or 2. Every change to selection or to the list
 * ends in onUpdateUI, which recomputes the remove button, the title icon and the empty view from
 * those statuses.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.adapter.TrashWhiteListExpandAdapter
import com.draverex.phonebooster.pro.adapter.holder.TrashWhiteChildItemViewHolder
import com.draverex.phonebooster.pro.adapter.holder.TrashWhiteGroupItemViewHolder
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.ui.imageclean.ImageCleanCacheManager
import com.draverex.phonebooster.pro.ui.largefile.LargeFileTrashCache
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard

/**
 * Implements TrashListView so the presenter can push the loaded groups and errors back into this
 * screen.
 */
class TrashWhiteListActivity : BaseActivity(), TrashListView {
    /**
     * Created in injectorCompontent and null until then, so every use goes through a null-safe
     * call.
     */
    private var mPresenter: TrashListPresenter? = null
    /**
     * Replaced by a new instance on every refreshTrashList call; all later callbacks read groups
     * from whichever adapter is current.
     */
    private var adapter: TrashWhiteListExpandAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var mScrollDistance = 0
    /**
     * Installed in initView, while its delete-end listener is set in refreshTrashList, so the
     * listener only exists once the first list has arrived.
     */
    private var animator: TrashDefaultItemAnimator? = null
    /**
     * Lets the first fully-selected pass of onUpdateUI leave the title icon untouched; only later
     * passes switch it to the filled icon.
     */
    private var initRightMenu = true

    override fun getLayoutResID(): Int {
            return R.layout.activity_trash_white_list
        }

    private fun getDividerDrawable(resID: Int): Drawable? {
        return ContextCompat.getDrawable(this, resID)
    }

    override fun injectorCompontent() {
        mPresenter = TrashListPresenter(application, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mPTitleBarView.setSubPageTitle(R.string.whitelist_Title)

        mPTitleBarView.setPageRightIv(R.drawable.ic_select_all, R.color.i1)
        // Called for its side effects on the empty text and the title's right text; the empty view
        // itself is hidden again right away, until onUpdateUI finds no groups.
        showEmptyDataView()
        findViewById<View>(R.id.emptyView).visibility = View.GONE

        initTrashRecyclerView()
        // onTitleRightTipPressed decides whether to enter or leave multi-select by checking
        // whether this bar is GONE, so it must start hidden.
        findViewById<LinearLayout>(R.id.layout_select).visibility=View.GONE

        animator = TrashDefaultItemAnimator()
        findViewById<RecyclerView>(R.id.trashRecyclerView).itemAnimator = animator
    }

    override fun initData() {
        mPresenter?.let { mPresenter -> mPresenter.loadTrashList() }
    }

    override fun initListener() {
        // Leaves multi-select mode: hides the bar and restores the outline icon, but child
        // isSelect flags are kept.
        findViewById<TextView>(R.id.iv_select_all)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                findViewById<LinearLayout>(R.id.layout_select)?.visibility=View.GONE
                adapter?.setMultiSelect(false)
                mPTitleBarView.setPageRightIv(R.drawable.ic_select_all, R.color.i1)
            }
        }
        // The button is enabled only while onUpdateUI finds at least one group with a non-zero
        // status.
        findViewById<TextView>(R.id.btnRemove)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                clean()
            }
        }
    }
    /**
     * Written by onUpdateUI: 0 means nothing is selected, 1 means at least one group is not fully
     * selected, 2 means every group has status 2.
     */
    var allSelectStart = 2
    override fun refreshTrashList(list: List<TrashGroup>) {
        if (list.size > 0) {
            findViewById<View>(R.id.emptyView)?.visibility = View.GONE
            mPTitleBarView.setPageRightIv(R.drawable.ic_select_all, R.color.i1)
        }
        adapter = TrashWhiteListExpandAdapter()
        adapter?.dataGroup = list
        adapter?.setOnGroupCheckListener(object : TrashWhiteGroupItemViewHolder.TrashGroupChooseListener{
            override fun onItemChecked(groupPos: Int, sendHandler: Boolean, tTrashGroup: TrashGroup?) {
                // sendHandler is only a fallback; when status is 0, 1 or 2, the new value comes
                // from the status toggle below.
                var selected = sendHandler
                mPresenter?.let {
                    tTrashGroup?.let {
                        // Partly or not selected groups become fully selected, fully selected ones are cleared
                        when(it.status) {
                            0, 1 -> {
                                it.status = 2
                                selected = true
                            }
                            2 -> {
                                it.status = 0
                                selected = false
                            }
                        }
                        // Children follow the group so the two stay consistent; for example, a
                        // group at status 1 with 2 of 5 children selected ends at status 2 with
                        // all 5 selected.
                        it.childList.forEach {
                            it.isSelect = selected
                        }
                    }
                }
                adapter?.notifyGroupChanged(groupPos)
                onUpdateUI()
            }
        })
        // When a delete animation ends, waits the animator's change duration and then rebinds
        // every row, unless the activity is finishing by then.
        animator?.setOnDelAnimEndLinstner {
            findViewById<RecyclerView>(R.id.trashRecyclerView).postDelayed({
                if (isFinishingOrDestroyed) {
                    return@postDelayed
                }
                adapter?.notifyDataSetChanged()
            }, animator?.changeDuration ?: 0)
        }
        adapter?.setOnChildCheckListener(object : TrashWhiteChildItemViewHolder.ChildCheckListener {
            // The presenter recomputes the group status from its children before the group row is
            // redrawn and the totals are refreshed.
            override fun onSelectChanged(groupPos: Int, childPos: Int, selected: Boolean, mTrashGroup: TrashGroup?, mTrashChild: TrashChild?) {
                mPresenter?.let {
                    it.updateGroupStatus(mTrashGroup)
                }
                adapter?.notifyGroupChanged(groupPos)
                onUpdateUI()
            }

            override fun onRemove(groupPos: Int, childPos: Int, mTrashGroup: TrashGroup?, mTrashChild: TrashChild?, removeFromDb: Boolean) {
                mTrashChild?.run {
                    // The database is touched only when the holder asks for it and the presenter
                    // exists. For trashType 33, every record with that cacheType and trashType is
                    // dropped; other types drop the single record by path and package.
                    if (removeFromDb && mPresenter != null) {
                        if (trashType == 33) {
                            TrashWhiteListInfoDaoHelper.getInstance().removeAllByCacheType(cacheType, trashType)
                        } else {
                            TrashWhiteListInfoDaoHelper.getInstance().remove(path, packageName)
                        }
                    }
                    updateTrashCleanGlobalManagerCache(mTrashChild)
                }
                // delAnim is set before the removal is notified, and the notification goes out
                // while the child is still in childList.
                animator?.delAnim = true
                adapter?.notifyChildItemRemoved(groupPos, childPos)
                mTrashGroup?.run {
                    childList.remove(mTrashChild)
                    // The group's status is recomputed once the child has left the list.
                    mPresenter?.let {
                        it.updateGroupStatus(mTrashGroup)
                    }
                    if (childList.size == 0) {
                        // Converts the group index into its adapter position, falling back to 0
                        // without an adapter; the group leaves the data only after its row removal
                        // is notified.
                        var realGroupPos = adapter?.getGroupAdapterPosition(groupPos) ?: 0
                        adapter?.notifyItemRemoved(realGroupPos)
                        adapter?.getDataGroup()?.remove(mTrashGroup)
                    }
                }
                onUpdateUI()
            }
        })
        findViewById<RecyclerView>(R.id.trashRecyclerView)?.adapter = adapter
        // Only the last group starts open; with three groups, index 2 is expanded.
        adapter?.collapseAllGroup()
        adapter?.expandGroup(list.size - 1)
        runRecyclerViewAnimation()
        onUpdateUI()
    }

    /**
     * Entering multi-select selects everything and refreshes the totals. Leaving only turns
     * multi-select off, so selections survive and onUpdateUI is not called.
     */
    override fun onTitleRightTipPressed() {
        super.onTitleRightTipPressed()
        if (findViewById<LinearLayout>(R.id.layout_select).visibility == View.GONE) {
            mPTitleBarView.setPageRightIv(R.drawable.ic_select_all_1, R.color.c5)
            findViewById<LinearLayout>(R.id.layout_select)?.visibility=View.VISIBLE
            adapter?.setAllSelect(true)
            adapter?.setMultiSelect(true)
            onUpdateUI()
        } else {
            mPTitleBarView.setPageRightIv(R.drawable.ic_select_all, R.color.i1)
            findViewById<LinearLayout>(R.id.layout_select)?.visibility=View.GONE
            adapter?.setMultiSelect(false)
        }
    }

    override fun showError() {

    }

    /**
     * Collects the sizes of selected children, not the children themselves. Two selected entries
     * of 4096 bytes give [4096, 4096], and clean later matches children by these sizes.
     */
    private fun getSelect(): List<Long> {
        var listSelect = ArrayList<Long>()
        adapter?.getDataGroup()?.let {
            it.forEach {
                it.childList.forEach {
                    if (it.isSelect) {
                        listSelect.add(it.size)
                    }
                }
            }
        }
        return listSelect
    }

    /**
     * The empty view is made clickable so touches on it are consumed by it rather than passed to
     * views beneath.
     */
    fun showEmptyDataView() {
        findViewById<View>(R.id.emptyView)?.run {
            findViewById<TextView>(R.id.tv_empty)?.run {
                setText(R.string.whitelist_None)
            }
            visibility = View.VISIBLE
            isClickable = true
        }
        mPTitleBarView?.apply {
            setPageRightTvInVisible()
        }
    }

    /**
     * The dialog receives the selected sizes through bindData before it is shown. Its callback
     * does nothing when the activity is finishing or the result list is null or empty; otherwise
     * it prunes the matching children.
     */
    fun clean() {
        val dialog = TrashWhiteListDeleteDialog()
        dialog.setCompleteListener(object : TrashWhiteListDeleteDialog.CompleteCallback{
            override fun onResult(succeed: Boolean, listSize: List<Long>?) {
                if (isFinishingOrDestroyed) {
                    return
                }
                if (listSize != null) {
                    if (listSize.isEmpty()) {
                        return
                    }
                }
                else {
                    return
                }

                listSize?.run {
                            ToastUtils.showShortMessage(getString(R.string.whitelist_RemoveSuccess))
                            // Both levels use explicit iterators so that children and groups can
                            // be removed during the traversal without a
                            // ConcurrentModificationException.
                            val iteratorGroup = adapter?.getDataGroup()?.iterator()
                    iteratorGroup?.run {
                                while (hasNext()) {
                                    var group = next()
                                    val iteratorChild = group.childList.iterator()
                                    while (iteratorChild.hasNext()) {
                                        val child = iteratorChild.next()
                                        // Children are matched by size, because getSelect() hands
                                        // the dialog sizes rather than references. Every selected
                                        // child whose size appears in the result is dropped.
                                        if (child.isSelect && listSize.contains(child.size)) {

                                            iteratorChild.remove()
                                            updateTrashCleanGlobalManagerCache(child)
                                        }
                                    }
                                    // Each group's status is recomputed after pruning, and a group
                                    // left with no children is removed through the outer iterator.
                                    mPresenter?.updateGroupStatus(group)
                                    if (group.childList.size == 0) {
                                        remove()
                                    }
                                }
                            }
                    // A single full rebind covers every child and group removed in the loop.
                    adapter?.notifyDataSetChanged()
                    onUpdateUI()
                }
            }
        })
        dialog.bindData(getSelect())
        if (!isFinishingOrDestroyed) {
            dialog.show(supportFragmentManager)
        }
    }

    /**
     * For any trashType other than 1, clears both the large-file groups and the current
     * image-clean result; type-1 children leave both untouched.
     */
    private fun updateTrashCleanGlobalManagerCache(data: TrashChild) {
        if (data.trashType != 1) {
            LargeFileTrashCache.clearTrashGroups()

            ImageCleanCacheManager.clearCurrentResult()
        }
    }

    private fun initTrashRecyclerView() {
        mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.trashRecyclerView)?.run {
            layoutManager = mLayoutManager
        }
    }

    private fun runRecyclerViewAnimation() {
        // 然后通过这个 AnimationUtils 来加载我们自定义的动画，得到一个LayoutAnimationController
        val controller = AnimationUtils.loadLayoutAnimation(applicationContext, R.anim.layout_animation_from_right)
        // The controller is attached first, then the data is rebound, then scheduleLayoutAnimation
        // makes the rows animate on the next layout pass.
        findViewById<RecyclerView>(R.id.trashRecyclerView)?.layoutAnimation = controller
        findViewById<RecyclerView>(R.id.trashRecyclerView)?.adapter?.run {
            notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.trashRecyclerView)?.scheduleLayoutAnimation()
    }

    /**
     * Statuses are both checked and summed. For [2, 2], allSelectStart is 2 and hasSelect is 4;
     * for [2, 0], they are 1 and 2; for [0, 0] or no groups, hasSelect is 0, which forces
     * allSelectStart to 0 and disables the button.
     */
    private fun onUpdateUI() {
        allSelectStart = 2
        var hasSelect = 0
        var tGroups = adapter?.getDataGroup()

        if (adapter != null && tGroups != null) {
            tGroups.forEach {
                var selectGroup = it.status
                if(selectGroup!=2)
                {
                    allSelectStart = 1
                }
                hasSelect += selectGroup
            }
        }

        if (hasSelect == 0) {
            allSelectStart = 0
            findViewById<TextView>(R.id.btnRemove).isEnabled = false
        } else {
            findViewById<TextView>(R.id.btnRemove).isEnabled = true
        }
        when(allSelectStart){
            0-> mPTitleBarView.setPageRightIv(R.drawable.ic_select_all, R.color.i1)
            1-> mPTitleBarView.setPageRightIv(R.drawable.ic_select_all, R.color.i1)
            2-> {
                // The first pass that finds every group fully selected only clears the flag and
                // keeps the current icon.
                if (initRightMenu) initRightMenu = false
                else mPTitleBarView.setPageRightIv(R.drawable.ic_select_all_1, R.color.t6)
            }
        }
        // Once the last group has been removed, or an empty list was loaded, the empty view is
        // shown again.
        adapter?.getDataGroup()?.let {
            if (it.size == 0) {
                showEmptyDataView()
            }
        }
    }

}
