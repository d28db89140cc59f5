/*
 * Finishes a guest's sign-in by e-mail link or phone verification, then passes the resulting token
 * to the view model's login. initData reads the intent's "route" extra, and if it is an e-mail
 * sign-in link it keeps matching FirebaseUI flow parameters and asks the e-mail handler to sign
 * in. Both handlers report to one TypedResourceObserver. On success it calls login and logs a
 * completion event. On failure it shows a toast and logs the reason, and for e-mail it may open
 * EmailLinkErrorRecoveryActivity with the kept parameters.
 */
package com.bribevex.module_auth.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.data.model.FlowParameters
import com.firebase.ui.auth.ui.email.EmailLinkErrorRecoveryActivity
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmActivity
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.ResourceObserver
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.R
import com.bribevex.module_auth.data.FirebaseUiException
import com.bribevex.module_auth.databinding.ActivityLoginBindBinding
import com.bribevex.module_auth.viewmodel.EmailVerificationHandler
import com.bribevex.module_auth.viewmodel.PhoneEmailViewModel
import com.bribevex.module_auth.viewmodel.PhoneVerificationHandler
import com.bribevex.widget.ext.showBanDialog
import com.sankuai.waimai.router.Router

class LoginBindActivity : BaseVmActivity<ActivityLoginBindBinding, PhoneEmailViewModel>() {
    /**
     * Set only in initData when the route is an e-mail sign-in link; otherwise it stays null and
     * startErrorRecoveryFlow passes null on.
     */
    private var flowParams: FlowParameters? = null
    /**
     * viewModels() scopes both handlers to this activity, so they outlive configuration changes.
     */
    private val phoneVerificationHandler: PhoneVerificationHandler by viewModels()
    private val emailVerificationHandler: EmailVerificationHandler by viewModels()

    override fun initView(savedInstanceState: Bundle?) {

        ToastUtils.show(getStringExt(R.string.auth_guest_login))

        // The bundle is null on a fresh start; otherwise it is the one onSaveInstanceState filled.
        phoneVerificationHandler.onRestoreInstanceState(savedInstanceState)

        // The "email" tag is what lets a failure here open the recovery flow.
        emailVerificationHandler.operation.observe(this@LoginBindActivity, TypedResourceObserver("email", this@LoginBindActivity))

        phoneVerificationHandler.operation.observe(this@LoginBindActivity, TypedResourceObserver("phone", this@LoginBindActivity))

    }

    override fun initData() {
        // The e-mail link the launcher hands on to a guest, checked as log-in's: its handler binds it
        intent.getStringExtra("route")?.takeIf { FirebaseAuth.getInstance().isSignInWithEmailLink(it) }?.let { link ->
            // Kept so an error recovery screen gets the same e-mail link
            flowParams = AuthUI.getInstance().createSignInIntentBuilder().setEmailLink(link).flowParams
            // The result comes back through the "email" observer registered in initView.
            emailVerificationHandler.signWithEmailDeepLink(link)
        }
    }

    override fun initObserver() {
        // Any emitted value shows the dialog; the value itself is not read.
        viewModel.beBanned.observe(this@LoginBindActivity) {
            showBanDialog("punish_clean_user")
        }
    }


    /**
     * One observer class serves both handlers. The type picks which analytics event is logged
     * (any other value logs nothing), and only "email" errors may start a recovery flow.
     */
    private class TypedResourceObserver(
        val type: String,
        val activity: LoginBindActivity,
    ) : ResourceObserver<FbIdTokenVO>() {

        override fun onSuccess(data: FbIdTokenVO) {
            // login only starts the view-model call; the event below is logged before that call
            // completes.
            activity.login(data)
            if(type == "email"){
                logFirebase(FirebaseConstant.lh_login_email_completed)
            }else if(type == "phone"){
                logFirebase(FirebaseConstant.lh_login_phone_completed)
            }
        }


        override fun onFailure(e: Exception) {
            XLog.e("LiveHouse", "Login error $e")
            dismissLoading()
            // FirebaseUI errors are mapped through ErrorCodes by their code, three Firebase
            // exception types use module strings, and any other exception shows its own toString.
            val message: String = when (e) {
                is FirebaseUiException -> {
                    ErrorCodes.toFriendlyMessage(e.errorCode)
                }

                is FirebaseAuthInvalidCredentialsException -> {
                    getStringExt(R.string.invalid_code)
                }

                is FirebaseTooManyRequestsException -> {
                    getStringExt(R.string.quota_exceeded)
                }

                is FirebaseNetworkException -> {
                    getStringExt(R.string.network_error)
                }

                else -> {
                    e.toString()
                }
            }

            ToastUtils.show(message)
            if(type == "email"){
                // For an e-mail link, the recovery flow, if any, starts after the toast is shown.
                activity.handleError(e)
                // The reason is the same text the toast showed.
                logFirebase(FirebaseConstant.lh_login_email_failed, bundleOf("reason" to message))
            }else if(type == "phone"){
                logFirebase(FirebaseConstant.lh_lh_login_phone_failed, bundleOf("reason" to message))

            }
        }
    }

    // Error codes 6, 9 and 10 start one of the two email-link recovery flows (115, 116)
    private fun handleError(e: Exception) {
        // Other exception types, and FirebaseUI codes not listed below, start no flow.
        if (e is FirebaseUiException) {
            when (e.errorCode) {
                ErrorCodes.EMAIL_LINK_PROMPT_FOR_EMAIL_ERROR, ErrorCodes.EMAIL_MISMATCH_ERROR -> {
                    startErrorRecoveryFlow(115)
                }

                ErrorCodes.EMAIL_LINK_CROSS_DEVICE_LINKING_ERROR -> {
                    startErrorRecoveryFlow(116)
                }
            }
        } else if (e is FirebaseAuthInvalidCredentialsException) {
            // Invalid credentials take the same flow as the prompt-for-email codes, 115.
            startErrorRecoveryFlow(115)
        }
    }

    private fun startErrorRecoveryFlow(flow: Int) {
        // Throws IllegalStateException for any value other than 115 or 116; handleError passes
        // only those two.
        check(!(flow != 116 && flow != 115)) {
            ("Invalid flow param. It must be either "
                    + "RequestCodes.EMAIL_LINK_CROSS_DEVICE_LINKING_FLOW or "
                    + "RequestCodes.EMAIL_LINK_PROMPT_FOR_EMAIL_FLOW")
        }

        val intent = EmailLinkErrorRecoveryActivity
            .createIntent(applicationContext, flowParams, flow)
        // The flow number doubles as the request code.
        startActivityForResult(intent, flow)
    }


    private fun login(params: FbIdTokenVO){
        // Runs before viewModel.login, so the new login starts without the last stored user.
        WMServiceManager.accountService.removeLastUser()
        // Once the view model runs the callback, the main page opens and this activity finishes,
        // so back does not return here.
        viewModel.login(true,params) {
            Router.startPageUri(this@LoginBindActivity, "/path/main")
            finish()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super, adding the handler's state to the bundle that initView hands back on
        // restore.
        phoneVerificationHandler.onSaveInstanceState(outState)
    }
}
