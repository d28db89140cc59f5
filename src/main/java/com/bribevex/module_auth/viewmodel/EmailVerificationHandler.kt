/*
 * Finishes a passwordless email-link sign-in from a deep link and reports the outcome through
 * setResult as a Resource of FbIdTokenVO. signWithEmailDeepLink stores the link and validates it.
 * It reads the session record that EmailLinkPersistenceManager saved earlier and parses the link's
 * parameters. It then either reports a device or anonymous-user mismatch, or passes the saved
 * email to finishSignIn. From there the normal flow signs in or upgrades an anonymous user, while
 * the linking flow also attaches a Google or Facebook credential from the saved IdpResponse. Each
 * path that reaches an auth task clears the persisted email-link data once that task completes.
 */
package com.bribevex.module_auth.viewmodel

import android.app.Application
import android.text.TextUtils
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.FirebaseAuthAnonymousUpgradeException
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.User
import com.firebase.ui.auth.data.remote.ProfileMerger
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.bribevex.common.base.getAppContext
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.Resource
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.network.request.LoginType
import com.bribevex.module_auth.data.FirebaseUiException
import com.bribevex.module_auth.utils.EmailLinkParser
import com.bribevex.module_auth.utils.EmailLinkPersistenceManager


/**
 * Holds the deep link between the entry call and the asynchronous sign-in steps, so calls should
 * not overlap.
 */
