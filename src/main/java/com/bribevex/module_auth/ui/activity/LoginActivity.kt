/*
 * Routes an incoming deep link either to guest login or to Firebase email-link sign-in, then turns
 * a finished phone or email verification into an app login that opens the main page. Both
 * verification handlers publish results through their operation LiveData, and one observer class
 * tags each result as "email" or "phone" for analytics. On failure it shows a toast; for email it
 * may also start the FirebaseUI recovery screen. That screen uses flowParams, which only
 * handleIntent sets when an email link arrives.
 */
package com.bribevex.module_auth.ui.activity

import android.content.Intent
import android.net.Uri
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
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.rout
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.ResourceObserver
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.R
import com.bribevex.module_auth.data.FirebaseUiException
import com.bribevex.module_auth.databinding.ActivityLoginBinding
import com.bribevex.module_auth.viewmodel.EmailVerificationHandler
import com.bribevex.module_auth.viewmodel.PhoneEmailViewModel
import com.bribevex.module_auth.viewmodel.PhoneVerificationHandler
import com.bribevex.widget.ext.showBanDialog
import com.sankuai.waimai.router.Router

class LoginActivity : BaseVmActivity<ActivityLoginBinding, PhoneEmailViewModel>() {

    private val phoneVerificationHandler by viewModels<PhoneVerificationHandler>()
    private val emailVerificationHandler by viewModels<EmailVerificationHandler>()
    private var flowParams: FlowParameters? = null

    /**
     * Runs when a new intent reaches this already-running activity, so a fresh link is handled
     * without recreating the screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, handleIntent would read the route from the intent that first launched
        // the activity.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        intent.getStringExtra("route")?.let { route ->
            val uri = Uri.parse(route)
            // Only the first path segment decides. For example, a route whose path is
            // /invite_register/abc has segments [invite_register, abc] and leads to guest login,
            // while a route with no path falls into the else branch.
            when (uri.pathSegments.firstOrNull()) {
                "invitation_voice_guest",
                "invite_register",
                "group_chat" -> viewModel.loginGuest()
                else -> {
                    val firebaseAuth = FirebaseAuth.getInstance()
                    // Any other route is used only if Firebase accepts it as an email sign-in
                    // link; otherwise nothing happens.
                    if (firebaseAuth.isSignInWithEmailLink(uri.toString())) {
                        val link = uri.toString()
                        // These flow parameters are kept for startErrorRecoveryFlow, which passes
                        // them to the recovery screen if sign-in with this link fails.
                        flowParams = AuthUI.getInstance().createSignInIntentBuilder()
                            .setEmailLink(link)
                            .flowParams
                        emailVerificationHandler.signWithEmailDeepLink(link)
                    }
                }
            }
        }
    }

    override fun initData() {
        handleIntent()
    }


    /**
     * Nested rather than inner, so it reaches the activity only through the activity field; type
     * selects the analytics events and whether email recovery runs.
     */
    private class TypedResourceObserver(val type: String, val activity: LoginActivity) : ResourceObserver<FbIdTokenVO>() {

        override fun onSuccess(data: FbIdTokenVO) {
            // login starts the real account login; the completion event is logged right after,
            // without waiting for it to finish.
            activity.login(data)
            when (type) {
                "email" -> logFirebase(FirebaseConstant.lh_login_email_completed)
                "phone" -> logFirebase(FirebaseConstant.lh_login_phone_completed)
            }
        }

        override fun onFailure(e: Exception) {
            XLog.e("LiveHouse", "Login error $e")
            dismissLoading()
            // Known Firebase errors map to friendly text; any other exception is shown as its raw
            // toString.
            val msg = when (e) {
                is FirebaseUiException -> ErrorCodes.toFriendlyMessage(e.errorCode)
                is FirebaseAuthInvalidCredentialsException -> getStringExt(R.string.invalid_code)
                is FirebaseTooManyRequestsException -> getStringExt(R.string.quota_exceeded)
                is FirebaseNetworkException -> getStringExt(R.string.network_error)
                else -> e.toString()
            }

            ToastUtils.show(msg)
            // Types other than "email" and "phone" get the toast but no analytics event.
            when (type) {
                "email" -> {
                    // After the toast, an e-mail link's errors may open a recovery screen.
                    activity.handleError(e)
                    logFirebase(FirebaseConstant.lh_login_email_failed, bundleOf("reason" to msg))
                }
                "phone" -> logFirebase(FirebaseConstant.lh_lh_login_phone_failed, bundleOf("reason" to msg))
            }
        }
    }

    /**
     * Starts the email link recovery screen; [flow] is 116 (cross-device linking)
     * or 115 (prompt for email) and is also used as the request code.
     */
    @Suppress("SameParameterValue")
    private fun startErrorRecoveryFlow(flow: Int) {
        // The check rejects any other value with an IllegalStateException rather than opening the
        // screen with an unsupported flow.
        if (!(flow == 116 || flow == 115)) {
            throw IllegalStateException("Invalid flow param. It must be either RequestCodes" +
                ".EMAIL_LINK_CROSS_DEVICE_LINKING_FLOW or RequestCodes.EMAIL_LINK_PROMPT_FOR_EMAIL_FLOW")
        }

        val intent = EmailLinkErrorRecoveryActivity.createIntent(applicationContext, flowParams, flow)

        startActivityForResult(intent, flow)
    }

    private fun handleError(e: Exception) {
        // Any other exception, or a FirebaseUiException with another error code, starts no
        // recovery screen; the toast is its only feedback.
        when (e) {
            is FirebaseUiException -> {
                // Error codes 9 and 6 ask for the email again, 10 needs cross-device linking
                when (e.errorCode) {
                    ErrorCodes.EMAIL_LINK_PROMPT_FOR_EMAIL_ERROR,
                    ErrorCodes.EMAIL_MISMATCH_ERROR ->
                        startErrorRecoveryFlow(115)
                    ErrorCodes.EMAIL_LINK_CROSS_DEVICE_LINKING_ERROR ->
                        startErrorRecoveryFlow(116)
                }
            }
            is FirebaseAuthInvalidCredentialsException ->
                startErrorRecoveryFlow(115)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Restores saved phone verification state before the observers attach, so any result they
        // receive already has that state.
        phoneVerificationHandler.onRestoreInstanceState(savedInstanceState)
        emailVerificationHandler.operation.observe(this, TypedResourceObserver("email", this))
        phoneVerificationHandler.operation.observe(this, TypedResourceObserver("phone", this))
    }

    /**
     * 真登录
     */
    private fun login(params: FbIdTokenVO) {
        // Removes the previously stored user before the new login begins.
        WMServiceManager.accountService.removeLastUser()
        // The callback opens the main page and then finishes this activity, so Back does not
        // return to login.
        viewModel.login(false, params) {
            Router.startPageUri(this, "/path/main")
            finish()
        }
    }

    override fun initObserver() {

        viewModel.onGuestLoginSuccess.observe(this) {
            // registerByInvite is set before navigating, and the original route is forwarded so
            // the main page can act on the invite link.
            eventVM.registerByInvite = true
            rout(this, "/path/main")
                .putExtra("route", intent.getStringExtra("route"))
                .start()
            finish()
        }
        viewModel.beBanned.observe(this) {
            showBanDialog(this, "punish_clean_user")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Pairs with the restore call in initView, so phone verification state survives recreation
        // of the activity.
        phoneVerificationHandler.onSaveInstanceState(outState)
    }

}
