package com.bribevex.module_auth.viewmodel

import android.location.Location
import android.provider.ContactsContract
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.appContext
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.request.ContactUser
import com.bribevex.data.network.request.UserContactSynVO
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.data.network.response.Gender
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.data.network.response.RegGroupSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The registration steps: each step's value is saved with the server, then the next step opens
 * (eventVM.regOnNext); the last one ends the registration (eventVM.regOnFinished).
 */
class RegViewModel : BaseViewModel() {
    private val blankUser = UserInfoVO()

    /** The signed-in user, as the account service holds it. */
    val userInfo: UserInfoVO
        get() = WMServiceManager.accountService.userInfo ?: blankUser

    /** The step on screen, for the analytics of leaving and skipping. */
    var curPage: String = ""

    /** Whether the phone's contacts have been read and matched with the server. */
    var contacts = false
    val friendsList = mutableListOf<FollowStatusSO>()
    val contactList = mutableListOf<ContactUser>()

    /** The contacts not in the app; reading them starts when the invite step first watches. */
    val onGetContactList = object : MutableLiveData<List<ContactUser>>() {
        override fun onActive() = getContacts()
    }

    val groupsByTag = UnPeekLiveData<MutableList<RegGroupSO>?>()

    /** Editing an account that already registered: its stored values are fetched to show in the steps. */
    fun setEdit(edit: Boolean) {
        if (edit) WMServiceManager.accountService.updateUserInfo()
    }

    fun skip() {
        logFirebase(FirebaseConstant.lh_reg_skip, bundleOf("page" to curPage))
        eventVM.regOnNext.value = true
    }

    fun finish() {
        eventVM.regOnFinished.value = true
    }

    fun submitBirthDay(birth: Long) = submit { this.birth = birth }

    fun submitGender(gender: Gender) = submit { this.gender = gender }

    fun submitName(firstName: String, lastName: String) = submit {
        this.firstName = firstName
        this.lastName = lastName
    }

    fun submitUserName(username: String) = submit { this.username = username }

    fun submitHobby(tags: List<String>) = submit { this.tags = tags }

    fun submitIntroduce(introduce: String) = submit { this.introduce = introduce }

    fun submitLocation(address: String, location: Location?) = submit { this.address = address }

    /** The avatar shows at once from the picked file; the next button then ends the registration. */
    fun submitIcon(url: String, localPath: String?) {
        eventVM.regUserIcon.value = localPath ?: url
        save(next = false) {
            icon = url
            localIcon = localPath
        }
    }

    /**
     * The switch changes the stored user in place and then the server's copy: storing the user anew would reload the
     * step (initData), dropping what was picked on it.
     */
    fun privacySetting(setting: PrivacySetting, status: Boolean) {
        userInfo.apply { if (status) addPrivacy(setting.name) else removePrivacy(setting.name) }
        request(showLoading = true) { CommonRepository.updateUserInfo(userInfo) }
    }

    fun getGroups(tags: List<String>) {
        requestError({
            groupsByTag.value = CommonRepository.getRegisterGroupByTag(tags).value?.toMutableList()
        }, { groupsByTag.value = null })
    }

    fun joinGroups(ids: Collection<String>) {
        ids.forEach { CommonRepository.joinGroup(it, showLoading = false) }
        eventVM.regOnNext.value = true
    }

    private fun submit(edit: UserInfoVO.() -> Unit) = save(next = true, edit)

    /** Saves the edited user with the server; the server's copy replaces the stored one. */
    private fun save(next: Boolean, edit: UserInfoVO.() -> Unit) {
        val user = userInfo.copy().apply { localIcon = userInfo.localIcon }.apply(edit)
        request(showLoading = true) {
            val saved = CommonRepository.updateUserInfo(user)
            WMServiceManager.accountService.setUser(saved.apply { localIcon = user.localIcon })
            if (next) eventVM.regOnNext.value = true
        }
    }

    /** The contacts screen asks at once; the list's first watcher then finds the reading under way. */
    fun getContacts() {
        if (!contacts) {
            contacts = true
            loadContacts()
        }
    }

    /** Sends the phone's contacts to the server; those who use the app come back as friends to follow. */
    private fun loadContacts() {
        request(showLoading = true) {
            try {
                val phoneContacts = withContext(Dispatchers.IO) { readContacts() }
                val info = CommonRepository.getContacts()
                CommonRepository.postContacts(UserContactSynVO(phoneContacts, true, info.nextVersion))
                val registered = CommonRepository.getContacts().registerPhones
                val registeredPhones = registered.keys.map { digits(it) }.toSet()
                friendsList.clear()
                if (registered.isNotEmpty()) {
                    friendsList.addAll(CommonRepository.getFollowStatus(registered.values.toList()).list.orEmpty())
                }
                contactList.clear()
                contactList.addAll(phoneContacts.filter { c -> c.phones.orEmpty().none { digits(it) in registeredPhones } })
                contacts = true
                onGetContactList.value = contactList
            } catch (e: Throwable) {
                contacts = false
                throw e
            }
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
