/*
 * Empty view model that adds nothing to BaseViewModel.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.base.BaseViewModel

class LiveLinkFinishVM: BaseViewModel() {
}
