/*
 * Subclass of FontEditFragment that adds no members of its own.
 */
package com.bribevex.module_profile.ui.fragment

class FontEditMainFragment : FontEditFragment() {
}
