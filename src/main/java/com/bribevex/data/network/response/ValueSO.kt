/*
 * Generic holder for one nullable value.
 */
package com.bribevex.data.network.response

class ValueSO<T> {
    var value: T? = null
        /**
         * Outside code can read value but not assign it, so it stays null unless this class sets
         * it.
         */
        private set
}
