/*
 * Bundles a world's tokens, TCP address, point tool and user lists, and owner templates.
 */
package com.bribevex.data.network.response

data class ApiWorldSO(
    val houseToken: HouseToken,
    val pointTools: List<PointTool>? = null,
    val pointUsers: List<PointUser>? = null,
    val tcpAddress: String,
    var worldSO: WorldSO? = null,
    val worldToken: String,
    var ownerCustomTemplates: MutableList<WorldTemplateSO>
)
