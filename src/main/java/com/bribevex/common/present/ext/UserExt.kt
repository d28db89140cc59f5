package com.bribevex.common.present.ext

import com.bribevex.common.R
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager

/**
 * Builds icon-labelled tags in a fixed order: school, company, age, location, then user tags. Each
 * profile field is skipped when null or hidden by its privacy setting.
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
        // The blank check above gives no smart cast on this property, hence toString.
        add(address.toString() to R.mipmap.ic_location)

    val tags = this@getDisplayTags.tags
    if (tags != null) {
        val tagItems = ArrayList<Pair<String, Any>>()
        // Icons here come from getTagIcon, which is why pairs hold Any.
        tags.forEach { tag ->
            tagItems.addAll(arrayListOf(tag to (WMServiceManager.commonService.getTagIcon(tag) ?: "")))
        }
        addAll(tagItems)
    }

}
