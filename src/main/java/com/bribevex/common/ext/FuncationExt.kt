/*
 * Runs one of two lambdas, depending on whether the receiver is null.
 */
package com.bribevex.common.ext

inline fun Any?.notNull(notNullAction: (o: Any) -> Unit, nullAction: () -> Unit) {
    if (this != null) notNullAction(this) else nullAction()
}