class EmailVerificationHandler(application: Application) :
    AuthViewModelBase<FbIdTokenVO>(application) {

    /**
     * Set only by signWithEmailDeepLink; the finishSignIn paths read it with !!, and they run only
     * after the link was checked non-null.
     */
    private var deepLink: String? = null

    /**
     * Provider id given to the User built after a normal-flow sign-in.
     */
    private val EMAIL_LINK_PROVIDER = "emailLink"

    fun signWithEmailDeepLink(link:String?) {
        deepLink = link
        XLog.d("LiveHouse","Get deep link")

        // A null link or one Firebase does not recognise as an email sign-in link is ignored
        // without any result being set.
        if (link == null || !FirebaseAuth.getInstance().isSignInWithEmailLink(link)) {
            return
        }

        //准备数据
        val emailLinkPersistenceManager = EmailLinkPersistenceManager.getInstance()
        //拿到存入的Email verification信息，就是之前点击确认，用户输入Email后，存下来的信息
       val sessionRecord = emailLinkPersistenceManager.retrieveSessionRecord(
            getAppContext()
        )

        // All five values come from the link's query parameters and drive the checks below.
        val emailLinkParser = EmailLinkParser(link)
        val sessionId = emailLinkParser.sessionId
        val anonymousUserId = emailLinkParser.anonymousUserId
        val oobCode = emailLinkParser.oobCode
        val providerId = emailLinkParser.providerId
        val forceSameDeviceBit = emailLinkParser.forceSameDeviceBit

/*****************************************检查是否在同一设备打开邮件的Verification地址*****************************************/
        XLog.d("check diff flow: ${sessionRecord?.email} $sessionId" )

        // A link without a session id cannot be matched to the saved record, so it is rejected
        // before the device check.
        if(TextUtils.isEmpty(sessionId)){
            //抛出回调错误提示，登录错误.
            setResult(Resource.forFailure(FirebaseUiException(ErrorCodes.INVALID_EMAIL_LINK_ERROR)))
            return
        }


        //这里表示另一台设备
        if (isDifferentDeviceFlow(sessionRecord, sessionId)) {
            // A different device is an error right away when the link forces the same device or
            // carries an anonymous user id; otherwise the action code is checked to choose the
            // error.
            if (forceSameDeviceBit || !TextUtils.isEmpty(anonymousUserId)) {
                // An anonymous user came from a different device to upgraded their
                // anonymous account
                // or This was a heuristically detected different device sign-in attempt.
                // Return an error
                setResult(Resource.forFailure(FirebaseUiException(ErrorCodes.EMAIL_LINK_WRONG_DEVICE_ERROR)))
            } else {
                // oobCode is passed as non-null String, so a link without one fails at this call.
                determineDifferentDeviceErrorFlowAndFinish(oobCode, providerId)
            }
            // Every different-device case stops here; sign-in only continues on the device that
            // saved the matching record.
            return
        }

        //另外一个错误码
        //链接中带有匿名用户时：当前没有登录用户，或者当前匿名用户的uid与链接中的不一致，都是错误
        if (anonymousUserId != null &&
            (auth.currentUser == null || (auth.currentUser!!.isAnonymous &&
            anonymousUserId != auth.currentUser!!.uid))
        ) {
            // An anonymous user referenced by the email link is not currently signed in.
            setResult(Resource.forFailure(FirebaseUiException(ErrorCodes.EMAIL_LINK_DIFFERENT_ANONYMOUS_USER_ERROR)))
            return
        }
        // Reaching here implies a record with a non-empty email, because isDifferentDeviceFlow
        // returns true otherwise.
        if (sessionRecord != null && sessionRecord.email != null) {
            // Email validation succeeds. Continue sign in with the pending credential.
            //Email合法，那么执行signIn with the pending credential.
            finishSignIn(sessionRecord)
        }
    }

    /*****************************************获得sessionRecord，开始验证*****************************************/
    private fun finishSignIn(sessionRecord: EmailLinkPersistenceManager.SessionRecord) {
        //这就是在sendEmail时，输入的Email地址。
        finishSignIn(sessionRecord.email!!, sessionRecord.idpResponseForLinking)
    }

    private fun finishSignIn(email: String, response: IdpResponse?) {
        // Guards the other callers of this overload; the saved email path already passed a
        // non-empty check.
        if (TextUtils.isEmpty(email)) {
            setResult(Resource.forFailure(FirebaseUiException(6)))
            return
        }

        val emailLinkPersistenceManager = EmailLinkPersistenceManager.getInstance()
        //分为不同的返回条件
        //存在response，选择handleLinkingFlow
        if (response != null) {
            // A saved IdpResponse means another provider's credential should be linked to the
            // email account.
            handleLinkingFlow(emailLinkPersistenceManager, response, deepLink!!)
        } else {
            handleNormalFlow(emailLinkPersistenceManager, email, deepLink!!)
        }
    }

    /*****************************************直接登录 handleNormalFlow 而不是选择handleLinkingFlow绑定其他登录信息*****************************************/
    private fun handleNormalFlow(
        emailLinkPersistenceManager: EmailLinkPersistenceManager,
        email: String,
        link: String
    ) {
        // Built from the saved email plus the full deep link, which carries the one-time code.
        val credential = EmailAuthProvider.getCredentialWithLink(email, link)
        //账号冲突时作为待处理的凭据返回
        val credentialToLink = EmailAuthProvider.getCredentialWithLink(email, link)

        // Links to the current anonymous user when there is one, otherwise signs in directly.
        signInAndLinkWithCredential(auth, credential)
            .addOnSuccessListener { authResult ->

                emailLinkPersistenceManager.clearAllData(getApplication<Application>())
                val user = User.Builder(
                    EMAIL_LINK_PROVIDER,
                    authResult.user!!.email
                ).setName(authResult.user!!.displayName)
                    .setPhotoUri(authResult.user!!.photoUrl)
                    .build()
                val response = IdpResponse.Builder(user).build()
                handleSuccess(email)
            }.addOnFailureListener { e ->
                emailLinkPersistenceManager.clearAllData(getApplication<Application>())
                // A collision means the email belongs to another account; the spare credential is
                // returned so the caller can resolve the conflict.
                if (e is FirebaseAuthUserCollisionException) {
                    handleMergeFailure(credentialToLink)
                } else {
                    setResult(Resource.forFailure(e))
                }
            }

    }



    /*****************************************设置FireBase登录成功的返回*****************************************/
    private fun handleSuccess(account: String){
        // The FbIdTokenVO carries only the email and the fb_email login type, with no token from
        // the auth result.
        setResult(Resource.forSuccess(FbIdTokenVO(account = account, loginType = LoginType.fb_email)))
    }

    /**
     * Wraps the credential as a pending credential in an IdpResponse before reporting it.
     */
    private fun handleMergeFailure(credential: AuthCredential) {
        val response = IdpResponse.Builder().setPendingCredential(credential).build()
        handleMergeFailure(response)
    }

    /**
     * Fails with FirebaseAuthAnonymousUpgradeException, whose response holds the credential the
     * caller still has to apply.
     */
    private fun handleMergeFailure(failureResponse: IdpResponse) {
        setResult(
            Resource.forFailure(
                FirebaseAuthAnonymousUpgradeException(
                    5,
                    failureResponse
                )
            )
        )
    }

    /*****************************************根据是否登录，做匿名升级或匿名登录*****************************************/
    private fun signInAndLinkWithCredential(
        auth: FirebaseAuth,
        credential: AuthCredential
    ): Task<AuthResult> {
        // Uses the same test as canUpgradeAnonymous, so the !! on currentUser cannot see null
        // here.
        return if (canUpgradeAnonymous(auth)) {
            //当前是匿名用户，把凭据绑定到该账号上
            auth.currentUser!!.linkWithCredential(credential)
        } else {
            //不存在匿名登录，就执行简简单单的登录
            auth.signInWithCredential(credential)
        }
    }

    /**
     * True only for a signed-in anonymous user; a null user or a regular account gives false.
     */
    private fun canUpgradeAnonymous(auth: FirebaseAuth): Boolean {
        return auth.currentUser != null && auth.currentUser!!.isAnonymous
    }

    /*****************************************先用credential登录，成功后再把credentialToLink绑定到登录的用户上*****************************************/
    private fun safeLink(
        credential: AuthCredential, credentialToLink: AuthCredential?
    ): Task<AuthResult> {
      // The linking step runs only after a successful sign-in with a credential to link; a failed
      // sign-in or a null credentialToLink returns the sign-in task as it is.
      return auth.signInWithCredential(credential)
            .continueWithTask { task ->
                if (task.isSuccessful && credentialToLink != null) {
                    task.result!!.user!!.linkWithCredential(credentialToLink)
                } else {
                    task
                }
            }
    }

    /*****************************************检查账号是否已经被占用，被占用就merge*****************************************/
    private fun handleLinkingFlow(
        emailLinkPersistenceManager: EmailLinkPersistenceManager,
        response: IdpResponse,
        link: String
    ) {
        // May be null when the response has no linking credential and its provider is neither
        // Google nor Facebook.
        val credentialToLink = getAuthCredential(response)
        // response.email must be present; a saved response without an email fails here.
        val credential = EmailAuthProvider.getCredentialWithLink(response.email!!, link)
        if (canUpgradeAnonymous(auth)) {
            //如果是登录的，并且是匿名用户，safeLink也是做linkWithCredential
          safeLink(credential, credentialToLink)
                .addOnCompleteListener { task ->
                    emailLinkPersistenceManager.clearAllData(getApplication<Application>())
                    // The result carries credentialToLink, or the email-link credential when
                    // getAuthCredential found none.
                    if (task.isSuccessful) {
                        // The credential was successfully linked to the current user
                        handleMergeFailure(credentialToLink ?: credential)
                    } else {
                        // A failed task always has an exception, so the !! holds.
                        setResult(Resource.forFailure(task.exception!!))
                    }
                }
        } else {
            //new credential is used to sign in and old credential is used to merge profiles
            auth.signInWithCredential(credential)
                .continueWithTask { task ->
                    emailLinkPersistenceManager.clearAllData(getApplication<Application>())
                    // Reading result on a failed sign-in throws inside the continuation, which
                    // fails the chained task and reaches the failure listener below.
                    val safeTask =
                        task.result!!.user?.linkWithCredential(credentialToLink!!)
                    // The task returned here becomes the chain's result, so a link or merge
                    // failure is logged here and also reaches the outer failure listener.
                    safeTask?.continueWithTask(ProfileMerger(response))
                        ?.addOnFailureListener {
                            XLog.e(
                                "linkWithCredential+merge failed. $it"
                            )
                        }
                }.addOnSuccessListener {
                    // it is the AuthResult of the link-and-merge task; its user's email is
                    // reported as the account.
                    handleSuccess(it.user?.email!!)
                }.addOnFailureListener { e ->
                    setResult(Resource.forFailure(e))
                }
        }
    }

    /*****************************************IdpResponse*****************************************/
    private fun getAuthCredential(response: IdpResponse): AuthCredential? {
        // Example: a response with no linking credential and provider
        // GoogleAuthProvider.PROVIDER_ID gives a Google credential built from idpToken as the ID
        // token with a null access token.
        var credentialToLink: AuthCredential? = null
        if (response.hasCredentialForLinking()) {
            // Catch the case for all data via credential (update flow)
            credentialToLink = response.credentialForLinking
        } else {
            // Only Google and Facebook are mapped; any other provider leaves the result null.
            val provider = response.providerType
            if (provider == GoogleAuthProvider.PROVIDER_ID) {
                credentialToLink = GoogleAuthProvider.getCredential(response.idpToken, null)
            } else if (provider == FacebookAuthProvider.PROVIDER_ID) {
                credentialToLink = FacebookAuthProvider.getCredential(response.idpToken!!)
            }
        }
        return credentialToLink
    }

    /*****************************************checkError*****************************************/
    private fun determineDifferentDeviceErrorFlowAndFinish(
        oobCode: String,
        providerId: String?
    ) {
        // When the action code checks out, the link is valid but was opened elsewhere: code 10 if
        // a provider id is present, otherwise 9. A failed check gives 7.
        auth
            .checkActionCode(oobCode)
            .addOnCompleteListener { task -> // The action code is checked, the error depends on the providerId
                if (task.isSuccessful) {
                    // User probably opened the link on a different device
                    if (!TextUtils.isEmpty(providerId)) {
                        setResult(
                            Resource.forFailure(
                                FirebaseUiException(
                                    10
                                )
                            )
                        )
                    } else {
                        setResult(
                            Resource.forFailure(
                                FirebaseUiException(
                                    9
                                )
                            )
                        )
                    }
                } else {
                    setResult(
                        Resource.forFailure(
                            FirebaseUiException(
                                7
                            )
                        )
                    )
                }
            }
    }


    /*****************************************sessionRecord是在第一次注册时保存的信息。它包括所有需要的关于sessionRecord的信息*****************************************/
    /*****************************************sessionId直接就是注册时的Email。新邮件的sessionId是由新邮件提供*****************************************/
    private fun isDifferentDeviceFlow(
        sessionRecord: EmailLinkPersistenceManager.SessionRecord?,
        sessionIdFromLink: String?
    ): Boolean {
        // Example: a saved email "abc" and a session id "abc" give false, so the flow counts as
        // the same device; a session id "abd", a missing record or an empty value on either side
        // gives true.
        return (sessionRecord == null || TextUtils.isEmpty(sessionRecord.email)
                || TextUtils.isEmpty(sessionIdFromLink) || sessionIdFromLink != sessionRecord.email)
    }



}
