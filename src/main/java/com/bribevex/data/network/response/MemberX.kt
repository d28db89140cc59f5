package com.bribevex.data.network.response

/** A recommended room's member row: the same shape as RecommendMember. */
typealias MemberX = RecommendMember
