package com.bribevex.data.network.response

/** The profile fields a user can hide; the names are what UserInfoVO.privacy holds. */
enum class PrivacySetting {
    Name, Gender, Birthday, Location, School, Company
}
