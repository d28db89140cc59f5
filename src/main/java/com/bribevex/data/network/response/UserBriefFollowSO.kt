/*
 * Pairs a FollowState with a UserBriefSO in a BaseResponse subclass; neither property is declared
 * nullable.
 */
package com.bribevex.data.network.response

import com.bribevex.data.network.base.BaseResponse

data class UserBriefFollowSO (
    var status: FollowState,
    var user: UserBriefSO
) : BaseResponse()
