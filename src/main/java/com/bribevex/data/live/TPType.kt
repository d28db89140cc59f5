/*
 * These are the target scope values carried in a TipMsg's tp field.
 */
package com.bribevex.data.live

enum class TPType {
    all, dest
}
