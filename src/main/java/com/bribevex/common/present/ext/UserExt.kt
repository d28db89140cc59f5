/*
 * Builds the label and icon pairs shown for a user profile, and works out the age shown among
 * them. getDisplayTags adds school, company, age and address in that order, skipping each one that
 * is missing or that hasPrivacy reports as private. It then appends the user's tags. displayTags
 * exposes the same list as a property, and displayAge supplies the age text.
 */
package com.bribevex.common.present.ext

import com.bribevex.common.R
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager

/**
 * The second value of each pair is either a mipmap resource id or a tag icon from the common
 * service.
 */
fun UserInfoVO.getDisplayTags() = mutableListOf<Pair<String, Any>>().apply {
    val school = this@getDisplayTags.school

    if (school != null && !this@getDisplayTags.hasPrivacy(PrivacySetting.School.name))
        add(school to R.mipmap.ic_school)

    val company = this@getDisplayTags.company

    if (company != null && !this@getDisplayTags.hasPrivacy(PrivacySetting.Company.name))
        add(company to R.mipmap.ic_compeny)

    val age = this@getDisplayTags.displayAge

    if (age != null && !this@getDisplayTags.hasPrivacy(PrivacySetting.Birthday.name))
        add(age to R.mipmap.ic_br)

    if (!this@getDisplayTags.address.isNullOrBlank() && !this@getDisplayTags.hasPrivacy(PrivacySetting.Location.name))
        add(address.toString() to R.mipmap.ic_location)

    val tags = this@getDisplayTags.tags
    if (tags != null) {
        val tagItems = ArrayList<Pair<String, Any>>()
        // A tag whose icon lookup returns null gets an empty string, so every tag is still shown.
        tags.forEach { tag ->
            tagItems.addAll(arrayListOf(tag to (WMServiceManager.commonService.getTagIcon(tag) ?: "")))
        }
        addAll(tagItems)
    }

}

// The property form of getDisplayTags() that part of the code uses.
@get:JvmName("displayTagsProperty")
val UserInfoVO.displayTags: List<Pair<String, Any>>
    get() = getDisplayTags()

/** The user's age in whole years from the birth date, as shown on the profile; null without one (0: none yet). */
val UserInfoVO.displayAge: String?
    get() {
        // A birth value of 0 counts as no birth date.
        val birth = birth?.takeIf { it != 0L } ?: return null
        val born = java.util.Calendar.getInstance().apply { timeInMillis = birth }
        val now = java.util.Calendar.getInstance()
        var age = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR)
        val month = now.get(java.util.Calendar.MONTH) - born.get(java.util.Calendar.MONTH)
        // Subtracts a year if this year's birthday hasn't come yet: born 15 June 2000, today 10
        // June 2024 gives 24 - 1 = 23. A birth date in the future gives a negative age, which
        // returns null.
        if (month < 0 || month == 0 && now.get(java.util.Calendar.DAY_OF_MONTH) < born.get(java.util.Calendar.DAY_OF_MONTH)) age--
        return age.takeIf { it >= 0 }?.toString()
    }
