/*
 * These are the message content kinds; RtmMsg picks the payload class from them.
 */
package com.bribevex.data.live

enum class RtmType {
    txt, img, tip, cmd, emoji, custom
}
