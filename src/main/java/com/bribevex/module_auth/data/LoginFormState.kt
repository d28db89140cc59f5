package com.bribevex.module_auth.data

/**
 * What the login form's input allows: the e-mail or the phone number is valid, or the phone
 * number's error message (a string resource).
 */
data class LoginFormState(
    val isEmailValid: Boolean = false,
    val isPhoneValid: Boolean = false,
    val phoneError: Int? = null
)
