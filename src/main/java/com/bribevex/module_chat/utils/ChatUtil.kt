/*
 * Declares a named singleton object that holds no members or state.
 */
package com.bribevex.module_chat.utils

object ChatUtil {

}
