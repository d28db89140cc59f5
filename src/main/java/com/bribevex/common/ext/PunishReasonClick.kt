/*
 * Handles a tap on a punishment reason list by opening the report page with the reason, the
 * target, the type and the ban flags.
 */
package com.bribevex.common.ext

import androidx.fragment.app.Fragment

class PunishReasonClick(private val items: Array<String>,private val fragment: Fragment,private val id: Any?,private val type: PunishType,private val isBan : Boolean,private val secondId:String):  (Int, String) -> Unit{
    override fun invoke(index: Int, name: String) {
        // The last item is the cancel entry
        if (index != items.size - 1){
            val request = fragment.rout("/page/report").putExtra("ReportReason", name)
            // The report type is sent as ordinal plus one here, unlike in the plain report
            // handlers.
            request.putExtra("ReportTarget", id?.toString()).putExtra(
                "ReportType",
                type.ordinal + 1
            ).putExtra("Ban", isBan).putExtra("Punish", true).putExtra("ReportSecondId",secondId).start()
        }
    }
}
