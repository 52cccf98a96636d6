/*
 * Lets the user pick gallery images to optimize, shown in a three-column grid. initData scans the
 * gallery folders on an IO thread, flattens them into PhotoImproveInfo entries and hands the list
 * to the adapter on the main thread. Each entry's isChoose flag holds the selection. Grid taps and
 * the title-bar button both change those flags and then call updateBtnStart, which refreshes the
 * start button label, its enabled state and the title-bar label. The start button stores the
 * chosen entries in PhotoImproveActivity.list before starting that screen.
 */
package com.draverex.phonebooster.pro.ui.photoimprove

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.gallery.GarbageItem
import com.draverex.phonebooster.pro.data.model.PhotoImproveInfo
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.widget.GridDecoration
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.utils.ImageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_photo_select.*

class PhotoImproveSelectActivity : BaseActivity() {
    // Set inside map on the IO thread to the number of entries built, and stays -1 until the
    // gallery load finishes.
    var size : Int = -1

    val adapter = PhotoSelectAdapter(this)

    // Emits the whole folder list from AppUtils.getGalleryFolders once and then completes. The
    // scan runs on the IO scheduler, and the stream is composed with bindToLifecycle.
    private fun getMyGalleryOvservable(): Observable<ArrayList<GarbageItem>> {
        return Observable.create<ArrayList<GarbageItem>> {
            it.onNext(AppUtils.getGalleryFolders(this,true))
            it.onComplete()
        }.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
    }

    // Gathers the chosen entries in grid order into a new list that holds the same item objects as
    // the adapter.
    private fun getSelectList(): ArrayList<PhotoImproveInfo> {
        val result = ArrayList<PhotoImproveInfo>()
        adapter.data.forEach {
            if (it.isChoose) result.add(it)
        }
        return result
    }

    private fun updateBtnStart() {
        // For example, 2 chosen out of 10 passes "2" and "10" to the Start_optimization format.
        val count = adapter.data.count { it.isChoose }
        btnStart.text = getString(R.string.Start_optimization, count.toString(), adapter.data.size.toString())

        updateRightBtn(count)
    }

    private fun updateRightBtn(count: Int) {
        // Any unchosen item makes the button offer select-all. When every item is chosen it shows
        // Cancel, and that includes an empty grid, because 0 < 0 is false.
        val needSelectAll = count < adapter.data.size

        val resId = if (needSelectAll) {
            R.string.Picturecleaning_Recycle_Selectall
        } else {
            R.string.Cancel
        }

        mPTitleBarView.setPageRightTv(resId)

        // Start stays disabled until at least one photo is chosen.
        btnStart.isEnabled = count > 0
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_photo_select
    }

    override fun initData() {
        // map runs on the IO thread because no observeOn comes before it, so the flattening stays
        // off the main thread.
        getMyGalleryOvservable().map {
            // One entry per image file; a folder without files is listed by its own path
            val result = ArrayList<PhotoImproveInfo>()
            for (folder in it) {
                if (folder.files.isNotEmpty()) {
                    folder.files.forEach { file ->
                        val t = PhotoImproveInfo()
                        t.imagePath = file.path
                        val str = file.path
                        result.add(t)
                    }
                } else {
                    val t = PhotoImproveInfo()
                    t.imagePath = folder.path
                    result.add(t)
                }
            }
            size = result.size
            result
        }.observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (it.isEmpty()){

            }
            try {
                // An empty result shows the empty-folder view and leaves the adapter's data
                // unchanged.
                if (it.isEmpty()){
                    vgEmptyView.setPicAndTxt(R.drawable.empty_folder, R.string.PictureCleanup_None)
                    vgEmptyView.visibility = View.VISIBLE
                } else adapter.setNewData(it)
            } catch (e: Exception){
                e.printStackTrace()
            }
            adapter.data.size
            dismissLoading()
            updateBtnStart()
        },{
            it.printStackTrace()
            dismissLoading()
            updateBtnStart()
        })
    }

    override fun initView(bundle: Bundle?) {
        addStatusBar(R.color.c1_1)
        goneTopShadow()
        mPTitleBarView.setBackgroundColorResource(R.color.c1_1)
        mPTitleBarView.setSubPageTitle(R.string.Photooptimization_Select)
        mPTitleBarView.setPageRightTv(R.string.Picturecleaning_Recycle_Selectall)

        // GridDecoration gets the 6dp gap converted to pixels and the same column count of 3.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recyclerView.addItemDecoration(GridDecoration(ImageLoader.dpToPx(6f),3))

        EventTracker.trackEvent("PhotoCompress_SelectPhoto_Show")
    }

    override fun initListener() {
        btnStart.setOnClickListener {
            val uriList = getSelectList()
            // Does nothing when no photo is chosen.
            if (uriList.size == 0) return@setOnClickListener
            // The selection goes through PhotoImproveActivity's list property rather than the
            // Intent, and it is set before the activity starts.
            PhotoImproveActivity.list = uriList
            startActivity(Intent(this, PhotoImproveActivity::class.java))
            showInterstitialAdDefaults(this, "Photo_Compression_Optimize_Insert", false, 4)
        }
    }

    // Toggles between selecting all photos and clearing the selection
    override fun onTitleRightTipPressed() {
        super.onTitleRightTipPressed()
        // count ends as the number of chosen items. With 10 items and 3 unchosen it is 7, so
        // needSelectAll is true and every item becomes chosen. With all 10 chosen it is false and
        // every item is cleared.
        var count = adapter.data.size
        adapter.data.forEach {
            if (!it.isChoose) count--
        }
        val needSelectAll = count < adapter.data.size

        updateRightBtn(count)

        adapter.data.forEach {
            it.isChoose = needSelectAll
        }
        // A full refresh is used because every item's flag may have changed.
        adapter.notifyDataSetChanged()

        updateBtnStart()
    }

    override fun injectorCompontent() {
    }

    // Because it is an inner class, the adapter can call the activity's updateBtnStart after each
    // tap.
    inner class PhotoSelectAdapter(private val activity: BaseActivity) : RecyclerView.Adapter<BaseViewHolder>() {
        private var mData = ArrayList<PhotoImproveInfo>()

        /**
         * Returns the live backing list, so a change to isChoose made through it shows in the grid
         * once the adapter is notified.
         */
        val data: ArrayList<PhotoImproveInfo>
            get() = mData

        override fun getItemCount(): Int {
            return mData.size
        }

        fun setNewData(data: ArrayList<PhotoImproveInfo>) {
            // Keeps the given list itself as the backing store rather than a copy of it.
            mData = data
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val t = mData[position]
            val ivChoose = holder.getView<ImageView>(R.id.iv_choose)
            if (t.isChoose) ivChoose?.setImageResource(R.drawable.choose)
            else ivChoose?.setImageResource(R.drawable.unchoose)

            // The listener captures t, the entry bound here, and each rebind replaces the
            // listener. A tap flips that entry's flag and redraws only its current position, so
            // the check mark matches the flag.
            holder.itemView.setOnClickListener { _ ->
                t.isChoose = !t.isChoose
                notifyItemRangeChanged(holder.adapterPosition, 1)
                updateBtnStart()
            }

            // Loads the thumbnail from imagePath, which is a folder path for entries made from
            // folders that had no files.
            ImageLoader.loadImage(t.imagePath,holder.getView(R.id.iv_thumb))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_dim_picture, parent, false))
        }
    }
}
