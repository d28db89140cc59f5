/*
 * Base activity that builds a screen's view binding and view model from its type arguments, then
 * wires both loading streams to a dialog, a status page and a picture-picking flow. onCreate runs
 * a fixed sequence: inflate the binding, find the status bar view, create the view model, set up
 * the status view and immersion bar, attach observers, then call initData. Picture requests come
 * from the event view model's takePhotoAction. The chosen image goes through onGetPicResult, which
 * checks the GIF size limit and then either uploads the file or publishes its local path.
 */
package com.bribevex.common.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.bribevex.common.R
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.getColorExt
import com.bribevex.common.ext.getGenericParam
import com.bribevex.common.ext.set
import com.bribevex.common.ext.showLoading
import com.bribevex.common.ext.visibleOrGone
import com.bribevex.common.net.EmptyCallback
import com.bribevex.common.net.ErrorCallback
import com.bribevex.common.util.AlbumUtils
import com.bribevex.common.util.XLog
import com.bribevex.data.local.UploadResult
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.WMServiceManager
import com.bribevex.network.entity.ErrorEntity
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import java.io.File
import java.lang.reflect.Method

/**
 * VB must be a generated binding class with a static inflate(LayoutInflater), and VM must be
 * creatable by the default ViewModelProvider factory; they are read as type arguments 0 and 1.
 */
