/*
 * Shortens counts to one decimal with a b, m or k suffix, truncating instead of rounding; Int
 * values are widened to Long first.
 */
package com.bribevex.common.ext

/**
 * 格式化数字，保留一位小数，转换的数字有[k:千,m:百万,b:10亿]
 *
 * 347 -> 347
 * 4000 -> 4.0k
 * 77555 -> 77.5k
 * 888888 -> 888.8k
 * 999999 -> 999.9k
 * 1000000 -> 1.0m
 * 8888888 -> 8.8m
 * 99999999 -> 99.9m
 * 111111111 -> 111.1m
 * 6000000000 -> 6.0b
 */
fun Int.formatNum(): String {
    return this.toLong().formatNum()
}
fun Long.formatNum() : String{

    if(this >= 10_0000_0000){
        return "${this / 10_0000_0000}.${this / 1_0000_0000 % 10}b"
    }else if(this >= 100_0000){
        return "${this / 100_0000}.${this / 10_0000 % 10}m"
    }else if(this >= 1000){
        // Integer division truncates: for 77555, 77555/1000 = 77 and 77555/100 % 10 = 5, which
        // gives 77.5k.
        return "${this / 1000}.${this / 100 % 10}k"
    }
    // Values below 1000, including every negative number, print unchanged.
    return "$this"
}
