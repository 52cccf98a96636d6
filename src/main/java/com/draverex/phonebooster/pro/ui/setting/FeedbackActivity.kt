/*
 * Collects feedback text, a contact email and up to three gallery images, uploads the images, then
 * submits everything through ServerSyncHelper. Picked images are tracked twice: as files in
 * chooseFiles, and as ImageItem entries at the front of datas, the list the grid adapter shows,
 * followed by at most one HeaderItem slot. Submitting with images takes two phases. commit(true)
 * starts one upload per file, and uploadFile collects the returned URLs. Once all have arrived it
 * posts FeedbackUploadedCommand, whose subscriber calls commit(false) to send the form. initGSC
 * must run before any upload, and initData calls it first.
 */
package com.draverex.phonebooster.pro.ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.command.FeedbackUploadedCommand
import com.draverex.phonebooster.pro.ui.browser.BrowserWebActivity
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.view.recylerview.GridItemDecoration
import com.draverex.phonebooster.pro.util.CloudUploader
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.model.TakePhotoOptions
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.language.LanguageManager
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.NetworkUtils
import com.blankj.utilcode.util.RegexUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_feedback.*
import ad.util.CommonUtils
import com.pelrivik.android.base.utils.DensityUtils
import java.io.File
import java.util.ArrayList

