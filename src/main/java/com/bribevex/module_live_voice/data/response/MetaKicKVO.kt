/*
 * Kick event pairing a from user with KickVO details, both defaulting to null.
 */
package com.bribevex.module_live_voice.data.response

import com.bribevex.data.network.response.UserBriefSO

data class MetaKicKVO(val from: UserBriefSO? = null, val kick: KickVO? = null)
