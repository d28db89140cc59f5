package com.bribevex.module_chat.viewmodel

import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.appContext
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.request.ContactUser
import com.bribevex.data.network.response.FollowStatusSO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The phone's contacts against the ones the server matched to accounts: those in the app are
 * friendsList (with their follow state), the rest come in onGetContactList to be invited.
 */
class ContactsVM : BaseViewModel() {
    val friendsList = mutableListOf<FollowStatusSO>()
    val onGetContactList = MutableLiveData<List<ContactUser>>()

    fun getContacts() {
        request(showLoading = true) {
            val registered = CommonRepository.getContacts().registerPhones
            val phones = registered.keys.map { digits(it) }.toSet()
            friendsList.clear()
            if (registered.isNotEmpty()) {
                friendsList.addAll(CommonRepository.getFollowStatus(registered.values.toList()).list.orEmpty())
            }
            val contacts = withContext(Dispatchers.IO) { readContacts() }
            onGetContactList.value = contacts.filter { c -> c.phones.orEmpty().none { digits(it) in phones } }
        }
    }

    private fun readContacts(): List<ContactUser> {
        val byContact = linkedMapOf<Long, Pair<String?, MutableList<String>>>()
        appContext.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ), null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        )?.use { c ->
            while (c.moveToNext()) {
                val number = c.getString(2) ?: continue
                byContact.getOrPut(c.getLong(0)) { Pair(c.getString(1), mutableListOf()) }.second.add(number)
            }
        }
        return byContact.values.map { ContactUser(it.first, it.second) }
    }

    private fun digits(phone: String) = phone.filter { it.isDigit() }.trimStart('0')
}