class FeedbackActivity : BaseActivity(), TakePhoto.TakeResultListener,
    InvokeListener, FeedbackCallback {

    /**
     * Bound in initData through TakePhotoInvocationHandler; the image click handler dereferences
     * it with !!, so it must be set before the grid is tapped.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Holds the request whose permission check returned WAIT in invoke.
     */
    private var mInvokeParam: InvokeParam? = null
    /**
     * Pixel gap read in initView, used both for the grid decoration and for computing the grid
     * height.
     */
    private var SPACE_GRID = 0

    /**
     * View types registered with ImageAdapter; convert binds only ITEM_TYPE_IMAGE items.
     */
    companion object {
        const val ITEM_TYPE_ADD = 0
        const val ITEM_TYPE_IMAGE = 1
    }

    /**
     * Adapter backing list: image items at indices 0..n-1, in the same order as chooseFiles,
     * optionally followed by one HeaderItem.
     */
    private val datas = ArrayList<BaseMultiItem>()
    private var imageAdapter: ImageAdapter? = null
    /**
     * Adapter position of the last tapped cell; takeSuccess compares it with chooseFiles.size to
     * decide between replacing and appending.
     */
    private var currentPhotoIndex = 0
    private var chooseFiles: ArrayList<File> = arrayListOf()
    /**
     * URLs returned by successful uploads; cleared at the start of commit(true) and passed to
     * submitFeedback.
     */
    private val uploads = arrayListOf<String>()
    /**
     * Number of uploads commit(true) started; uploadFile posts the submit event when uploads.size
     * equals it.
     */
    private var uploadTotal = 0
    /**
     * Cap on images; takeSuccess stops re-adding the slot once datas holds this many.
     */
    private val MAX_PICTURE = 3
    private var tipDialog: CommonDialog? = null


    override fun getLayoutResID(): Int = R.layout.activity_feedback


    override fun injectorCompontent() {
    }

    /**
     * initGSC runs first because the uploader must be initialised before uploadFile; the
     * HeaderItem gives an empty grid one slot to tap.
     */
    override fun initData() {
        initGSC()
        takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        datas.add(HeaderItem())
        refreshRvData()
    }

    private fun checkPermission(): Boolean =
        PermissionHelper.hasStorageAccess()

    /**
     * If imageAdapter is still null here, the grid gets no click listener, so picking images
     * depends on initView having created it.
     */
    override fun initListener() {
        // 订阅Commit事件
        EventBus.getInstance().toFlowable(FeedbackUploadedCommand::class.java)
            .compose(bindToLifecycle<FeedbackUploadedCommand>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<FeedbackUploadedCommand> {
                // 重新提交
                EventBus.getInstance().removeStickyEvent(FeedbackUploadedCommand::class.java)
                // false skips clearing uploads and re-uploading, going straight to submitFeedback
                // with the URLs already collected.
                commit(false)
            }, ErrorConsumer.ERROR_HANDLER)

        etContent?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // onBackPressed reads this counter: "0" means no text and lets the activity close
                // without a prompt.
                tvQuestionNum.text = s.toString().length.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Tapping an existing image replaces it with the new pick; tapping the slot after the
        // images appends a new one.
        imageAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            currentPhotoIndex = position
            if (checkPermission()) {
                val photo = takePhoto!!
                val file = File(
                    Environment.getExternalStorageDirectory(),
                    "/temp/" + System.currentTimeMillis() + ".jpg"
                )
                // Ensures the temp directory exists on external storage.
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs()
                Uri.fromFile(file)

                photo.onEnableCompress(null, false)

                // Compression limits: at most 200 * 1024 = 204800 bytes and 800 pixels, keeping
                // the raw file; takeSuccess uses the compressed path.
                val builderCompress = CompressConfig.Builder()
                builderCompress.setMaxSize(200 * 1024)
                builderCompress.setMaxPixel(800)
                builderCompress.enableReserveRaw(true)
                photo.onEnableCompress(builderCompress.create(), false)
                val builderPrefs = TakePhotoOptions.Builder()
                builderPrefs.setWithOwnGallery(false)
                photo.setTakePhotoOptions(builderPrefs.create())
                // The pick comes back through onActivityResult into takeSuccess, takeFail or
                // takeCancel.
                photo.onPickFromGallery()
            } else {
                requestPermission()
            }
        }
        // Both listeners mirror focus into the view's selected state.
        etContent?.onFocusChangeListener = FocusSelectionListener.CONTENT_FOCUS
        etEmailInput?.onFocusChangeListener = FocusSelectionListener.EMAIL_FOCUS
        btnCommit?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                // true marks the user-initiated path, which resets uploads and uploads the chosen
                // files again.
                commit(true)
            }
        }
        rl_help?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                BrowserWebActivity.startBrowser(
                    this,
                    getString(R.string.Feedback_content1),
                    getFaqUrl()
                )
            }
        }
        btn_see?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                BrowserWebActivity.startBrowser(
                    this,
                    getString(R.string.Feedback_content1),
                    getFaqUrl()
                )
            }
        }
    }

    private fun requestPermission() {
        PermissionHelper.requestStoragePermissionCompat(this, this, this)
    }

    /**
     * 获取用户反馈跳转URL
     */
    fun getFaqUrl(): String {
        BaseApp.getInstance()
        // The current LanguageManager language becomes the lang query value.
        return "https://service.example/static/faq?lang=" + LanguageManager.getLanguage()
    }

    override fun initView(savedInstanceState: Bundle?) {
        SPACE_GRID = resources.getDimensionPixelOffset(R.dimen.space_feedback_grid)
        addStatusBar()
        setSubPageTitle(R.string.Sidebar_Feedback)
        imageAdapter = ImageAdapter(this, datas)
        // Three columns, matching MAX_PICTURE, so every slot fits in one row.
        val layoutParams = GridLayoutManager(this, 3)
        rvImage?.layoutManager = layoutParams
        rvImage?.adapter = imageAdapter
        rvImage?.addItemDecoration(
            GridItemDecoration(SPACE_GRID, 3)
        )
        rvImage?.let {
            // Cell size for three columns with four gaps and 36dp of margin; e.g. a 1080px screen,
            // SPACE_GRID 10 and 36dp = 108px give (1080 - 40 - 108) / 3 = 310px, which becomes the
            // grid height so one row shows.
            val width = (DensityUtils.getScreenWidth() - 4 * SPACE_GRID - DensityUtils.dp2px(36f)) / 3

            val params = rvImage.layoutParams
            rvImage.layoutParams = LinearLayout.LayoutParams(params.width, width)
        }


        initRvData()
    }

    /**
     * Example: datas [Header], tap index 0: the else branch appends the file, removes the Header
     * and adds the image, giving [Img]; sizes match and 1 < 3, so a Header is re-added, giving
     * [Img, Header]. An empty compressPath leaves everything unchanged.
     */
    override fun takeSuccess(result: TResult?) {
        val compressPath = result!!.image.compressPath
        if (!TextUtils.isEmpty(compressPath)) {
            val file = File(compressPath)
            val chooseSize = chooseFiles.size
            // The tapped index already holds an image, so the file and the item are swapped in
            // place and the list sizes stay the same.
            if (chooseSize > currentPhotoIndex) {
                chooseFiles.removeAt(currentPhotoIndex)
                chooseFiles.add(currentPhotoIndex, file)
                datas.removeAt(currentPhotoIndex)
                datas.add(currentPhotoIndex, ImageItem(compressPath))
            } else {
                chooseFiles.add(file)
                val dataSize = datas.size
                // The tapped cell is the slot; it is removed so the new image takes its place
                // before a fresh slot is added below.
                if (dataSize > currentPhotoIndex) {
                    datas.removeAt(currentPhotoIndex)
                }
                datas.add(ImageItem(compressPath))
            }
            // Only add the "add" item when the list holds images alone
            if (datas.size == chooseFiles.size && datas.size < MAX_PICTURE) {
                datas.add(HeaderItem())
            }
            refreshRvData()
        }
    }

    /**
     * 适配器
     */
    inner class ImageAdapter(val context: Context, data: MutableList<BaseMultiItem>) :
        BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder>(data) {
        init {
            addItemType(ITEM_TYPE_ADD, R.layout.item_feedback_image_add)
            addItemType(ITEM_TYPE_IMAGE, R.layout.item_feedback_image)
        }

        /**
         * Only image items get bindings here; the other type is shown with its layout as inflated.
         */
        override fun convert(helper: BaseViewHolder?, item: BaseMultiItem?) {
            item?.let {
                if (it.itemType == ITEM_TYPE_IMAGE) {
                    val imageItem = it as ImageItem
                    ImageLoader.loadImage(
                        context,
                        imageItem.filePath,
                        helper!!.getView<ImageView>(R.id.ivImage)
                    )
                    helper!!.setOnClickListener(R.id.ivDel, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // data here is the adapter's list, the same datas the activity edits.
                            data.removeAt(helper.adapterPosition)
                            // Before refreshRvData notifies the adapter, adapterPosition still
                            // gives the tapped index, so the same index is removed from
                            // chooseFiles.
                            val position = helper!!.adapterPosition
                            if (position < chooseFiles.size) {
                                chooseFiles.removeAt(helper.adapterPosition)
                            }
                            // Reaching two files after a delete means there were three with no
                            // slot; e.g. [A, B, C] minus B becomes [A, C, Header]. From two images
                            // the slot already exists.
                            if (chooseFiles.size == 2) {
                                data.add(HeaderItem())
                            }
                            refreshRvData()
                        }
                    })
                }
            }
        }
    }

    /**
     * Full rebind after any list change, plus the photo count shown to the user.
     */
    private fun refreshRvData() {
        imageAdapter?.notifyDataSetChanged()
        tvPhotoNum?.text = chooseFiles.size.toString()
    }

    override fun onBackPressed() {
        // Unsent text triggers a confirm dialog, built once; confirming finishes the activity and
        // cancelling keeps the user here.
        if (tvQuestionNum?.text == "0") {
            super.onBackPressed()
        } else {
            if (tipDialog == null) {
                tipDialog = CommonDialog()
                tipDialog?.setContent(R.string.Sidebar_Feedback_BackContent)
                    ?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                        override fun onConfirm(type: Int?) {
                            finish()
                        }

                        override fun onCancel(type: Int?) {}
                    })
            }
            // Skips showing the dialog on an activity that is already finishing.
            if (!isFinishing) {
                tipDialog?.show(supportFragmentManager, TAG)
            }
        }
    }

    override fun onFeedbackSuccess() {
        ToastUtils.showFeedbackSuccess(this)
        // Closes the activity 1000 ms after showing the success toast.
        BaseApp.postDelayed({
            finish()
        }, 1000L)
    }

    override fun onFeedbackFail() {
        // Makes the button clickable again so the user can submit again.
        setButtonNormal()
        ToastUtils.showFeedbackFailure(this)
    }

    override fun onFeedbackStart() {
        setButtonLoading()
    }

    private fun setButtonLoading() {
        btnCommit?.text = getString(R.string.commit_loading)
        btnCommit?.setTextColor(ContextCompat.getColor(this, R.color.t2))
        // Disabling clicks prevents a second submission while one is running; setButtonNormal
        // reverses this.
        btnCommit?.isClickable = false
    }

    private fun setButtonNormal() {
        btnCommit?.background =
            ContextCompat.getDrawable(this, R.drawable.bg_button_clean)
        btnCommit?.text = getString(R.string.Sidebar_Feedback_Submit)
        btnCommit?.setTextColor(ContextCompat.getColor(this, com.mbridge.msdk.R.color.white))
        btnCommit?.isClickable = true
    }


    private fun initGSC() {


        // Must run before uploadFile. initData calls this first.
        // the upload server is the API server setting (booster.api.url / booster_api_url), not the address in the code
        CloudUploader.getInstance().init(this, com.draverex.phonebooster.pro.data.DataRepository.getBaseUrl())

        // Replaces the shared handler on PermissionSettingsHelper each time this activity
        // initialises; UploadParamProvider decides which keys count as form fields.
        PermissionSettingsHelper.permissionHandler = UploadParamProvider()
    }

    private fun initRvData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Forwards gallery results to TakePhoto, which reports back through takeSuccess;
            // exceptions are printed so super still runs.
            takePhoto?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Each success adds one URL. The event that triggers submission is posted only when the count
     * reaches the number of files commit started uploading. The token is cleared after every success or error, and an error
     * restores the button.
     */
    fun uploadFile(path: String) {
        val authKey = "UPLOAD_APP_KEY"
        CloudUploader.getInstance().upload(authKey, path, object : CloudUploader.UploadCallback {
            override fun onStart(uploadId: String) {}
            override fun onSuccess(uploadId: String, showUrl: String) {
                CloudUploader.getInstance().clearToken(null)
                uploads.add(showUrl)
                // The count reaching uploadTotal triggers exactly one post per batch, because
                // commit(true) cleared uploads before starting.
                if (uploads.size == uploadTotal) {
                    EventBus.getInstance().post(FeedbackUploadedCommand())
                }
            }

            override fun onError(uploadId: String, error: String) {
                setButtonNormal()
                CommonUtils.showToast(error)
                CloudUploader.getInstance().clearToken(null)
            }

            override fun onProgress(uploadId: String, progress: Long, total: Long) {}
        })
    }

    fun commit(isRetry: Boolean) {
        if (isRetry) {
            uploads.clear()
        }
        val content = etContent?.text?.toString()?.trim()
        val userEmail = etEmailInput?.text?.toString()?.trim()
        if (TextUtils.isEmpty(userEmail)) {
            // 邮箱为空
            tvEmailErrorTip?.visibility = View.VISIBLE
            tvEmailErrorTip?.text = getString(R.string.Sidebar_Feedback_UserEmailNone)
            return
        } else if (!RegexUtils.isMatch(
                "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*\$",
                userEmail
            )) {
            // 邮箱格式不正确
            tvEmailErrorTip?.visibility = View.VISIBLE
            tvEmailErrorTip?.text = getString(R.string.Sidebar_Feedback_UserEmailWrong)
            return
        } else {
            tvEmailErrorTip?.visibility = View.INVISIBLE
        }

        //检查网络状况
        val isNetConnected = NetworkUtils.isConnected(this)
        // Without a network a toast is shown and nothing changes.
        if (!isNetConnected) {
            ToastUtils.verifyStringResource(R.string.network_error)
            return
        }
        onFeedbackStart()
        if (isRetry) {
            // With files, submission waits for the uploads and the event; without files, the form
            // is sent at once with an empty uploads list.
            if (chooseFiles.size > 0) {
                val size = chooseFiles.size
                uploadTotal = size
                for (i in 0 until size) {
                    val path = chooseFiles[i].absolutePath
                    uploadFile(path)
                }
            } else {
                ServerSyncHelper.submitFeedback(
                    this,
                    content,
                    userEmail,
                    "Feedback",
                    null,
                    uploads,
                    this
                )
            }
        } else {
            // Reached through the event after all uploads succeed; the email is checked again
            // before sending.
            ServerSyncHelper.submitFeedback(
                this,
                content,
                userEmail,
                "Feedback",
                null,
                uploads,
                this
            )
        }
    }

    /**
     * A failed or cancelled pick leaves the grid and currentPhotoIndex as they were.
     */
    override fun takeFail(result: TResult?, msg: String?) {}

    override fun takeCancel() {}

    /**
     * Checks the permission the intercepted TakePhoto method needs; on WAIT the request is kept in
     * mInvokeParam.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = TContextWrap.of(this)
        val invokeResult = PermissionManager.checkPermission(type, invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == invokeResult) {
            this.mInvokeParam = invokeParam
        }
        return invokeResult
    }
}
