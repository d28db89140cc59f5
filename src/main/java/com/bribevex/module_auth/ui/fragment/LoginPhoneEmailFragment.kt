/*
 * A login screen with an email panel and a phone panel, each of which locks its send action behind
 * a 60-second countdown. Text watchers pass every edit to the view model, and its loginFromState
 * observer enables the send button of whichever panel is visible. An email send goes to the view
 * model. A phone send formats the number for the selected country, starts the countdown and hands
 * off to the activity-scoped PhoneVerificationHandler, which later receives the typed code. Each
 * timer is nulled in onFinish and cancelled in onDetach, and a non-null timer blocks a second
 * send.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.fragment.app.activityViewModels
import com.firebase.ui.auth.util.data.PhoneNumberUtils
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.getCurrentActivity
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ext.isVisible
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.navBack
import com.bribevex.data.FirebaseConstant
import com.bribevex.module_auth.databinding.FragmentLoginPhoneEmailBinding
import com.bribevex.module_auth.viewmodel.PhoneEmailViewModel
import com.bribevex.module_auth.viewmodel.PhoneVerificationHandler
import com.bribevex.module_auth.R
import com.bribevex.network.entity.ErrorEntity
import com.bribevex.widget.ext.showBanDialog

class LoginPhoneEmailFragment :
    BaseVmFragment<FragmentLoginPhoneEmailBinding, PhoneEmailViewModel>(), View.OnClickListener {

    /**
     * Non-null only while the email countdown runs, so onSendEmail uses it as the resend lock.
     */
    private var emailCountDownTimer: CountDownTimer? = null

    /**
     * Resend lock for the phone code: set in onSendVerifyCode and cleared in that timer's
     * onFinish.
     */
    private var phoneCountDownTimer: CountDownTimer? = null

    // Scoped to the activity, not to this fragment
    private val mVerificationHandler: PhoneVerificationHandler by activityViewModels()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.apply {
            titleBar.loginPhoneBtn.setOnClickListener(this@LoginPhoneEmailFragment)
            titleBar.loginEmailBtn.setOnClickListener(this@LoginPhoneEmailFragment)
            phone.verifyCodeBtn.setOnClickListener(this@LoginPhoneEmailFragment)
            email.emailSendBtn.setOnClickListener(this@LoginPhoneEmailFragment)
            phone.loginBtn.setOnClickListener(this@LoginPhoneEmailFragment)
            phone.countryList.init(Bundle())
        }

        // Only the visible panel's button is updated, so the hidden panel's button keeps its last
        // state until a later emission arrives while that panel is shown.
        viewModel.loginFromState.observe(this) {
            // A null state is ignored rather than disabling the buttons.
            it ?: return@observe
            if (viewBinding.email.root.isVisible()) {
                viewBinding.email.emailSendBtn.isEnabled = it.isEmailValid
            } else {
                viewBinding.phone.verifyCodeBtn.isEnabled = it.isPhoneValid
            }
        }

        viewBinding.email.emailEditor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable)  {
                viewModel.afterEmailChange(viewBinding.email.emailEditor.text.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            )  {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        viewBinding.phone.phoneEditor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Validity is decided by the view model; the phone timer's onFinish calls this
                // again once the editor is re-enabled.
                checkPhoneValid()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ){}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    /**
     * Returns null only for empty text; otherwise it returns whatever PhoneNumberUtils.format
     * produces for the selected country, and onSendVerifyCode treats null as invalid.
     */
    private fun getPseudoValidPhoneNumber(): String? {
        val phoneNum = viewBinding.phone.phoneEditor.text.toString()
        return if (TextUtils.isEmpty(phoneNum)) null
        else PhoneNumberUtils.format(
            phoneNum,
            viewBinding.phone.countryList.selectedCountryInfo
        )
    }

    private fun checkPhoneValid(){
        viewModel.afterPhoneChange(viewBinding.phone.phoneEditor.text.toString())
    }

    /**
     * Completes the email flow by dismissing the loading indicator, showing the sent message and
     * leaving the screen.
     */
    override fun showSuccessUi() {
        dismissLoading()
        ToastUtils.show(R.string.email_sent)
        navBack()
    }

    override fun onRequestError(loadStatus: ErrorEntity) {

    }

    override fun initObserver() {
        // The ban dialog is shown only if a current activity is available.
        viewModel.beBanned.observe(this){
            getCurrentActivity()?.let { showBanDialog(it,"punish_clean_user") }
        }
    }

    /**
     * The whole text must match Android's email pattern, so surrounding spaces make it fail.
     */
    private fun isEmailValid() = Patterns.EMAIL_ADDRESS.matcher(viewBinding.email.emailEditor.text.toString()).matches()

    private fun onSendEmail(){
        // The address is checked again here, independently of the button state set by the view
        // model.
        if (!isEmailValid()){
            ToastUtils.show(R.string.invalid_email)
            return
        }
        // The lock is checked after validation, so an invalid address still shows its message
        // during a countdown.
        if (emailCountDownTimer != null) return
        viewBinding.email.emailEditor.hideKeyboard()
        viewModel.sendSignInLinkToEmail(viewBinding.email.emailEditor.text.toString())
        viewBinding.email.countdownLayout.visibility = View.VISIBLE
        viewBinding.email.emailSendBtn.isEnabled = false
        // The timer runs for 60000 ms with a tick every 1000 ms, and each tick shows whole seconds
        // by integer division, e.g. 59400 ms left shows "59".
        viewBinding.email.countDownView.text = "60"
        emailCountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                viewBinding.email.countDownView.text = (millisUntilFinished/1000).toString()
            }

            // Clears the lock and restores the send button so the user can request another link.
            override fun onFinish() {
                emailCountDownTimer = null
                viewBinding.email.emailSendBtn.isEnabled = true
                viewBinding.email.countDownView.text = getString(R.string.resend)
                viewBinding.email.countdownLayout.visibility = View.GONE
            }
        }.apply {
            start()
        }
    }

    private fun onSendVerifyCode(){

        // Unlike the email path, the lock is checked before validation, so taps during a countdown
        // are silently ignored.
        if (phoneCountDownTimer != null) return
        val phone = getPseudoValidPhoneNumber()
        if (phone == null){
            ToastUtils.show(R.string.invalid_phone)
            return
        }

        // The checked button marks a pending request, and the editor is locked so the number
        // cannot change while a code is outstanding.
        viewBinding.phone.verifyCodeBtn.isChecked = true
        viewBinding.phone.phoneEditor.isEnabled = false

        // This countdown is written into the send button's own text instead of a separate view.
        phoneCountDownTimer =  object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                viewBinding.phone.verifyCodeBtn.text = (millisUntilFinished/1000).toString()
            }

            override fun onFinish() {
                dismissLoading()
                viewBinding.phone.verifyCodeBtn.text = getString(R.string.send)
                viewBinding.phone.verifyCodeBtn.isChecked = false
                viewBinding.phone.phoneEditor.isEnabled = true
                phoneCountDownTimer = null
                // Re-evaluates the current text so the send button's enabled state matches it
                // after the editor unlocks.
                checkPhoneValid()
            }
        }.apply {
            start()
        }
        // Verification uses the formatted number and the selected country's code, and it starts
        // after the countdown has begun.
        mVerificationHandler.verifyPhoneNumber(requireActivity(),phone, viewBinding.phone.countryList.selectedCountryInfo.countryCode)
        // Login becomes available only after a code has been requested.
        viewBinding.phone.loginBtn.isEnabled = true
    }

    /**
     * Cancelling here stops timer callbacks from touching the binding after the fragment leaves
     * its activity.
     */
    override fun onDetach() {
        super.onDetach()
        emailCountDownTimer?.cancel()
        phoneCountDownTimer?.cancel()
    }

    override fun onClick(v: View) {
        // Each branch matches the clicked view against the bound view instances.
        when (v) {
            viewBinding.titleBar.loginPhoneBtn -> {
                // The two tabs switch their checked states and visibility in pairs, so only one
                // panel is shown at a time.
                viewBinding.titleBar.loginPhoneBtn.isChecked = true
                viewBinding.titleBar.loginEmailBtn.isChecked = false
                viewBinding.email.root.visibility = View.GONE
                viewBinding.phone.root.visibility = View.VISIBLE
            }
            viewBinding.titleBar.loginEmailBtn -> {
                viewBinding.titleBar.loginPhoneBtn.isChecked = false
                viewBinding.titleBar.loginEmailBtn.isChecked = true
                viewBinding.email.root.visibility = View.VISIBLE
                viewBinding.phone.root.visibility = View.GONE
            }
            viewBinding.phone.verifyCodeBtn -> {
                onSendVerifyCode()
            }
            viewBinding.email.emailSendBtn -> {
                onSendEmail()
            }
            viewBinding.phone.loginBtn -> {
                onPhoneLogin()
            }
        }
    }

    /**
     * Submits the raw editor text, not the formatted number that was used to request the code.
     */
    private fun onPhoneLogin() {
        val phoneNumber = viewBinding.phone.phoneEditor.text.toString()
        val code = viewBinding.phone.verifyCodeEditor.text.toString()
        when{
            phoneNumber.isBlank() ->{
                ToastUtils.show(R.string.invalid_phone)
            }
            // The code must be exactly six characters; digits are not checked here.
            code.length != 6  ->{
                ToastUtils.show(R.string.invalid_verification_code)
            }
            else -> {
                mVerificationHandler.submitVerificationCode(phoneNumber,code)
            }
        }
    }

    /**
     * Back logs the cancel event before leaving the screen.
     */
    override val onBackPress : () ->  Unit = {
        logFirebase(FirebaseConstant.lh_login_phoneemail_cancel)
        navBack()
    }

}
