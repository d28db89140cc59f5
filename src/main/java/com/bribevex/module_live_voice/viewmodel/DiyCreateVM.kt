/*
 * Declares a view model with no members beyond those of BaseViewModel.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.base.BaseViewModel

class DiyCreateVM : BaseViewModel()
