/*
 * Fragment counterpart of the activity report handler: a chosen reason, unless it is the last
 * entry, opens the report page with target, type ordinal and second id extras.
 */
package com.bribevex.common.ext

import androidx.fragment.app.Fragment

class ReportReasonForFragment(private val items: Array<String>,private val fragment: Fragment,private val id: Any?,private val type: ReportType,private val secondId:String = ""):  (Int, String) -> Unit{
    override fun invoke(index: Int, name: String) {
        // The last item is the cancel entry
        if (index != items.size - 1){
            val request = fragment.rout("/page/report").putExtra("ReportReason", name)
            request.putExtra("ReportTarget", id?.toString()).putExtra(
                "ReportType",
                type.ordinal
            ).putExtra("ReportSecondId", secondId).start()
        }
    }
}
