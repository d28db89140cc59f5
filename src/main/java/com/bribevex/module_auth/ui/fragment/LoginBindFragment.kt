/*
 * A login screen that offers three routes in: phone/email, Snapchat and Google through Firebase.
 * It also has buttons that open web pages through the router. For Google, initGoogle builds a
 * sign-in client. The button then launches its intent, and onActivityResult passes the account
 * through authWithAccount to firebaseAuthWithGoogle, which hands off to viewModel.login. For
 * Snapchat, initSnapchat registers snapChatListener and the button starts a token grant. A
 * successful grant reaches loginSnapchat, which fetches the profile and calls
 * viewModel.loginSnapchat. Each flow shows a loading indicator when it starts, and each failure
 * branch that dismisses it does so itself. A successful login opens the main route and finishes
 * the host activity.
 */
package com.bribevex.module_auth.ui.fragment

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
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.showLoading
import com.bribevex.common.util.XLog
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.network.request.LoginType
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentLoginBindBinding
import com.bribevex.module_auth.viewmodel.PhoneEmailViewModel
import com.bribevex.widget.ext.showBanDialog
import com.sankuai.waimai.router.Router
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.snapchat.kit.sdk.login.models.UserDataResponse
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback

/**
 * Uses PhoneEmailViewModel for the backend login calls and its ban signal; the phone/email form
 * itself is reached by navigating to another destination.
 */
class LoginBindFragment : BaseVmFragment<FragmentLoginBindBinding, PhoneEmailViewModel>() {

    /**
     * Stays null until initGoogle runs from initView; signInGoogle silently does nothing while it
     * is null.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    private val auth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance()
    }

    /**
     * Request code passed to startActivityForResult so onActivityResult can pick out the Google
     * result; results with any other code are ignored here.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Back closes the whole host activity instead of popping a navigation back stack.
     */
    override val onBackPress: () -> Unit = { requireActivity().finish() }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnClose.clickNoRepeat {
            requireActivity().finish()
        }
        viewBinding.btnContact.clickNoRepeat {
            // App Contact Us page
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
        viewBinding.btnAgreement.clickNoRepeat {
            // App Terms of Service - web
            Router.startUri(context, "https://www.app.example/user-agreement")
        }

        viewBinding.btnPrivacy.clickNoRepeat {
            // App Privacy Policy - web
            Router.startUri(context, "https://www.app.example/privacy-policy")
        }

        // Both SDK setups run on every initView; the Snapchat listener must be registered before
        // authSnapchat can be clicked or the grant result would never reach loginSnapchat.
        initGoogle()
        initSnapchat()

    }


    override fun initObserver() {
        // Any emission of beBanned, whatever its value, shows the ban dialog with this fixed key.
        viewModel.beBanned.observe(this) {
            currentActivity?.showBanDialog("punish_clean_user")
        }
    }

    private fun initGoogle() {

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_server_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

    }

    private fun initSnapchat() {
        // Registration is paired with the removal in onDestroyView, so each view lifetime adds the
        // listener once.
        SnapLogin.getLoginStateController(requireContext())
            .addOnLoginStateChangedListener(snapChatListener)
    }

