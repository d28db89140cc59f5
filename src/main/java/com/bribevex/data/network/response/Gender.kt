/*
 * Three gender constants, named in lowercase as written.
 */
package com.bribevex.data.network.response

enum class Gender {
    female, male, unknown
}
