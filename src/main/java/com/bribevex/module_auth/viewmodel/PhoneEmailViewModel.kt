/*
 * Checks typed email and phone input into a LoginFormState, sends Firebase email sign-in links,
 * and runs guest, Firebase-token and Snapchat logins through requestError. Every login stores the
 * returned user and its LoginType in the account service. Results reach the screens through the
 * LiveData fields, the loadingChange flags or an onSuccess callback. Each login hands HTTP
 * failures to handleLoginError, which reports frozen accounts through beBanned and shows a toast
 * for the rest.
 */
package com.bribevex.module_auth.viewmodel

import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.IShareViewModel
import com.bribevex.common.base.appContext
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.parseError
import com.bribevex.common.ext.self
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.util.XLog
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.network.request.LoginType
import com.bribevex.data.network.request.SnapchatIdTokenVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.R
import com.bribevex.module_auth.data.LoginFormState
import com.bribevex.module_auth.repository.UserRepository
import com.bribevex.module_auth.utils.ContinueUrlBuilder
import com.bribevex.module_auth.utils.EmailLinkPersistenceManager
import com.bribevex.network.entity.LoadingEntity
import rxhttp.wrapper.exception.HttpStatusCodeException

/** Shared by the login host and its screens, so the host hands on the screens' login results. */
class PhoneEmailViewModel : BaseViewModel(), IShareViewModel {

    /**
     * Each input check replaces the whole state, so only the field just checked is set and all the
     * others are at their defaults.
     */
    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFromState: LiveData<LoginFormState> = _loginForm

    /**
     * Set to true only by handleLoginError, when the server error code is user.status.frozen.
     */
    val beBanned = UnPeekLiveData<Boolean>()
    val onGuestLoginSuccess = UnPeekLiveData<Boolean>()

    fun afterEmailChange(email: String) {
        if (isEmailValid(email)) {
            _loginForm.value =
                LoginFormState(isEmailValid = true)
        } else {
            _loginForm.value =
                LoginFormState(isEmailValid = false)
        }
    }

