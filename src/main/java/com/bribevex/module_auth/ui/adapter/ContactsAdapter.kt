/*
 * Shows one sectioned list that mixes followers and phone contacts, each wrapped in a ContactItem
 * whose type picks both the layout and the binder. setNewData stores both source lists, and
 * resetList flattens them into followers (type 0), contacts whose first phone is in the
 * pending-invite setting (type 1), and all other contacts (type 2). Every bound row asks getTitle
 * whether it starts a section. Tapping invite saves the phone as pending, rebuilds the list so the
 * contact moves into the pending section, and opens an SMS composer.
 */
package com.bribevex.module_auth.ui.adapter

import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bribevex.common.base.getEventVM
import com.bribevex.common.ext.getCurrentActivity
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.getShareContent
import com.bribevex.common.ext.initFollow
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.rout
import com.bribevex.common.util.SettingUtil
import com.bribevex.data.network.request.ContactUser
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.R

class ContactsAdapter : BaseMultiItemQuickAdapter<ContactItem, BaseViewHolder>(null) {

    init {
        // Types 1 and 2 share one layout and differ only in the button text set in bindContact.
        addItemType(0, R.layout.chat_item_followers)
        addItemType(1, R.layout.chat_item_contact)
        addItemType(2, R.layout.chat_item_contact)
    }

    /**
     * resetList and getTitle dereference both lists with !!, so setNewData must be given non-null
     * lists before any rebuild or bind.
     */
    private var friendsList: List<FollowStatusSO>? = null
    private var contactList: List<ContactUser>? = null

    /**
     * When set, this text is used as the SMS body as it stands. When null, sendSMS builds the body
     * from the share content plus a shortened link.
     */
    var shareContent: String? = null

    override fun convert(holder: BaseViewHolder, item: ContactItem) {
        // Runs for every type, so each layout is expected to hold a title view.
        bindTitle(holder, item)
        when (item.itemType) {
            0 -> bindFollower(holder, item)
            1, 2 -> bindContact(holder, item)
        }
    }

    fun setNewData(fList: List<FollowStatusSO>?, cList: List<ContactUser>?) {
        friendsList = fList
        contactList = cList
        // Rebuilding right away keeps the adapter data in step with the stored lists.
        resetList()
    }

    // Followers first, then contacts with a pending invite, then the remaining contacts
    private fun resetList() {
        val tmp = mutableListOf<ContactItem>()

        friendsList!!.forEach {
            tmp.add(ContactItem(0, it))
        }
        // With an empty contact list, only follower rows are added.
        if (contactList!!.isNotEmpty()) {
            val pendingInvite = SettingUtil.getPendingInviteList()
            val invitedContacts = contactList!!.filter {
                // Only the first phone number is matched, so a contact with null phones always
                // lands in the remaining section.
                pendingInvite.contains(it.phones?.get(0))
            }
            invitedContacts.forEach {
                tmp.add(ContactItem(1, it))
            }

            val otherContacts = contactList!!.toMutableList()
            otherContacts.removeAll(invitedContacts)
            otherContacts.forEach {
                tmp.add(ContactItem(2, it))
            }
        }
        // From here the new list is the adapter data, and getTitle reads positions from it.
        setNewInstance(tmp)
    }

    private fun bindTitle(holder: BaseViewHolder, item: ContactItem) {
        val titleView = holder.getView<TextView>(R.id.title)
        val t = getTitle(holder.adapterPosition, item.itemType)
        t?.let {
            titleView.visibility = View.VISIBLE
            titleView.text = it
        } ?: kotlin.run {
            titleView.visibility = View.GONE
        }
    }

    // Section header text, shown only on the first item of each type
    private fun getTitle(pos: Int, type: Int): String? {
        // A row whose predecessor has the same type is mid-section and gets no header.
        if (pos > 0) {
            val preItem = data[pos - 1]
            if (data[pos].itemType == preItem.itemType) {
                return null
            }
        }
        // The section ends where the next type begins. For example, with types [0,0,1,2,2,2], pos
        // 2 finds the first type 2 at 3, so count is 1. At pos 3 no type 3 exists, so nextIndex is
        // 6 and count is 3. The follower header uses friendsList size instead.
        val next = data.indexOfFirst {
            it.itemType == type + 1
        }
        val nextIndex = if (next == -1) data.size else next
        val count = nextIndex - pos
        return when (type) {
            0 -> "Friends in Livehouse (${friendsList!!.size})"
            1 -> "Pending invite ($count)"
            2 -> "Friends not in Livehouse ($count)"
            else -> null
        }
    }


    private fun bindContact(holder: BaseViewHolder, item: ContactItem) {
        val contact = item.item as ContactUser
        val name = holder.getView<TextView>(R.id.name)
        name.text = contact.name

        val inviteBtn = holder.getView<TextView>(R.id.btn_invite)
        // Type 1 means this contact already has a pending invite.
        if (item.itemType == 1) {
            inviteBtn.text = "Send reminder"
        } else {
            inviteBtn.text = "Invite"
        }
        inviteBtn.setOnClickListener {
            // A contact with no phone list does nothing on tap.
            val phone = contact.phones?.get(0) ?: return@setOnClickListener
            // The phone is saved before resetList so the rebuild moves this contact into the
            // pending section before the composer opens.
            SettingUtil.addPendingInviteList(phone)
            resetList()
            sendSMS(phone)
        }
    }

    private fun bindFollower(holder: BaseViewHolder, item: ContactItem) {
        val followItem = item.item as FollowStatusSO
        // Rows whose follow record has no user are left unbound.
        followItem.user?.let { user ->
            val icon = holder.getView<ImageView>(R.id.icon)
            val name = holder.getView<TextView>(R.id.name)
            val introduce = holder.getView<TextView>(R.id.introduce)
            val btnFollow = holder.getView<CheckBox>(R.id.btn_follow)

            icon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_52)
            icon.setOnClickListener {
                getCurrentActivity()?.rout("/page/user/profile")?.putExtra("UserID", user.id)
                    ?.start()
            }
            name.text = user.getDisplayName()
            introduce.text = user.introduce ?: "@${user.username}"
            // The callback stores the new status on the shared FollowStatusSO so later rebinds
            // keep it, then redraws only this row.
            btnFollow.initFollow(user.id, followItem.status) {
                followItem.status = it
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    private fun sendSMS(phoneNumber: String) {
        // Numbers that fail isGlobalPhoneNumber open no composer, although the invite was already
        // saved as pending.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            val smsToUri = Uri.parse("smsto:${phoneNumber}")
            val intent = Intent(Intent.ACTION_SENDTO, smsToUri)
            val content = shareContent
            if (content != null) {
                intent.putExtra("sms_body", content)
                ContextCompat.startActivity(getCurrentActivity()!!, intent, null)
            } else {
                val content = getShareContent()
                // The link joins the configured h5 host, "share/" and the current user's id. It is
                // shortened asynchronously, so the composer opens inside the callback.
                val link = "${getEventVM().config?.h5Host}share/${getSelf()?.id}"
                WMServiceManager.commonService.getShortLink(link) {
                    val url = it
                    intent.putExtra("sms_body", "$content $url")
                    ContextCompat.startActivity(getCurrentActivity()!!, intent, null)
                }
            }
        }
    }

}
