package com.bribevex.module_auth.utils

import android.content.Context
import com.firebase.ui.auth.IdpResponse

/**
 * Keeps the e-mail a sign-in link was sent to (with its session) on this device, so the link can
 * be completed when the app is opened from it.
 */
class EmailLinkPersistenceManager private constructor() {

    /** One sign-in link's session: the e-mail, and the sign-in to link once it completes. */
    class SessionRecord(val sessionId: String, val anonymousUserId: String?) {
        var email: String? = null
        var idpResponseForLinking: IdpResponse? = null
    }

    fun saveEmail(context: Context, email: String, sessionId: String, anonymousUserId: String?) {
        prefs(context).edit()
            .putString(KEY_EMAIL, email)
            .putString(KEY_SESSION_ID, sessionId)
            .putString(KEY_ANONYMOUS_USER_ID, anonymousUserId)
            .apply()
    }

    /** Null when no link was sent from this device. */
    fun retrieveSessionRecord(context: Context): SessionRecord? {
        val prefs = prefs(context)
        val sessionId = prefs.getString(KEY_SESSION_ID, null) ?: return null
        return SessionRecord(sessionId, prefs.getString(KEY_ANONYMOUS_USER_ID, null)).apply {
            email = prefs.getString(KEY_EMAIL, null)
        }
    }

    fun clearAllData(context: Context) {
        prefs(context).edit().clear().apply()
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS = "EmailLinkPersistenceManager"
        private const val KEY_EMAIL = "email"
        private const val KEY_SESSION_ID = "sessionId"
        private const val KEY_ANONYMOUS_USER_ID = "anonymousUserId"
        private val instance = EmailLinkPersistenceManager()

        fun getInstance() = instance
    }
}
