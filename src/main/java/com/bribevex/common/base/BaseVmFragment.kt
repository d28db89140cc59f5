/*
 * Base fragment that builds its view binding and view model from its two type arguments by
 * reflection, then runs a fixed setup order in onViewCreated. The order is: create the view model,
 * observe destination changes, wire the back button, run the subclass hooks and loading-state
 * observers, register Back handling, and observe QR scan requests. Data loading is deferred to the
 * first resume, and later resumes call onVisibleAgain instead. A QR scan starts with the view
 * model's qrScanAction, passes the camera permission check, opens the scanner activity, and
 * returns the scanned text to the view model's qrScanResult in onActivityResult.
 */
package com.bribevex.common.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.zxing.integration.android.IntentIntegrator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.bribevex.common.R
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.getGenericParam
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.showLoading
import com.bribevex.common.ui.activity.QrCodeLoginActivity
import com.bribevex.common.ui.activity.QrCodeShareWebActivity
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.QrScanAction
import com.bribevex.data.network.request.OssType
import com.bribevex.network.entity.ErrorEntity
import com.bribevex.widget.ext.showSelectDialog

/**
 * VB, type argument 0, must be a binding class with a static inflate(LayoutInflater). VM, type
 * argument 1, is resolved from its class through ViewModelProvider.
 */
abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment(), BaseIView {
    // Renamed getter avoids clashing with Fragment.getActivity()
    @get:JvmName("getActivity_2")
    lateinit var activity: AppCompatActivity
    protected open var isMainFragment: Boolean = false
    lateinit var viewBinding: VB
    lateinit var viewModel: VM
    /**
     * Set when the view is created, and read by both Back paths to ignore presses in the first 500
     * ms.
     */
    private var enterTime = 0L
    /**
     * Becomes true only inside the posted block in onVisible, so it stays false until initData has
     * actually run.
     */
    private var initDataFinished = false
    /**
     * Used by both the system Back callback and the on-screen back button in navBackImpl.
     */
    protected open val onBackPress: (() -> Unit)? = { navBack(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When a subclass returns true here, it must have assigned viewBinding already, or reading
        // root below throws because the lateinit property is unset.
        if (!initViewBinding()) {
            return try {
                // Uses the one-argument inflate, so no parent is given, and it uses this
                // fragment's layoutInflater rather than the inflater parameter.
                val method = getGenericParam<Class<VB>>(0, this)
                    .getMethod("inflate", LayoutInflater::class.java)
                viewBinding = method.invoke(null, layoutInflater) as VB
                return viewBinding.root
            } catch (e: Exception) {
                e.printStackTrace()
                // A null view means the fragment shows nothing, and onViewCreated with all the
                // setup below does not run.
                null
            }
        }
        return viewBinding.root
    }

    protected open fun initViewBinding(): Boolean {
        return false
    }

    /**
     * The callback runs only on grant. On a permanent denial the app settings page opens, and any
     * other denial does nothing.
     */
    private fun checkVideoPermission(callback: () -> Unit) {
        val permission = Permission.CAMERA
        XXPermissions.with(this).permission(permission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    callback()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        XXPermissions.startPermissionActivity(this@BaseVmFragment, permission)
                    }
                }
            })

    }

    /**
     * Both scans accept QR codes only and are silent, differing only in capture activity. The
     * result comes back through onActivityResult.
     */
    internal fun qrScan(type: QrScanAction) {
        when (type) {
            QrScanAction.WEB_SHARE -> {
                IntentIntegrator.forSupportFragment(this)
                    .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                    .setBeepEnabled(false)
                    .setCaptureActivity(QrCodeShareWebActivity::class.java)
                    .initiateScan();
            }

            QrScanAction.WEB_LOGIN -> {
                IntentIntegrator.forSupportFragment(this)
                    .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                    .setBeepEnabled(false)
                    .setCaptureActivity(QrCodeLoginActivity::class.java)
                    .initiateScan();
            }

            else -> Unit
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = context as AppCompatActivity
    }

    open fun onActiveChange(active: Boolean) {
        XLog.d("Quentin", "onActiveChange ${this.javaClass.simpleName} $active")
    }

    open val isActive: Boolean
        get() {
            // Matching is by simple class name, so two fragments of the same class both count as
            // active when that name is current.
            return eventVM.lastDestination == this.javaClass.simpleName && this.isVisible && this.isResumed
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterTime = System.currentTimeMillis()
        viewModel = createViewModel()
        eventVM.onDestinationChange.observe(viewLifecycleOwner) {
            // first is the destination being left and second the one entered. If both equal this
            // class name, only onActiveChange(false) fires.
            if (it.first == this.javaClass.simpleName) {
                onActiveChange(false)
            } else if (it.second == this.javaClass.simpleName) {
                onActiveChange(true)
            }

        }
        // The view model must exist before these steps, since the loading observers and the QR
        // observer read it.
        initStatusView(view, savedInstanceState)
        initView(savedInstanceState)
        initLoadingUiChange()
        initViewExt()
        initObserver()
        initObserverExt()

        onBackPress?.let { onBackPress ->
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                // A screen kept hidden under another (or inside one: isHidden counts the parents) hands Back on to the screen in front.
                if (isHidden) {
                    // Disabling this callback before re-dispatching makes the dispatcher skip it
                    // and reach the next enabled handler. Re-enabling keeps it live for later
                    // presses.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                    return@addCallback
                }
                // Back presses within 500 ms of view creation are ignored. If onBackPress is
                // null, no callback is added and the default back handling stays in place.
                if (System.currentTimeMillis() - enterTime < 500) {
                    XLog.d("Quentin", "return too fast")
                    return@addCallback
                }
                onBackPress.invoke()
            }
        }

        // Every emitted action goes through the permission request before scanning.
        viewModel.qrScanAction.observe(viewLifecycleOwner, Observer {
            checkVideoPermission {
                qrScan(it)
            }
        })
    }

    /**
     * Same 500 ms guard as the system Back callback, but without the isHidden hand-off.
     */
    private fun navBackImpl() {
        if (System.currentTimeMillis() - enterTime < 500) {
            XLog.d("Quentin", "return too fast")
            return
        }
        onBackPress?.invoke()
    }

    private fun initStatusView(view: View, savedInstanceState: Bundle?) {
        // If the layout has no view with this id, no listener is set and the button does nothing.
        viewBinding.root.findViewById<View>(navBackBtnId)?.setOnClickListener {
            navBackImpl()
        }
    }

    private fun createViewModel(): VM {
        // ViewModels implementing IShareViewModel are scoped to the activity, so sibling fragments
        // share them; initData still runs once for each fragment (see onVisible).
        return if (IShareViewModel::class.java.isAssignableFrom(getGenericParam<Class<*>>(1, this))) {
            ViewModelProvider(requireActivity())[getGenericParam<Class<VM>>(1, this)]
        } else {
            ViewModelProvider(this)[getGenericParam<Class<VM>>(1, this)]
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns null for request codes that are not the scanner's, so other activity results are
        // ignored here. Null contents means the scan was cancelled or read nothing.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            val contents = result.contents
            if (contents == null) {
                ToastUtils.show("Scan QR code failed")
            } else {
                viewModel.qrScanResult.value = contents
            }
        }
    }

    /**
     * Override to point the back button at another view id.
     */
    protected open val navBackBtnId
        get() = R.id.nav_back


    override fun onResume() {
        super.onResume()
        onVisible()
    }


    private fun onVisible() {
        //只有第一次进来走这里
        if (lifecycle.currentState == Lifecycle.State.STARTED && !initDataFinished) {
            // This is posted to run after onResume returns. If there is no view, nothing runs and
            // the flag stays false, so the next resume tries again. The flag is this fragment's:
            // a view model shared by the activity's fragments still loads for each of them.
            view?.post {
                initData()
                initDataExt()
                initDataFinished = true
                viewModel.initDataFinished = true
            }
        } else {
            // The first resume does not reach this branch; only resumes after the first take it.
            onVisibleAgain()
        }

    }

    /**
     * Called on each resume that does not take the initData branch.
     */
    protected open fun onVisibleAgain() {

    }

    open fun initViewExt() {}

    open fun isReplaceAble(): Boolean = false
    abstract fun initView(savedInstanceState: Bundle?)

    protected fun initLoadingUiChange() {
        viewModel.loadingChange.apply {
            loading.observe(viewLifecycleOwner) {
                // Only type 1 drives the loading dialog; other types are ignored here.
                when (it.loadingType) {
                    1 -> {
                        if (it.isShow) showLoading(
                            this@BaseVmFragment,
                            it.loadingMessage
                        ) else dismissLoading()
                    }
                }
            }
            showEmpty.observe(viewLifecycleOwner) {
                onRequestEmpty(it)
            }
            showError.observe(viewLifecycleOwner) {
                // Only type 2 reaches showErrorUi, but onRequestError below is called for every
                // error, whatever its type.
                when (it.loadingType) {
                    2 -> {
                        showErrorUi(it.errorMessage)
                    }
                }
                onRequestError(it)
            }
            showSuccess.observe(viewLifecycleOwner) {
                showSuccessUi()
            }
        }
    }

    open fun initObserver() {}

    open fun initData() {
    }

    override fun showSuccessUi() {
    }

    override fun showErrorUi(errMessage: String) {
    }

    override fun showEmptyUi() {
    }

    override fun onRequestEmpty(loadStatus: ErrorEntity) {
        // By default, empty results show showEmptyUi, which does nothing unless overridden.
        showEmptyUi()
    }

    override fun onRequestError(loadStatus: ErrorEntity) {

    }

    override fun onLoadRetry() {
    }

    open fun initObserverExt() {}
    open fun initDataExt() {}
    fun showPhotoDialog(type: OssType, upload: Boolean? = true) {
        val albumText = getString(R.string.choose_from_album)
        val cameraText = getString(R.string.take_photo)
        // The choice is matched by its label text, not its index. The upload flag is passed on
        // unchanged, including null.
        showSelectDialog(this, arrayListOf(albumText, cameraText)) { i, item ->
            if (item == albumText) {
                eventVM.choosePicture(type, upload)
            } else if (item == cameraText) {
                eventVM.takePhoto(type, upload)
            }
        }
    }
}
