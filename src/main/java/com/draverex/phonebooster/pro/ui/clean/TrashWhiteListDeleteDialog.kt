/*
 * Shows a progress dialog that removes a list of whitelist ids from the
 * TrashWhiteListInfoDaoHelper store, one at a time. The list must come from bindData before
 * initData runs; initData shows 0/total, starts the removal stream and starts the fan animation.
 * Each id is paired with a 500 ms tick, removed on an io thread and counted on screen. When the
 * list is used up, the CompleteCallback gets the removed ids and the dialog closes 800 ms later.
 * The cancel button stops further removals and closes the dialog at once.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.widget.FanFastAnimView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.RequestCounter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFromIterable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TrashWhiteListDeleteDialog : BaseDialog() {


    /**
     * Ids to remove, set by bindData; null leaves the total at 0 and starts no removals.
     */
    private var mDataIdList: List<Long>? = null
    /**
     * Count of ids removed so far; it is written on the io thread and shown by updateUI.
     */
    private var currDeleteNum = 0
    private var totalNum = 0
    /**
     * Cleared by the cancel button; the next tick that sees it false disposes the stream instead
     * of removing an id.
     */
    private var allowDel = true
    /**
     * Handle of the removal subscription, so doOnNext can stop the stream from inside after a
     * cancel.
     */
    private var mDisposable: Disposable? = null
    private var mCompleteCallBack: CompleteCallback? = null
    /**
     * Ids actually removed, in order; it is handed to the callback on both success and error, so
     * it can be a partial list.
     */
    private val mDeletedDataIdList = ArrayList<Long>()

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_special_file_delete
    }

    fun bindData(list: List<Long>?) {
        mDataIdList = list
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.delete_num)?.text = "0"
        totalNum = if (mDataIdList != null) mDataIdList!!.size else 0
        requireView().findViewById<TextView>(R.id.total_num)?.text = ("/" + totalNum).toString()
        requireView().findViewById<TextView>(R.id.btn_cancel)?.text = getString(R.string.whitelist_CancelRemove)

        // Removal starts before the description and animation are set, but the first id is only
        // removed at the first 500 ms tick.
        doDeleteChooseFile()
        requireView().findViewById<TextView>(R.id.desc)?.text = getString(R.string.whitelist_Removing)
        requireView().findViewById<FanFastAnimView>(R.id.iv_clean_anim)?.start()
    }

    override fun initListener() {

        requireView().findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener {
            cancelDelete()
            cancelAnimAndRemoveListeners()
            dismiss()
        }

    }

    override fun initView(view: View?) {
        RequestCounter.retain(null)
    }

    @Suppress("DEPRECATION")
    private fun doDeleteChooseFile() {
        // With no list the method returns early, and the dialog keeps showing 0/0.
        val dataIdList = mDataIdList ?: return

        allowDel = true

        // one id is paired with each 500 ms tick, so deletions are spread out over time
        mDisposable = Observable.zip(
            ObservableFromIterable(dataIdList)
                .observeOn(AndroidSchedulers.mainThread()),
            Observable.interval(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()),
            IdSelector()
        )
            .compose(bindToLifecycle())
            .observeOn(Schedulers.io())
            .doOnNext {
                // Runs on an io thread. Example: with ids [7, 9] and no cancel, 7 is removed at
                // about 500 ms and 9 at about 1000 ms, and the counter reads 1 and then 2.
                if (allowDel) {
                    TrashWhiteListInfoDaoHelper.getInstance().remove(it)
                    mDeletedDataIdList.add(it)
                    currDeleteNum += 1
                    updateUI()
                } else {
                    // Disposing here stops all later ticks; the id in hand is left in the store
                    // and not counted.
                    mDisposable?.dispose()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The close is delayed 800 ms so the final count stays visible, and it is skipped
                // if the dialog is no longer resumed by then; the callback below runs right away,
                // before the close.
                try {
                    HandlerHelper.postDelayed({
                        try {
                            if (!isResumed) return@postDelayed
                            cancelAnimAndRemoveListeners()
                            dismiss()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }, 800L)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Reports success on the main thread with the list of removed ids.
                mCompleteCallBack?.onResult(true, mDeletedDataIdList)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // An error still hands over the ids removed before it, with isSuccess false.
                mCompleteCallBack?.onResult(false, mDeletedDataIdList)
            }
            .subscribe(NoOpIdConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer())

    }

    /**
     * Final subscriber that ignores each id; all the work is done in the doOn steps of the chain.
     */
    private class NoOpIdConsumer : Consumer<Long> {

        override fun accept(it: Long) {
            return
        }
    }

    /**
     * Zip combiner that keeps the id from the list and drops the tick count, so the interval only
     * sets the pace.
     */
    private class IdSelector: BiFunction<Long, Long, Long> {

        override fun apply(t1: Long, t2: Long): Long {
            return t1
        }
    }

    /**
     * Takes effect at the next tick, not at once.
     */
    private fun cancelDelete() {
        allowDel = false
    }

    private fun updateUI() {

        // Called from the io thread. The check runs again inside the posted block because the
        // dialog may detach before that block runs, and activity may already be null.
        if (isDetached) {
            return
        }

        activity?.runOnUiThread {

            if (isDetached) {
                return@runOnUiThread
            }
            requireView().findViewById<TextView>(R.id.delete_num)?.text = currDeleteNum.toString()

        }

    }

    /**
     * Stops the fan animation and its listeners; used both on cancel and before the delayed close.
     */
    private fun cancelAnimAndRemoveListeners() {
        val fastScanView =
            requireView().findViewById<FanFastAnimView?>(R.id.iv_clean_anim)
        fastScanView?.cancelAnimAndRemoveListeners()
    }

    fun setCompleteListener(listener: CompleteCallback?) {
        mCompleteCallBack = listener
    }

    /**
     * Receives the outcome and the dialog's own mDeletedDataIdList, passed as it is, not as a
     * copy.
     */
    interface CompleteCallback {
        fun onResult(
            isSuccess: Boolean,
            ids: List<Long>?
        )
    }

    /**
     * Releases the animation view; it uses view? because the view may already be gone at detach.
     */
    override fun onDetach() {
        super.onDetach()
        val fastScanView =
            view?.findViewById<FanFastAnimView?>(R.id.iv_clean_anim)
        fastScanView?.release()
    }

    override fun onResume() {

        super.onResume()

    }

    override fun onPause() {

        super.onPause()

    }

    /**
     * Returning false consumes no key event, so keys such as back are handled as usual.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