    fun afterPhoneChange(phone: String) {
        // The length check runs first, so input under 7 characters, such as "12345", is rejected
        // without running the pattern.
        if (phone.length >= 7 && isPhoneValid(phone)) {
            _loginForm.value =
                LoginFormState(isPhoneValid = true)
        } else {
            // Active observers get this error state and then, straight away, the isPhoneValid =
            // false state below; an observer that attaches later sees only the second one.
            _loginForm.value =
                LoginFormState(phoneError = R.string.invalid_phone)

            _loginForm.value =
                LoginFormState(isPhoneValid = false)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        // Input without '@' fails at once; input with it must still match the whole address
        // pattern.
        return if (email.contains('@')) {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        } else {
            false
        }
    }

    private fun isPhoneValid(phone: String): Boolean {

        return Patterns.PHONE.matcher(phone).matches()
    }

    fun sendSignInLinkToEmail(email: String) {
        showLoading()
        // The continue URL carries the email as its session id and turns off the same-device bit,
        // and it is passed to setUrl below.
        val continueUrlBuilder = ContinueUrlBuilder("https://signin.example")
        continueUrlBuilder.appendSessionId(email)
        continueUrlBuilder.appendForceSameDeviceBit(false)
        val actionCodeSettings = ActionCodeSettings.newBuilder()
            // URL you want to redirect back to. The domain (www.example.com) for this
            // URL must be whitelisted in the Firebase Console.
            .setUrl(continueUrlBuilder.build())
            // This must be true
            .setHandleCodeInApp(true)
            .setAndroidPackageName(
                "com.bribevex.livehouse",
                true, /* installIfNotAvailable */
                null
            )
            .build()

        // The complete listener runs on success and on failure, so loading is dismissed either
        // way. The failure listener also hides loading and logs the error.
        Firebase.auth.sendSignInLinkToEmail(email, actionCodeSettings)
            .addOnCompleteListener { task ->
                dismissLoading()
                if (task.isSuccessful) {
                    // The email is saved locally only after Firebase reports that the link was
                    // sent.
                    EmailLinkPersistenceManager.getInstance()
                        .saveEmail(appContext, email, email, null)
                    XLog.d("LiveHouse", "Email sent.")
                    loadingChange.showSuccess.value = true
                }
            }.addOnFailureListener {
                loadingChange.loading.value = LoadingEntity(isShow = false)
                XLog.d("LiveHouse", "Email sent failed: $it")
            }
    }

    fun loginGuest() {
        requestError({
            val user = UserRepository.loginGuest()
            // The login type is set to visitor before the user is stored.
            WMServiceManager.accountService.loginType = LoginType.visitor
            WMServiceManager.accountService.setUser(user)
            logFirebase("login")
            onGuestLoginSuccess.value = true
        }, this::handleLoginError, true, true)
    }

    fun login(isBind: Boolean = false, params: FbIdTokenVO, onSuccess: () -> Unit) {
        // The current user's id is read before the request so a bind can be checked against it.
        val oriId = self?.id
        requestError({
            // If the token lookup throws, the failure is logged and the login still runs with
            // whatever idToken params already held.
            try {
                params.idToken =
                    FirebaseAuth.getInstance().getAccessToken(false).result?.token

                XLog.d(
                    "LiveHouse",
                    "Login get token: ${params.idToken}"
                )
            } catch (t: Exception) {
                logFirebase(FirebaseConstant.lh_login_google_signin_token_error)
                XLog.e("LiveHouse", "Login Token error: ${t.message}")
            }
            val user = UserRepository.login(isBind, params)

            // Outside a bind this is always true. In a bind, a returned id of 5 against an
            // original id of 7 gives false.
            val samePerson = if (isBind) (user.id == oriId) else true

            // A bind that moved to another account while in a voice channel (curChannel is not -1)
            // leaves the channel on the server, stops the broadcast and then leaves locally.
            if (isBind && !samePerson && WMServiceManager.rtcService.curChannel() != -1L) {
                CommonRepository.exitVoice(
                    WMServiceManager.rtcService.curChannel()
                )
                WMServiceManager.rtcService.stopVoiceBroadCast()
                WMServiceManager.rtcService.leaveChannel(false)
            }
            // For Google logins, blank first name, last name and icon are filled from the last
            // signed-in Google account.
            if (params.type == LoginType.fb_google) {
                val acc = GoogleSignIn.getLastSignedInAccount(currentActivity!!)
                if (user.firstName.isNullOrBlank()) {
                    user.firstName = acc?.givenName
                }
                if (user.lastName.isNullOrBlank()) {
                    user.lastName = acc?.familyName
                }
                if (user.icon.isNullOrBlank()) {
                    user.icon = acc?.photoUrl?.toString()
                }
            }
            WMServiceManager.accountService.loginType = params.type
            // A user returned without a token is marked with register status "unfinished" before
            // being stored.
            if (user.token == null) user.registerStatus = "unfinished"
            WMServiceManager.accountService.setUser(user)
            // The bind-success event fires only when the bind moved to a different account.
            if (!samePerson && isBind)
                eventVM.onAuthBindSuccess.value = true
            onSuccess()
            logFirebase("login")
        }, this::handleLoginError, true, true)

    }

    fun loginSnapchat(
        isBind: Boolean,
        externalID: String,
        accessToken: String,
        userName: String?,
        icon: String?,
        onSuccess: () -> Unit
    ) {
        requestError({
            val user = UserRepository.loginSnapchat(
                isBind,
                SnapchatIdTokenVO(accessToken, externalID)
            )
            if (userName != null) {
                // Only names of exactly two space-separated words are used: "Ann Lee" gives Ann
                // and Lee, while "Ann" or "Ann B Lee" leaves both names as the server returned
                // them.
                val split = userName.split(" ")
                if (split.size == 2) {
                    user.firstName = split[0]
                    user.lastName = split[1]
                }
            }

            // The Snapchat icon is used only when the server returned no icon.
            if (user.icon.isNullOrBlank()) {
                user.icon = icon
            }
            WMServiceManager.accountService.loginType = LoginType.snapchat
            WMServiceManager.accountService.setUser(user)
            onSuccess()
            logFirebase("login")
        }, this::handleLoginError, true, true)
    }

    private fun handleLoginError(throwable: Throwable) {
        // Throwables that are not HttpStatusCodeException get no toast and no log from this
        // handler.
        if (throwable is HttpStatusCodeException) {
            // an empty error body, or one that is not JSON, parses to null
            val result = throwable.parseError()
            // A null parse result or any other code falls through to the toast and the logged
            // request error.
            if (result?.code == "user.status.frozen") {
                beBanned.value = true
            } else {
                ToastUtils.show(throwable.result)
                logFirebase(
                    FirebaseConstant.lh_login_google_request_error,
                    bundleOf("error" to throwable.message)
                )
            }

        }
    }
}
