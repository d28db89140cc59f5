package com.bribevex.common.present.ext

import com.bribevex.data.network.response.UserInfoVO

// The property form of getDisplayTags() that part of the code uses.
val UserInfoVO.displayTags: List<Pair<String, Any>>
    get() = getDisplayTags()
