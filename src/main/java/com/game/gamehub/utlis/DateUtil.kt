/*
 * Tells whether a timestamp text in yyyy-MM-dd HH:mm:ss form falls on the current local calendar
 * day.
 */
package com.game.gamehub.utlis

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {
    @Throws(ParseException::class)
    fun isToday(day: String?): Boolean {
        val pre = Calendar.getInstance()
        val date = Date(System.currentTimeMillis())
        pre.setTime(date)
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        cal.setTime(sdf.parse(day))
        // Same year and same day-of-year means today, and the time part is ignored. Text that
        // fails to parse throws ParseException.
        if (cal[Calendar.YEAR] == pre[Calendar.YEAR]) {
            val diffDay = cal[Calendar.DAY_OF_YEAR] - pre[Calendar.DAY_OF_YEAR]
            return diffDay == 0
        }
        return false
    }
}
