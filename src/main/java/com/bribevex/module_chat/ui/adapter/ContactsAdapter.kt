/*
 * Builds and renders a contacts list in three consecutive groups: friends (type 0), phone contacts
 * already sent an invite (type 1) and contacts not yet invited (type 2). setNewData stores both
 * source lists, and resetList flattens them into typed items. convert then draws each row and puts
 * a group header over the first row of each group. Tapping a contact's button records its first
 * phone number in SettingUtil's pending list, rebuilds the groups so the contact moves to the
 * pending group, and opens the SMS app with a share message.
 */
package com.bribevex.module_chat.ui.adapter

import android.annotation.SuppressLint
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
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.rout
import com.bribevex.common.ext.initFollow
import com.bribevex.common.util.SettingUtil
import com.bribevex.data.network.request.ContactUser
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.R

// item types: 0 = friend, 1 = contact with pending invite, 2 = contact to invite
class ContactsAdapter : BaseMultiItemQuickAdapter<ContactItem, BaseViewHolder>() {

    /**
     * When non-null, this is used as the SMS body as it stands, and sendSMS skips the short-link
     * request.
     */
    var shareContent : String? = null

    init {
        // Types 1 and 2 share one layout; bindContact tells them apart only by the button label.
        addItemType(0, R.layout.chat_item_followers)
        addItemType(1, R.layout.chat_item_contact)
        addItemType(2, R.layout.chat_item_contact)

    }

    /**
     * Both source lists are kept so resetList can rebuild the items after an invite. They must be
     * set through setNewData before any row is bound, because resetList and getTitle dereference
     * them with !!.
     */
    private var friendsList: List<FollowStatusSO>? = null

    private var contactList: List<ContactUser>? = null


    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ContactItem) {
        bindTitle(holder, item)
        when (item.itemType) {
            0 -> bindFollower(holder, item)
            1, 2 -> bindContact(holder, item)
        }
    }

    /**
     * Both lists must be non-null because resetList dereferences them with !!; an empty list just
     * leaves its group out.
     */
    fun setNewData(fList: List<FollowStatusSO>?, cList: List<ContactUser>?) {
        friendsList = fList
        contactList = cList
        resetList()
    }

    private fun resetList() {
        val list = mutableListOf<ContactItem>()
        // Friends come first, then pending contacts, then the rest. getTitle counts group sizes by
        // position, so each type must stay in one contiguous run in this order.
        friendsList!!.forEach {
            list.add(
                ContactItem(
                    0, it
                )
            )
        }
        if (contactList!!.isNotEmpty()) {
            // A contact counts as pending only when its first number is in the stored list; any
            // other numbers it has are ignored.
            val phone = SettingUtil.pendingInviteList
            // contacts whose first number already got an invite
            val phoneContact =
                contactList!!.filter { phone.contains(it.phones?.get(0)) }
            phoneContact.forEach {
                list.add(ContactItem(1, it))
            }
            // The copy leaves contactList unchanged; what remains, in original order, becomes the
            // type 2 group. For example, contacts A, B and C with only B's first number pending
            // give B as type 1, then A and C as type 2.
            contactList!!.toMutableList().run {
                removeAll(phoneContact)
                forEach {
                    list.add(ContactItem(2, it))
                }
            }
        }
        // setNewInstance replaces the adapter's data with the rebuilt list.
        setNewInstance(list)
    }


    private fun bindTitle(holder: BaseViewHolder, item: ContactItem) {
        val tv = holder.getView<TextView>(R.id.title)
        val title = getTitle(holder.adapterPosition, item.itemType)
        if (title != null) {
            tv.visibility = View.VISIBLE
            tv.text = title
        } else {
            tv.visibility = View.GONE
        }
    }


    // only the first item of each type group shows a title with the group size
    private fun getTitle(pos: Int, type: Int): String? {
        if (pos > 0 && data[pos].itemType == data[pos - 1].itemType) {
            return null
        }
        // With item types [0,0,1,2,2,2], the row at position 2 finds the first type 2 at index 3
        // and shows a count of 1. The row at position 3 finds no type 3, so nextIndex becomes 6
        // and it shows 3.
        var nextIndex = data.indexOfFirst { it.itemType == type + 1 }
        if (nextIndex == -1) {
            nextIndex = data.size
        }
        return when (type) {
            // The friends count is taken from friendsList's size, not from positions.
            0 -> "${getStringExt(R.string.chat_friends_in_livehouse)} (${friendsList!!.size})"
            1 -> "${
                getStringExt(R.string.pending_invite)
            } (${nextIndex - pos})"
            2 -> "${
                getStringExt(R.string.chat_friends_not_in_livehouse)
            } (${nextIndex - pos})"

            else -> null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindContact(holder: BaseViewHolder, item: ContactItem) {
        val contact = item.item as ContactUser
        val name = holder.getView<TextView>(R.id.name)
        name.text = contact.name
        val btn = holder.getView<TextView>(R.id.btn_invite)
        if (item.itemType == 1) {
            btn.text = context.getString(R.string.send_reminder)
        } else {
            btn.text = "Invite"
        }

        btn.setOnClickListener {
            // Tapping a contact that has no phone list does nothing.
            val number = contact.phones?.get(0) ?: return@setOnClickListener
            // The number is recorded before resetList so the rebuild moves this contact into the
            // pending group. A later tap then shows the reminder label and runs the same steps.
            SettingUtil.addPendingInviteList(number)
            resetList()
            sendSMS(number)
        }
    }

    private fun bindFollower(holder: BaseViewHolder, item: ContactItem) {
        val followStatus = item.item as FollowStatusSO
        // Rows whose status carries no user are left unbound.
        val user = followStatus.user ?: return
        val icon = holder.getView<ImageView>(R.id.icon)
        val name = holder.getView<TextView>(R.id.name)
        val introduce = holder.getView<TextView>(R.id.introduce)
        val btnFollow = holder.getView<CheckBox>(R.id.btn_follow)

        icon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_52)
        icon.setOnClickListener {
            getCurrentActivity()?.rout("/page/user/profile")?.putExtra("UserID", user.id)?.start()
        }
        name.text = user.getDisplayName()
        introduce.text = user.introduce ?: ("@" + user.username)
        // The new follow state is written back to the item, so the redraw from notifyItemChanged
        // shows it.
        btnFollow.initFollow(user.id, followStatus.status) {
            followStatus.status = it
            notifyItemChanged(holder.adapterPosition)
        }
    }

    private fun sendSMS(phoneNumber: String) {
        // A number that PhoneNumberUtils does not accept as a global number opens nothing.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
            if (shareContent != null) {
                intent.putExtra("sms_body", shareContent)
                ContextCompat.startActivity(getCurrentActivity()!!, intent, null)
                return
            }
            // The body is the share text, a space, then the short link to this user's share page.
            // The SMS screen opens only once the callback delivers the link.
            val originUrl = getShareContent()
            WMServiceManager.commonService.getShortLink("${getEventVM().config?.h5Host}share/${getSelf()?.id}") {
                intent.putExtra(
                    "sms_body", "$originUrl $it"
                )
                ContextCompat.startActivity(getCurrentActivity()!!, intent, null)
            }
        }
    }
}
