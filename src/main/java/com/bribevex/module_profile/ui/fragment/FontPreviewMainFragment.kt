/*
 * Subclass of FontPreviewFragment that adds no members of its own.
 */
package com.bribevex.module_profile.ui.fragment

class FontPreviewMainFragment : FontPreviewFragment() {

}