    override fun onDestroyView() {
        // Removed before super so that no Snapchat login events reach this fragment after its view
        // is gone.
        SnapLogin.getLoginStateController(requireContext()).removeOnLoginStateChangedListener(snapChatListener)
        super.onDestroyView()
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        // Builds the Firebase credential from the Google ID token alone; the access token argument
        // is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        auth.signInWithCredential(credential)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    XLog.d("LiveHouse", "signInWithCredential success")

                    // Firebase success alone does not finish login; the backend call through the
                    // view model must also complete before the lambda opens the main route. The
                    // loading indicator is not dismissed here because the activity finishes.
                    viewModel.login(true, FbIdTokenVO(null, null, null, null, null,LoginType.fb_google)) {

                        logFirebase(FirebaseConstant.lh_login_google_completed)

                        Router.startPageUri(context, "/path/main")
                        requireActivity().finish()
                    }
                } else {
                    // Dismisses the loading shown in signInGoogle so the screen is usable again
                    // after a Firebase failure.
                    ToastUtils.show("signIn error: ${it.exception?.message}")
                    logFirebase(FirebaseConstant.lh_login_google_signin_error, bundleOf("error" to it.exception?.message))
                    dismissLoading()
                }
            }
    }

    private fun authSnapchat() {
        // The indicator stays up until snapChatListener or the fetch callbacks in loginSnapchat
        // dismiss it.
        showLoading()
        SnapLogin.getAuthTokenManager(requireContext()).startTokenGrant()
    }

    private fun loginSnapchat() {

        // The grant result arrives asynchronously; without this guard requireContext below would
        // throw once the fragment has left its activity.
        if (!isAdded || isDetached || isRemoving) return

        if (!SnapLogin.isUserLoggedIn(requireContext())) {
            ToastUtils.show("Snapchat login failed")
            logFirebase(FirebaseConstant.lh_login_snapchat_error, bundleOf("error" to "check login"))
            return
        }

        // Asks only for the avatar, display name and external id; these are exactly the fields
        // passed to viewModel.loginSnapchat below.
        SnapLogin.fetchUserData(
            requireContext(),
            "{me{bitmoji{avatar},displayName,externalId}}",
            null,
            object : FetchUserDataCallback {
                override fun onSuccess(userDataResponse: UserDataResponse?) {
                    // Covers both a missing response and a response without the me object.
                    if (userDataResponse == null || userDataResponse.data?.me == null) {
                        ToastUtils.show("Snapchat login failed")
                        logFirebase(
                            FirebaseConstant.lh_login_snapchat_error,
                            bundleOf("error" to "fetch data is null")

                        )
                        dismissLoading()
                        return
                    }

                    // Checked again because the fetch is asynchronous too and the fragment may
                    // have been detached meanwhile.
                    if (!isAdded || isDetached || isRemoving) return
                    // The backend login needs the Snapchat access token as well as the profile; a
                    // missing token ends the flow.
                    val accessToken = SnapLogin.getAuthTokenManager(requireContext()).accessToken
                    if (accessToken == null) {
                        ToastUtils.show("Snapchat login failed")
                        logFirebase(FirebaseConstant.lh_login_snapchat_error, bundleOf("error" to "accessToken is null"))
                        dismissLoading()
                        return
                    }

                    // me was already checked non-null above, so this block runs on every path that
                    // gets this far.
                    userDataResponse.data.me?.let {
                        logFirebase(FirebaseConstant.lh_login_snapchat_completed)
                        viewModel.loginSnapchat(
                            true,
                            it.externalId,
                            accessToken,
                            it.displayName,
                            it.bitmojiData.avatar,
                        ){
                            Router.startPageUri(requireContext(), "/path/main")
                            requireActivity().finish()
                        }
                    }

                }

                // Unlike the other failures, this one shows no toast; it only clears the loading
                // and logs the network flag and code.
                override fun onFailure(isNetworkError: Boolean, errorCode: Int) {

                    dismissLoading()
                    logFirebase(FirebaseConstant.lh_login_snapchat_error,
                        bundleOf(
                            "error" to "fetch data failed",
                            "isNetworkError" to isNetworkError,
                            "errorCode" to errorCode
                        )

                    )
                }
            }
        )
    }

    private fun signInGoogle() {
        // Null when initGoogle has not built a client, in which case no loading is shown and
        // nothing starts.
        val signInIntent = googleSignInClient?.signInIntent
        if (signInIntent != null) {
            showLoading()
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            // Zero is Activity.RESULT_CANCELED; a cancelled picker is reported as the service
            // being unavailable.
            if (resultCode == 0) {
                ToastUtils.show("Google service is not available")
                logFirebase(FirebaseConstant.lh_login_google_cancel)
                dismissLoading()
                return
            }

            // getResult throws ApiException when sign-in failed, so every failure funnels into the
            // catch block with its status.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                authWithAccount(account!!)
            } catch (e: ApiException) {
                dismissLoading()
                XLog.ex("LiveHouse", "Google sign in failed", e)
                ToastUtils.show("Google sign in failed: ${e.status}")
                logFirebase(FirebaseConstant.lh_login_google_error, bundleOf("status" to e.status))
            }
        }

    }

    private fun authWithAccount(account: GoogleSignInAccount) {
        XLog.d("LiveHouse", "firebaseAuthWithGoogle")
        // The ID token is present only because initGoogle requested it with the server client id.
        // The account id is stored before the Firebase exchange begins.
        if (account.idToken != null) {
            WMServiceManager.accountService.saveId(account.id!!)
            firebaseAuthWithGoogle(account.idToken!!)
        } else {
            ToastUtils.show("Google sign failed: idToken is empty")
            dismissLoading()
            logFirebase(FirebaseConstant.lh_login_google_auth_token_error)
        }
    }

    /**
     * Returns true only when a stored token exists and the stored id equals this account's id. It
     * then refreshes user info and navigates. A stored token for a different id removes that last
     * user; with no stored token it just returns false.
     */
    private fun quickLogin(account: GoogleSignInAccount): Boolean {
        val lastId = WMServiceManager.accountService.id
        if (WMServiceManager.accountService.token != null) {
            if (lastId == account.id) {
                XLog.d("LiveHouse", "quickLogin success ")

                WMServiceManager.accountService.loginType = LoginType.fb_google
                WMServiceManager.accountService.quickLogin()
                logFirebase(FirebaseConstant.lh_login_google_completed_quick)

                WMServiceManager.accountService.updateUserInfo(this) {
                    Router.startPageUri(context, "/path/main")
                    requireActivity().finish()
                }

                return true
            }
            WMServiceManager.accountService.removeLastUser()
        }
        return false
    }

    /**
     * Kept as a single field so the same instance is passed to both add and remove; a new object
     * each time could not be removed.
     */
    private val snapChatListener = object : LoginStateController.OnLoginStateChangedListener {
        override fun onLoginSucceeded() {
            loginSnapchat()
        }

        override fun onLoginFailed() {
            ToastUtils.show("Snapchat sign in failed")
            // Clears the loading shown by authSnapchat when the token grant itself fails.
            dismissLoading()
            logFirebase(FirebaseConstant.lh_login_snapchat_error, bundleOf("error" to "auth"))
        }

        override fun onLogout() {
            XLog.d("LiveHouse", "Snapchat onLogout")
        }
    }


}
