/*
 * Turns epoch-millisecond timestamps into short display strings: relative ages such as 30s, 5m, 3h
 * and 6d, plain dates, and bucket labels from Today through Earlier. It also checks whether a
 * string contains a Chinese character. Each helper builds its own Calendar from the current clock
 * in the default time zone and locale, so results depend on when they are called. The helpers
 * share no state and can be called in any order.
 */
package com.bribevex.data.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

fun Long.toActivityTime(): String {
    return getActivityTimeForShow(this)
}



fun Long.toActivityBlockTime(): String {
    return getTimeBlock(this)
}

/**
 * The month is not padded but the day is, so 24 Dec 2017 gives 2017-12-24 and 7 May 2017 gives
 * 2017-5-07.
 */
fun Long.toDate(): String {
    var pattern = "yyyy-M-dd"
    var sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(Date(this))
}

/**
<1分钟：x秒（例如：30s）
<1小时：x分钟（例如：5m）
<24小时：x小时（例如：3h）
<=6天：x天（例如：6d）
今年：月-日（如5-07）
往年：年-月-日（如2017-12-24）
 */
fun getActivityTimeForShow(milliseconds: Long): String {
    var date = Date(milliseconds)
    var pattern: String
    var sdf: SimpleDateFormat
    // Integer division truncates at each step: 119 s gives m = 1, so the result is "1m". A
    // timestamp in the future makes second negative and yields "0s".
    var second: Long = (System.currentTimeMillis() - milliseconds) / 1000
    var m: Long = second / 60
    var h: Long = m / 60
    if (second < 0) {
        return (0L).toString() + "s"
    } else if (second < 60) {
        return second.toString() + "s"
    } else if (m < 60) {
        return m.toString() + "m"
    } else if (h < 24) {
        return h.toString() + "h"
    } else {
        // This is reached only when at least 24 hours have passed, so day is at least 1; for
        // example, 30 hours ago gives "1d".
        var day = getDayCount(milliseconds)
        if (day <= 6) {
            return day.toString() + "d"
        } else {
            // Anything older than 6 whole days shows a date, and the year is dropped only when it
            // matches the current calendar year.
            if (isThisYear(milliseconds)) {
                pattern = "M-dd"
                sdf = SimpleDateFormat(pattern, Locale.getDefault())
                return sdf.format(date)
            } else {
                pattern = "yyyy-M-dd"
                sdf = SimpleDateFormat(pattern, Locale.getDefault())
                return sdf.format(date)
            }
        }
    }
}

fun getDayCount(time: Long): Int {
    var todayCalendar = Calendar.getInstance()
    var targetCalendar = Calendar.getInstance()
    targetCalendar.time = Date(time)
    todayCalendar.time = Date()
    // This counts whole 24-hour periods rather than calendar days, because the division truncates
    // any partial day.
    return ((todayCalendar.timeInMillis - targetCalendar.timeInMillis) / (24 * 60 * 60 * 1000)).toInt()
}

fun isThisMonth(time: Long): Boolean {
    var todayCalendar = Calendar.getInstance()
    var targetCalendar = Calendar.getInstance()
    targetCalendar.time = Date(time)
    todayCalendar.time = Date()
    var condition1 = targetCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH)
    // A matching month alone is not enough; the year must match too, or the same month last year
    // would count.
    return condition1 && targetCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
}

fun isThisYear(time: Long): Boolean {
    var todayCalendar = Calendar.getInstance()
    var targetCalendar = Calendar.getInstance()
    targetCalendar.time = Date(time)
    todayCalendar.time = Date()
    var condition1 = targetCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
    return condition1
}

fun isToday(milliseconds: Long): Boolean {

    val calendar = Calendar.getInstance()
    calendar.time = Date(milliseconds)

    //当前时间的日历类
    var currentTimeCalendar = Calendar.getInstance()

    //#1 比较当前时间年内是第几天和传入时间年内是第几天
    val isSameDay = currentTimeCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)

    //#2 比较两个时间年份是否相同
    val isSameYear = currentTimeCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)

    // Comparing only the day of the year would also match the same date in other years, so the
    // year check is required.
    return isSameDay && isSameYear

}

fun isYesterday(milliseconds: Long): Boolean {

    val calendar = Calendar.getInstance()
    calendar.time = Date(milliseconds)


    //当前时间的日历类
    var currentTimeCalendar = Calendar.getInstance()

    // Calendar.add rolls the year back as needed, so on 1 January a timestamp from 31 December of
    // the previous year matches.
    currentTimeCalendar.add(Calendar.DAY_OF_YEAR, -1)
    val dateDifferent = currentTimeCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)

    return dateDifferent == 0 && currentTimeCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)

}




fun getTimeBlock(milliseconds: Long): String {

    var date = Date(milliseconds)
    val calendar = Calendar.getInstance()
    calendar.time = date
    // The checks run from the narrowest range to the broadest and the first match wins; a
    // timestamp from today would also pass the weekly check.
    if (isToday(milliseconds)) return "Today"
    if (isYesterday(milliseconds)) return "Yesterday"
    if (isThisWeek(milliseconds)) return "This week"
    if (isThisMonth(milliseconds)) return "This month"
    return "Earlier"
}

fun isThisWeek(time: Long): Boolean {
    var todayCalendar = Calendar.getInstance()
    var targetCalendar = Calendar.getInstance()
    targetCalendar.time = Date(time)
    todayCalendar.time = Date()
    // Both calendars are moved to the first day of their own week, and then the week starts are
    // compared by day of year and year.
    todayCalendar.set(Calendar.DAY_OF_WEEK, todayCalendar.firstDayOfWeek)
    targetCalendar.set(Calendar.DAY_OF_WEEK, targetCalendar.firstDayOfWeek)
    val targetWeekStart = targetCalendar.get(Calendar.DAY_OF_YEAR)
    val nowWeekStart = todayCalendar.get(Calendar.DAY_OF_YEAR)
    return targetWeekStart == nowWeekStart && targetCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
}



fun String.isChinese(): Boolean {
    val p = Pattern.compile("[\u4E00-\u9FA5]") // 常用汉字的 Unicode 范围
    val m = p.matcher(this) // 只要含有一个汉字即为 true
    // The method returns true as soon as one character in the range is found, so a mixed string
    // such as "ab中" passes.
    return m.find()
}
