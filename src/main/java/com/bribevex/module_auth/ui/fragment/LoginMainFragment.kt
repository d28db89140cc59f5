/*
 * Runs the login screen and its sign-in routes: phone/email (by navigation), Snapchat, Google
 * through Firebase, and guest. For Google, signInGoogle shows loading and launches the sign-in
 * intent. onActivityResult unpacks the account, authWithAccount saves its id, and
 * firebaseAuthWithGoogle exchanges the ID token and then calls the view model's login. For
 * Snapchat, a login-state listener is added in initView and removed in onDestroyView; the token
 * grant from authSnapchat leads to onLoginSucceeded, which fetches the user's data and calls the
 * view model's loginSnapchat. Successful routes open the main page and finish the hosting
 * activity, while failure branches log a Firebase event and mostly dismiss the loading indicator.
 */
package com.bribevex.module_auth.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.getCurrentActivity
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.showLoading
import com.bribevex.common.util.XLog
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.network.request.LoginType
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentLoginMainBinding
import com.bribevex.module_auth.viewmodel.PhoneEmailViewModel
import com.bribevex.widget.ext.showBanDialog
import com.sankuai.waimai.router.Router
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.snapchat.kit.sdk.login.models.UserDataResponse
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback

class LoginMainFragment : BaseVmFragment<FragmentLoginMainBinding, PhoneEmailViewModel>() {

