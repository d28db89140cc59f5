/*
 * Mutable tag title and selection flag rendered by HobbyTagAdapter.
 */
package com.bribevex.module_auth.ui.adapter

data class TagItem(var title: String, var selected: Boolean)
