/*
 * Groups a channel, an optional token and a uid; of the three, only token may be null.
 */
package com.bribevex.data.live

data class LinkTarget(var channel: Long,
                      var token: String?,
                      var uid: Long)
