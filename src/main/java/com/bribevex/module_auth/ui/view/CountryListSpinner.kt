package com.bribevex.module_auth.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * The country picker of the phone login form: the sign-in library's picker under the app's name.
 */
class CountryListSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.firebase.ui.auth.ui.phone.CountryListSpinner(context, attrs)
