/*
 * Empty view model that adds nothing beyond what BaseViewModel already provides.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.base.BaseViewModel

class MetaSettingVM : BaseViewModel() {
}
