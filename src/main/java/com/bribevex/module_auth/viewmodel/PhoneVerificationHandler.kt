/*
 * Drives phone-number sign-in with Firebase. verifyPhoneNumber starts verification and keeps the
 * verification id and resend token that onCodeSent delivers. submitVerificationCode combines that
 * id with the code the user typed to build a credential. Both that path and automatic verification
 * end in signInWithPhoneAuthCredential, which publishes a success or failure Resource through
 * setResult. verifyPhoneNumber must run before submitVerificationCode, and the id survives
 * activity recreation only if the host calls onSaveInstanceState and onRestoreInstanceState.
 */
package com.bribevex.module_auth.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.hjq.toast.ToastUtils
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.showLoading
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.Resource
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.network.request.LoginType
import com.bribevex.module_auth.R
import java.util.concurrent.TimeUnit

class PhoneVerificationHandler(application: Application) :
    AuthViewModelBase<FbIdTokenVO>(application) {

    /**
     * Passed to setTimeout, so Firebase waits up to 120 seconds for the SMS code before giving up.
     */
    private val AUTO_RETRIEVAL_TIMEOUT_SECONDS = 120L
    private val VERIFICATION_ID_KEY = "verification_id"

    /**
     * Set by each verifyPhoneNumber call and sent as a string in the success result, so a code of
     * 44 becomes "44".
     */
    private var countryCode = 0
    private var mVerificationId: String? = null
    private var mForceResendingToken: PhoneAuthProvider.ForceResendingToken? = null

    fun verifyPhoneNumber(activity: Activity, number: String?, code: Int) {
        this.countryCode = code
        XLog.d("LiveHouse", "verifyPhoneNumber $number code: $code")
        // number is force-unwrapped here, so a null number throws before verification starts.
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(number!!) // Phone number to verify
            .setTimeout(
                AUTO_RETRIEVAL_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
            ) // Timeout and unit
            .setActivity(activity) // Activity (for callback binding)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                // Firebase calls this when it verifies the number without the user typing a code,
                // which skips submitVerificationCode entirely.
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    signInWithPhoneAuthCredential(credential,number)
                }

                override fun onVerificationFailed(e: FirebaseException) {
                    setResult(Resource.forFailure(e))
                }

                // The stored id is what submitVerificationCode later needs to build a credential
                // from the typed code.
                override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                    XLog.d("LiveHouse", "onCodeSent:$verificationId")
                    mVerificationId = verificationId
                    mForceResendingToken = token
                    ToastUtils.show(getStringExt(R.string.verify_code_sent))
                }
            })
        PhoneAuthProvider.verifyPhoneNumber(options.build())
    }

    fun submitVerificationCode(number: String, code: String): Boolean{
        XLog.d("AuthDebug", "submitVerificationCode $number")
        // No id means no code was sent yet, or the id was lost on recreation without a restore, so
        // the call reports false and nothing is submitted.
        if (mVerificationId == null) {
            ToastUtils.show(R.string.verify_failed)
            return false
        }
        val credential = PhoneAuthProvider.getCredential(mVerificationId!!, code)
        signInWithPhoneAuthCredential(credential,number)
        return true
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(VERIFICATION_ID_KEY, mVerificationId)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // Restores only when no id is in memory, so a newer id from onCodeSent in this instance is
        // not overwritten by the saved one.
        if (mVerificationId == null && savedInstanceState != null) {
            mVerificationId = savedInstanceState.getString(VERIFICATION_ID_KEY)
        }
    }

    private fun signInWithPhoneAuthCredential(credential: AuthCredential, number: String) {
        // The loading indicator is dismissed in the completion listener, whichever way sign-in
        // ends.
        showLoading()
        auth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                dismissLoading()
                if (task.isSuccessful) {
                    // Sign in success, publish the login data for the signed-in user
                    val user = task.result?.user
                    XLog.d("LiveHouse", "signInWithCredential:success ${user?.uid}")
                    // The success result carries the stored country code, the number that was
                    // verified and the SMS login type.
                    setResult(Resource.forSuccess(FbIdTokenVO(countryCode.toString(), phone = number, type = LoginType.fb_sms)))
                } else {
                    // Sign in failed, pass the error on
                    XLog.e("LiveHouse","signInWithCredential:failure${task.exception}")
                    // If the failed task has no exception, no result is published.
                    task.exception?.let {
                        setResult(Resource.forFailure(it))
                    }
                }
            }
    }
}