    /**
     * Built in initGoogle; while it is still null, signInGoogle does nothing and shows no loading.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Fetched lazily, so the FirebaseAuth instance is only obtained once a Google credential is
     * exchanged.
     */
    private val auth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }
    /**
     * Matched in onActivityResult; results carrying any other request code only go to super.
     */
    private val RC_SIGN_IN = 9001

    /**
     * Back press finishes the whole hosting activity instead of leaving only this fragment.
     */
    override val onBackPress: (() -> Unit)? = {
        activity.finish()
    }

    /**
     * Kept in a field so that onDestroyView can remove the exact instance that initSnapchat added.
     */
    private val snapChatListener = object : LoginStateController.OnLoginStateChangedListener {

        // Reached after the token grant started in authSnapchat completes.
        override fun onLoginSucceeded() {
            loginSnapchat()
        }

        // Dismisses the loading indicator that authSnapchat showed before starting the grant.
        override fun onLoginFailed() {
            ToastUtils.show("Snapchat sign in failed")
            dismissLoading()
            logFirebase(FirebaseConstant.lh_login_snapchat_error, bundleOf("error" to "auth"))
        }

        override fun onLogout() {
            XLog.d("MainApp", "Snapchat onLogout")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnContact.clickNoRepeat {
            Router.startUri(context, "https://www.app.example/contact-us")
        }
        viewBinding.loginPhoneEmail.clickNoRepeat {
            nav(R.id.loginPhoneEmailFragment)

            logFirebase(FirebaseConstant.lh_login_phoneemail_start)
        }

        viewBinding.loginSnapchatLayout.clickNoRepeat {
            authSnapchat()
            logFirebase(FirebaseConstant.lh_login_snapchat_start)
        }

        viewBinding.loginGoogle.clickNoRepeat {
            signInGoogle()
            logFirebase(FirebaseConstant.lh_login_google_start)
        }

        viewBinding.loginGuest.clickNoRepeat {
            loginGuest()
            logFirebase(FirebaseConstant.lh_login_guest_start)
        }


        viewBinding.btnAgreement.clickNoRepeat {
            Router.startUri(context, "https://www.app.example/user-agreement")
        }

        viewBinding.btnPrivacy.clickNoRepeat {
            Router.startUri(context, "https://www.app.example/privacy-policy")
        }

        // Runs on every view creation; each listener added by initSnapchat is paired with a
        // removal in onDestroyView.
        initGoogle()

        initSnapchat()
    }

    override fun initObserver() {
        // Shows the ban dialog only when getCurrentActivity returns an activity; otherwise the
        // event is dropped.
        viewModel.beBanned.observe(this) {
            getCurrentActivity()?.let {
                it.showBanDialog("punish_clean_user")
            }
        }
    }

    private fun initGoogle() {
        // Requesting an ID token with the server client id is what lets authWithAccount find a
        // non-null idToken later; requestEmail adds the email to the account.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_server_client_id)).requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    private fun initSnapchat() {
        SnapLogin.getLoginStateController(requireContext()).addOnLoginStateChangedListener(
            snapChatListener
        )

    }

    /**
     * Removing the listener here stops later Snapchat login events from calling into a fragment
     * whose view is gone.
     */
    override fun onDestroyView() {
        SnapLogin.getLoginStateController(requireContext()).removeOnLoginStateChangedListener(
            snapChatListener
        )
        super.onDestroyView()
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        // The access-token argument is null because only the Google ID token is exchanged.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                XLog.d("MainApp", "signInWithCredential success")
                // The request object carries only the login type, not the token; the trailing
                // block opens the main page and finishes the activity.
                viewModel.login(
                    false,
                    FbIdTokenVO(type = LoginType.fb_google)
                ) {
                    logFirebase(FirebaseConstant.lh_login_google_completed)
                    Router.startPageUri(context, "/path/main")
                    activity.finish()
                }
            } else {
                // If sign in fails, display a message to the user.
                ToastUtils.show("signIn error: " + task.exception?.message)
                logFirebase(
                    FirebaseConstant.lh_login_google_signin_error,
                    bundleOf("error" to task.exception?.message)
                )
                dismissLoading()
            }
        }
    }

    private fun loginGuest() {
        viewModel.loginGuest()
    }

    /**
     * The loading shown here stays up until a listener callback or a fetch result dismisses it.
     */
    private fun authSnapchat() {
        showLoading()
        SnapLogin.getAuthTokenManager(requireContext()).startTokenGrant()
    }

    private fun loginSnapchat() {
        // The fetch below is asynchronous work started from a listener, so it is skipped once the
        // fragment is no longer attached; requireContext would throw in that state.
        if (!isAdded || isDetached || isRemoving) return

        if (!SnapLogin.isUserLoggedIn(requireContext())) {
            ToastUtils.show("Snapchat login failed")
            logFirebase(FirebaseConstant.lh_login_snapchat_error, bundleOf("error" to "check login"))
            dismissLoading()
            return
        }
        // The query asks for the bitmoji avatar, display name and external id of the current user,
        // with no variables.
        SnapLogin.fetchUserData(requireContext(),
            "{me{bitmoji{avatar},displayName,externalId}}",
            null, object : FetchUserDataCallback {
                override fun onSuccess(userDataResponse: UserDataResponse?) {
                    // A null response, null data or null me are all handled as one failure, with
                    // the same toast and a log entry.
                    if (userDataResponse == null || userDataResponse.data == null || userDataResponse.data.me == null) {
                        ToastUtils.show("Snapchat login failed")
                        logFirebase(
                            FirebaseConstant.lh_login_snapchat_error,
                            bundleOf("error" to "fetch data is null")
                        )
                        dismissLoading()
                        return
                    }
                    // Attachment is checked again because this callback arrives later; returning
                    // here leaves the loading indicator shown.
                    if (!isAdded) return
                    // The access token is read from the token manager, not from the fetched data,
                    // and a null token ends the flow as a failure.
                    val accessToken =
                        SnapLogin.getAuthTokenManager(requireContext()).accessToken
                    if (accessToken == null) {
                        ToastUtils.show("Snapchat login failed")
                        logFirebase(
                            FirebaseConstant.lh_login_snapchat_error,
                            bundleOf("error" to "accessToken is null")
                        )
                        dismissLoading()
                        return
                    }
                    val me = userDataResponse.data.me
                    if (me != null) {
                        logFirebase(
                            FirebaseConstant.lh_login_snapchat_completed
                        )
                        // Sends the external id, the access token, the display name and the avatar
                        // to the view model; the block opens the main page and finishes the
                        // activity.
                        viewModel.loginSnapchat(
                            false,
                            me.externalId,
                            accessToken,
                            me.displayName,
                            me.bitmojiData.avatar
                        ) {
                            Router.startPageUri(requireContext(), "/path/main")
                            activity.finish()
                        }
                    }
                }

                // Unlike the other failures, no toast is shown; only the network flag and the
                // error code are logged.
                override fun onFailure(isNetworkError: Boolean, errorCode: Int) {
                    dismissLoading()
                    logFirebase(
                        FirebaseConstant.lh_login_snapchat_error,
                        bundleOf(
                            "error" to "fetch data failed",
                            "isNetworkError" to isNetworkError,
                            "errorCode" to errorCode
                        )
                    )
                }
            })
    }

    private fun signInGoogle() {
        // A null client yields no intent, so neither loading nor the sign-in screen appears.
        val signInIntent = googleSignInClient?.signInIntent
        signInIntent?.let {
            showLoading()
            startActivityForResult(it, RC_SIGN_IN)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // Cancellation is checked before the intent is read; it gets its own log event and
            // ends the flow.
            if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtils.show("Google service is not available")
                logFirebase(FirebaseConstant.lh_login_google_cancel)
                dismissLoading()
                return
            }
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!

                authWithAccount(account)
            } catch (e: ApiException) {
                dismissLoading()
                // Google Sign In failed, update UI appropriately
                XLog.ex("MainApp", "Google sign in failed", e)
                ToastUtils.show("Google sign in failed: " + e.status)
                logFirebase(
                    FirebaseConstant.lh_login_google_error,
                    bundleOf("status" to e.status)
                )
            }
        }
    }


    private fun authWithAccount(account: GoogleSignInAccount) {
        XLog.d("MainApp", "firebaseAuthWithGoogle")

        // Without an ID token there is nothing to exchange with Firebase, so the flow stops here
        // and dismisses loading.
        if (account.idToken == null) {
            ToastUtils.show("Google sign failed: idToken is empty")
            dismissLoading()
            logFirebase(FirebaseConstant.lh_login_google_auth_token_error)
            return
        }
        // The account id is stored before the Firebase exchange, so it stays saved even if that
        // exchange fails; quickLogin compares against this stored id.
        WMServiceManager.accountService.saveId(account.id!!)
        firebaseAuthWithGoogle(account.idToken!!)
    }

    /**
     * Reuses the stored session when a token exists and the saved id matches the Google account;
     * otherwise drops the last stored user.
     */
    private fun quickLogin(account: GoogleSignInAccount): Boolean {
        // Example: with a stored token and a stored id "A", an account with id "A" reuses the
        // session and returns true, while id "B" removes the last user and returns false; with no
        // stored token it returns false and changes nothing.
        val id = WMServiceManager.accountService.id
        return if (WMServiceManager.accountService.token != null) {
            if (id == account.id) {
                XLog.d("MainApp", "quickLogin success ")
                WMServiceManager.accountService.setLoginType(LoginType.fb_google)
                WMServiceManager.accountService.quickLogin()
                logFirebase(
                    FirebaseConstant.lh_login_google_completed_quick
                )
                // The user info is refreshed with this fragment passed in; the block opens the
                // main page and finishes the activity.
                WMServiceManager.accountService.updateUserInfo(this) {
                    Router.startPageUri(context, "/path/main")
                    activity.finish()
                }
                true
            } else {
                WMServiceManager.accountService.removeLastUser()
                false
            }
        } else false
    }


    override fun initData() {


    }


}
