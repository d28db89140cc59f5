/*
 * Startup task that initializes the Google Places SDK with the google_api_key string resource; it
 * must run before any Places client is created.
 */
package com.bribevex.common.util

import com.effective.android.anchors.task.Task
import com.google.android.libraries.places.api.Places
import com.bribevex.common.R
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.getStringExt

class InitGoogle : Task(TASK_ID, false) {
    companion object {
        const val TASK_ID = "google"
    }
    override fun run(name: String) {
        Places.initialize(appContext, getStringExt(R.string.google_api_key))
    }
}