abstract class BaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(),
    BaseIView {

    lateinit var viewModel: VM

    lateinit var viewBinding: VB

    var statusBar: View? = null

    /**
     * Target file for the camera capture, set before the permission request so onActivityResult
     * can read it back after the camera returns.
     */
    private var takePhotoPath: File? = null

    private val REQUEST_CODE_CAMERA_IMAGE = 100

    private val REQUEST_CODE_AUDIO = 101

    private var localUri: Uri? = null

    /**
     * Upload category chosen by the last takePhotoAction; OssType.d_gif also turns on the size
     * check in onGetPicResult.
     */
    var uploadType: OssType = OssType.icon

    /**
     * When true the picked image is uploaded at once; when false only its local path is published
     * through takePhotoLocalResult.
     */
    private var upload: Boolean = true

    /**
     * 缺省页
     */
    protected var loadService: LoadService<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // This observer on the shared event view model shows or hides the dialog for every loading
        // type, unlike the per-screen filter in initLoadingUiChange.
        getEventVM().loadingChange.loading.observe(this, Observer {
            if (it.isShow) {
                showLoading(this, it.loadingMessage)
            } else {
                dismissLoading()
            }
        })
        //回显基类布局
        val clazz = getGenericParam<Class<VB>>(0, this)
        try {
            // 使用反射调用 inflate
            val inflateMethod: Method = clazz.getMethod(
                "inflate",
                LayoutInflater::class.java
            )
            // inflate is static, so the receiver is null; initStatusView later reads
            // viewBinding.root, so this must succeed before it runs.
            viewBinding = inflateMethod.invoke(null, layoutInflater) as VB
            setContentView(viewBinding.root)
        } catch (e: Exception) {
            XLog.ex(e)
            e.printStackTrace()
        }

        // A subclass can return 0 from statusBarId to skip the lookup, which leaves statusBar null
        // and sends initImmersionBar to its full-screen branch.
        if (statusBarId() != 0) {
            findViewById<View>(statusBarId())?.let {
                statusBar = it
            }
        }
        // The view model must exist before initLoadingUiChange, which observes its loadingChange
        // streams.
        viewModel = createViewModel()
        initStatusView(savedInstanceState)
        initLoadingUiChange()
        initObserver()
        initData()
        // selectPic picks the source: 0 is the gallery, 1 the camera, 2 a GIF-only gallery; any
        // other value is ignored after the parameters are reset.
        getEventVM().takePhotoAction.observe(this) {
            initTakePicParams(it.ossType, it.upload)
            when (it.selectPic) {
                0 -> {
                    selectPicture()
                }

                1 -> {
                    takePhoto()
                }
                2 -> {
                    selectGif()
                }
            }

        }
    }

    open fun getLoadingView(): View? = null

    open fun initStatusView(savedInstanceState: Bundle?) {
        //toolbar的主题颜色
        statusBar?.setBackgroundColor(getColorExt(R.color.colorBackGround))
        statusBar?.visibleOrGone(showToolBar())

        initImmersionBar()
        // Registers the status-page wrapper around getLoadingView() if a subclass supplies one, or
        // else around the whole binding root; the retry callback forwards to onLoadRetry.
        loadService = LoadSir.getDefault()
            .register(getLoadingView() ?: viewBinding.root) {
                onLoadRetry()
            }

        // Posting defers initView until after onCreate finishes, so the status wrapper is already
        // in place when subclasses set up their views.
        viewBinding.root.post {
            initView(savedInstanceState)
        }
    }

    protected open fun statusBarId(): Int {
        return R.id.status_bar
    }

    protected val statusBarAlpha: Float
        get() = if (ImmersionBar.isSupportStatusBarDarkFont()) 0f else 0.5f

    protected open fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        // With a status bar view, ImmersionBar sizes that view to the system bar; without one, the
        // content is drawn full screen with dark icons and pan-mode keyboard handling.
        if (statusBar != null) {
            immersionBar.statusBarView(statusBar)
            statusBar!!.setBackgroundColor(getColorExt(R.color.colorPrimary))
            immersionBar.navigationBarEnable(false)
        } else {
            immersionBar.fullScreen(true)
            immersionBar.statusBarDarkFont(true, statusBarAlpha)
            immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        immersionBar.keyboardEnable(true)
        immersionBar.init()
    }

    /**
     * 是否需要显示头部
     */
    open fun showToolBar(): Boolean {
        return true
    }

    /**
     * 初始化视图
     * @param savedInstanceState Bundle?
     */
    open fun initView(savedInstanceState: Bundle?) {}

    /**
     * 获取 ViewModel 实例
     */
    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getGenericParam<Class<VM>>(1, this))

    }

    private fun initLoadingUiChange() {
        viewModel.run {
            loadingChange.loading.observe(this@BaseVmActivity, Observer {
                //只有为1才显示加载中 提示框
                if (it.loadingType == 1) {
                    if (it.isShow) {
                        showLoading(this@BaseVmActivity, it.loadingMessage)
                    } else {
                        dismissLoading()
                    }
                }

            })

            loadingChange.showEmpty.observe(this@BaseVmActivity, Observer {
                onRequestEmpty(it)
            })

            loadingChange.showError.observe(this@BaseVmActivity, Observer {
                // Only loadingType 2 swaps in the error page, but onRequestError is called for
                // every error so subclasses can react anyway.
                if (it.loadingType == 2) {
                    showErrorUi(it.errorMessage)
                }
                onRequestError(it)
            })

            loadingChange.showSuccess.observe(this@BaseVmActivity, Observer {
                showSuccessUi()
            })

        }

    }

    open fun initObserver() {}

    /**
     * 初始化数据
     */
    open fun initData() {

    }

    /**
     * By default an empty result switches the status page to EmptyCallback; subclasses can
     * override this to keep their own content.
     */
    override fun onRequestEmpty(loadStatus: ErrorEntity) {
        showEmptyUi()
    }

    override fun onRequestError(loadStatus: ErrorEntity) {

    }

    override fun onLoadRetry() {

    }

    override fun showSuccessUi() {
        loadService?.showSuccess()
    }

    override fun showErrorUi(errMessage: String) {
        loadService?.showCallback(ErrorCallback::class.java)
    }

    override fun showEmptyUi() {
        loadService?.showCallback(EmptyCallback::class.java)
    }

    fun initTakePicParams(type: OssType, uploadDirectly: Boolean? = true) {
        this.uploadType = type
        takePhotoPath = null
        localUri = null
        // A null uploadDirectly throws here; the default of true applies only when the argument is
        // left out.
        upload = uploadDirectly!!
    }

    /**
     * 选择图片
     */
    fun selectPicture() {
        // Single pick with the in-picker camera off, so the result list holds one file and index 0
        // is always present.
        Album.image(this)
            .multipleChoice()
            .selectCount(1)
            .camera(false)
            .columnCount(4)
            .onResult {
                val uri = Uri.parse(it[0].path)
                onGetPicResult(uri)
            }
            .start()
    }

    /**
     * 选择gif
     */
    private fun selectGif() {
        Album.image(this)
            .multipleChoice()
            .selectCount(1)
            .camera(false)
            .columnCount(4)
            .filterMimeType { it: String -> !it.endsWith("gif") }
            .afterFilterVisibility(false)
            .onResult { result: ArrayList<AlbumFile> ->
                val uri = result[0].path.toUri()
                onGetPicResult(uri)
            }
            .start()
    }

    fun takePhoto() {
        // The path is fixed before the permission prompt; if permission is denied, only a toast is
        // shown and the file is never written.
        takePhotoPath = File(AlbumUtils.randomJPGPath())
        XXPermissions.with(this)
            .permission(arrayListOf(Permission.CAMERA))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    AlbumUtils.imageCapture(
                        this@BaseVmActivity,
                        REQUEST_CODE_CAMERA_IMAGE,
                        takePhotoPath
                    )
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    ToastUtils.show(getString(R.string.camera_permission_error))
                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the camera request code is handled; a cancelled capture (any non-OK result) leaves
        // takePhotoPath unused.
        when (requestCode) {
            REQUEST_CODE_CAMERA_IMAGE -> {
                if (Activity.RESULT_OK == resultCode) {
                    takePhotoPath?.absolutePath?.let { url ->
                        val uri = Uri.parse(url)
                        onGetPicResult(uri)
                    }
                }
            }
        }
    }

    private fun onGetPicResult(uri: Uri) {
        if (uploadType == OssType.d_gif) {
            // The limit is in megabytes and defaults to 2 when no config is loaded. For example, 2
            // MB is 2,097,152 bytes, so a 2,500,000-byte GIF is rejected with a toast.
            val sizeLimit = getEventVM().config?.gifIconLimitMB ?: 2
            if (File(uri.path!!).length() > sizeLimit * 1024 * 1024) {
                ToastUtils.show("Please select a GIF under ${sizeLimit}M.")
                return
            }
        }
        if (upload) {
            upload(uri)
        } else {
            localUri = uri
            // In non-upload mode the caller receives the plain file path, not the Uri.
            getEventVM().takePhotoLocalResult.set(uri.path!!)
        }
    }

    private fun upload(file: Uri) {
        showLoading(this)
        // The loading dialog opens before the request starts. On success the event view model
        // receives the local path, the server's final URL and the upload type. A null result
        // publishes nothing.
        WMServiceManager.commonService.uploadFile(this, uploadType, file) { result, error ->
            result?.let {
                getEventVM().takePhotoUploadResult.set(
                    UploadResult(
                        file.path!!,
                        it.finalUrl!!,
                        uploadType
                    )
                )
            }
        }
    }

    private fun selectAudioFile() {
        val intent = Intent(
            Intent.ACTION_GET_CONTENT,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/*")
        try {
            startActivityForResult(intent, REQUEST_CODE_AUDIO)
        } catch (e: Exception) {
            XLog.e(e)
        }
    }
}
