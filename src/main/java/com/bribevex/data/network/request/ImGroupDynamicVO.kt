package com.bribevex.data.network.request

/** The body of a story posted to a group: the same shape as Dynamic. */
typealias ImGroupDynamicVO = Dynamic
