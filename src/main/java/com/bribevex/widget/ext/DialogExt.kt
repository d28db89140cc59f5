/*
 * Extension functions that build and show the app's dialogs and popups: item pickers, confirm,
 * notice and info prompts, ban notices, plain text dialogs, and dialogs built around any
 * ViewBinding. Most paths go through buildDialogStyle, which picks a BottomSheetDialog or a
 * centred full-width Dialog from confirmDialogStyle. Fragment variants first return silently
 * unless the fragment is added and not detached, then pass requireContext() to the Context
 * variant. Binding-based variants are inline with a reified type so they can call the binding's
 * static inflate(LayoutInflater) by reflection. The callbacks run after the dialog is shown, so
 * they can fill in views that are already on screen.
 */
package com.bribevex.widget.ext

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bribevex.widget.R
import com.bribevex.widget.databinding.CommonInfoDialogBinding
import com.bribevex.widget.databinding.DialogBanWarningBinding
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.dialog.DialogSelectAdapter
import com.bribevex.widget.dialog.MenuSelectAdapter
import com.bribevex.widget.dialog.MyBottomSheetDialogFragment
import com.bribevex.widget.dialog.MyDialogFragment
import com.bribevex.widget.views.FixedPopupWindow

fun Context.showSelectDialog(
    data: List<String>,
    onItemClick: (Int, String) -> Unit
): Dialog {
    // Each plain string becomes one DialogMenuItem. An empty list still shows an empty dialog.
    val items: MutableList<DialogMenuItem> = ArrayList()
    data.forEach {
        items.addAll(listOf(DialogMenuItem(it)))
    }
    // Passes a null title, so the title bar is never made visible for this overload.
    return showSelectDialog(items, null, onItemClick)
}

fun Context.showSelectDialog(
    data: List<DialogMenuItem>,
    title: String?=null,
    onItemClick: (Int, String) -> Unit
): Dialog {
    // The default isBottom of true makes this a bottom sheet.
    val dialog = buildDialogStyle(this)
    val v = View.inflate(this, R.layout.dialog_select_layout, null)
    // The title bar is only made visible when a title is given. With null, it keeps whatever
    // visibility the layout sets.
    title?.let {
        v.findViewById<View>(R.id.title_bar).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.title).text = it
    }

    val rvList = v.findViewById<RecyclerView>(R.id.recycler_select_list_common_content)

    rvList.layoutManager = LinearLayoutManager(this)

    val selectAdapter = DialogSelectAdapter()
    rvList.adapter = selectAdapter

    dialog.setContentView(v)

    selectAdapter.let {
        // toMutableList() always builds a new list, so the adapter never holds the caller's list.
        it.setNewInstance(data.toMutableList())
        // The callback gets the adapter position and that item's title, for example (2, "Report")
        // for the third row. The dialog is dismissed only after the callback returns.
        it.setOnItemClickListener { _, _, position ->
            onItemClick(position, it.getItem(position).title)
            dialog.dismiss()
        }
    }
    // Uses showSafely, so a failing show() is logged and the dialog is still returned.
    dialog.showSafely()
    return dialog
}

fun Fragment.showSelectDialog(
    items: List<String>,
    onItemClick: (Int, String) -> Unit
){
    // requireContext() throws when the fragment has no host, so this guard returns before reaching
    // it and nothing is shown.
    if(!isAdded || isDetached) return
    val context = requireContext()
    val menuItems: MutableList<DialogMenuItem> = ArrayList()
    items.forEach {
        menuItems.addAll(listOf(DialogMenuItem(it)))
    }
    context.showSelectDialog(menuItems,null,onItemClick)
}

fun Fragment.showSelectDialog(
    data: List<DialogMenuItem>,
    title: String?=null,
    onItemClick: (Int, String) -> Unit
){
    if(!isAdded || isDetached) return
    val context = requireContext()
    context.showSelectDialog(data,title,onItemClick)
}

fun Fragment.showSelectMenu(
    parent:View,
    data: List<DialogMenuItem>,
    width:Int?=175.dp,
    callback: (Int, String) -> Unit
):PopupWindow?{
    // Returns null instead of a window when the fragment is not attached, so callers must handle a
    // missing popup.
    if(!isAdded || isDetached) return null
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_popup_menu, null)
    val rvList = view.findViewById<RecyclerView>(R.id.menuList)
    rvList.layoutManager = LinearLayoutManager(this.requireContext())
    val menuAdapter = MenuSelectAdapter()
    rvList.adapter = menuAdapter
    // width is dereferenced with !!, so passing null explicitly is not supported. Left out, it
    // defaults to 175.dp.
    val popView = FixedPopupWindow(view, width!!, ViewGroup.LayoutParams.WRAP_CONTENT)
    menuAdapter.let {
        it.setNewInstance(data.toMutableList())
        // On a click, the callback gets the position and title, then dismiss() runs the dismiss
        // listener below.
        it.setOnItemClickListener { _, _, position ->
            callback(position, it.getItem(position).title)
            popView.dismiss()
        }
    }

    popView.isOutsideTouchable = false
    // Dim the activity while the menu is shown
    val attr = activity?.window?.attributes
    // Window attributes are applied only when reassigned to the window, which is why the object is
    // read, changed and set back.
    attr?.alpha = 0.6f
    activity?.window?.attributes = attr
    // Every dismissal restores full opacity and reports (-1, ""). This includes a dismissal that
    // follows an item click, so callers see a selection followed by the -1 call.
    popView.setOnDismissListener{
        val dismissAttr = activity?.window?.attributes
        dismissAttr?.alpha = 1f
        activity?.window?.attributes = dismissAttr
        callback(-1, "")
    }
    popView.showAsDropDown(parent);//相对于所点击的按钮弹出PopupWindow
    return popView
}

/**
 * Any Exception from show() is logged under the "Livehouse" tag and swallowed, so the caller goes
 * on as if the dialog had appeared.
 */
fun Dialog.showSafely(){
    try {
        show()
    } catch (e: Exception) {
        Log.e("Livehouse", e.message, e)
        e.printStackTrace()
    }
}
fun Context.showBanDialog(type:String){
    val title:String?
    val content:String?
    val contact = "support@app.example"
    // Each known punishment type picks a title and body string. "punish_clean_user" has no title,
    // and any other type has neither.
    when(type){
        "punish_warn_user" ->{
            title= getString(R.string.ban_title_warning)
            content=getString(R.string.ban_warning)
        }
        "punish_forbid_user_live" ->{
            title= getString(R.string.ban_title_live)
            content=getString(R.string.ban_live)
        }
        "punish_clean_user" ->{
            title=null
            content=getString(R.string.ban_account)
        }
        else ->{
            title=null
            content=null
        }
    }
    val builder = SpannableStringBuilder()
    // A null body becomes "", so an unknown type shows only the contact line. The HTML flags put
    // each paragraph and heading on its own line.
    builder.append(Html.fromHtml(content ?: "", Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING))
    val contactSpannable = SpannableString(contact)
    // Linkify turns the contact text into a tappable email span. It only responds to taps because
    // of the LinkMovementMethod set below.
    Linkify.addLinks(contactSpannable,Linkify.EMAIL_ADDRESSES)
    builder.append(contactSpannable)
    // ViewBinding classes expose a static inflate(LayoutInflater), so invoke gets null as its
    // receiver.
    val inflater = DialogBanWarningBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(this)) as DialogBanWarningBinding
    // false selects the centred dialog with 30.dp side padding, not a bottom sheet.
    val dialog = buildDialogStyle(this,false)
    dialog.setContentView(inflater.root)
    dialog.show()
    with(inflater) {
        // A null title hides the title view, so "punish_clean_user" and unknown types show only
        // the body and button.
        this.title.visibility = if (title == null) View.GONE else View.VISIBLE
        this.content.text = builder
        this.content.movementMethod = LinkMovementMethod.getInstance()
        this.title.text = title
        btnConfirm.setOnClickListener {
            dialog.dismiss()
        }
    }


}

fun Fragment.showConfirmDialog(
    text:String,
    callback: () -> Unit
){
    if(!isAdded || isDetached) return
    val context = requireContext()
    // Only a confirm button is shown, because negativeText is null. No cancel callback is passed.
    context.showConfirmDialog(text, null, "Confirm", null, callback)
}

fun Fragment.showNoticeDialog(
    text:String,
    callback: () -> Unit
){
    if(!isAdded || isDetached) return
    val context = requireContext()
    // Both buttons run the same callback, so the caller cannot tell Cancel from OK.
    context.showConfirmDialog(text, "Cancel", "OK", callback,callback)
}

fun Fragment.showInfoDialog(
    text:CharSequence,
    title: String?=null,
    confirmStr: String?="Got it"
){
    val context = requireContext()
    val dialog = confirmDialogStyle(context)
    // The dialog is made non-cancelable, so the back key and outside taps do not close it. Only
    // the button dismisses it.
    dialog.setCancelable(false)
    val v = View.inflate(context, R.layout.dialog_info_layout, null)
    v.findViewById<TextView>(R.id.title).also {
        // A null title hides the title view. Otherwise the title text is set and the view keeps
        // its layout visibility.
        if(null==title){
            it.visibility=View.GONE
        }else it.text=title
    }
    val btnConfirm = v.findViewById<TextView>(R.id.button)
    btnConfirm.text = confirmStr
    v.findViewById<TextView>(R.id.text).text = text
    btnConfirm.setOnClickListener {
        dialog.dismiss()
    }
    dialog.setContentView(v)
    dialog.show()
}

fun Context.showConfirmDialog(
    text:String,
    negativeText: String?=null,
    positiveText: String?="Confirm",
    onCancel: (() -> Unit)?=null,
    onRightClick: (() -> Unit)?=null
){
    val dialog = confirmDialogStyle(this)
    // Overrides the setCancelable(true) from confirmDialogStyle, so only the buttons close this
    // dialog.
    dialog.setCancelable(false)
    val v = View.inflate(this, R.layout.dialog_confirm_layout, null)
    val btnConfirm = v.findViewById<TextView>(R.id.btn_confirm)
    btnConfirm.text = positiveText
    val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)
    // The cancel button and its gap are only made visible when negativeText is given. Without it,
    // the cancel listener below cannot be reached.
    if(null!=negativeText) {
        btnCancel.visibility = View.VISIBLE
        btnCancel.text = negativeText
        v.findViewById<View>(R.id.gap_v).visibility = View.VISIBLE
    }
    v.findViewById<TextView>(R.id.text).text = text
    // Each button runs its optional callback first and dismisses afterwards. A null callback just
    // dismisses.
    btnCancel.setOnClickListener {
        onCancel?.invoke()
        dialog.dismiss()
    }
    btnConfirm.setOnClickListener {
        onRightClick?.invoke()
        dialog.dismiss()
    }
    dialog.setContentView(v)
    dialog.show()
}
/**
 * Unlike showCustomDialog, the binding root becomes the whole content view, with no wrapper
 * layout. Being reified and inline lets VB::class.java be read at runtime.
 */
inline fun <reified VB : ViewBinding> Fragment.showCustomDialogFull(bottomStyle: Boolean? = true, callback: (inflater: VB, dialog: Dialog) -> Unit) {
    if(!isAdded || isDetached) return
    val context = requireContext()
    val inflater = VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(context)) as VB
    val dialog = buildDialogStyle(context,bottomStyle)
    dialog.setContentView(inflater.root)
    dialog.show()
    callback.invoke(inflater, dialog)
}


inline fun <reified VB : ViewBinding> Context.showCustomDialogFull(bottomStyle: Boolean? = true, callback: (inflater: VB, dialog: Dialog) -> Unit) {
    val inflater = VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(this)) as VB
    val dialog = buildDialogStyle(this,bottomStyle)
    dialog.setContentView(inflater.root)
    dialog.show()
    callback.invoke(inflater, dialog)
}

inline fun <reified VB : ViewBinding> Context.showCustomDialog(callback: (inflater: VB, dialog: Dialog) -> Unit) {
    // Calls the overload below with bottomStyle = true.
    showCustomDialog<VB>(true, callback)
}

inline fun <reified VB : ViewBinding> Fragment.showCustomDialog(callback: (inflater: VB, dialog: Dialog) -> Unit) {
    if(!isAdded || isDetached) return
    // Resolves to the Fragment overload with bottomStyle, which checks the attachment again.
    showCustomDialog<VB>(true, callback)
}

inline fun <reified VB : ViewBinding> Fragment.showCustomDialog(bottomStyle: Boolean? = true, callback: (inflater: VB, dialog: Dialog) -> Unit) {
    if(!isAdded || isDetached) return
    val context = requireContext()
    val inflater = VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(context)) as VB
    val dialog = buildDialogStyle(context,bottomStyle)
    // The binding root is placed inside a wrapper layout: the bottom one for true, and the centred
    // one for false or null.
    val contentView = View.inflate(context, if(bottomStyle==true) R.layout.dialog_custom_layout else R.layout.dialog_custom_center_layout, null)
    val contentLayout = contentView.findViewById<FrameLayout>(R.id.content)
    contentLayout.addView(inflater.root)
    dialog.setContentView(contentView)
    dialog.show()
    callback.invoke(inflater, dialog)
}
inline fun <reified VB : ViewBinding> Context.showCustomDialog(bottomStyle: Boolean? = true, callback: (inflater: VB, dialog: Dialog) -> Unit) {
    val inflater = VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(this)) as VB
    val dialog = buildDialogStyle(this,bottomStyle)
    val contentView = View.inflate(this, if(bottomStyle==true) R.layout.dialog_custom_layout else R.layout.dialog_custom_center_layout, null)
    val contentLayout = contentView.findViewById<FrameLayout>(R.id.content)
    contentLayout.addView(inflater.root)
    dialog.setContentView(contentView)
    dialog.show()
    callback.invoke(inflater, dialog)
}

/**
 * height goes only to the bottom-sheet fragment. The centred MyDialogFragment ignores it.
 */
inline fun <reified VB : ViewBinding> Fragment.showCustomDialogFragment(height:Int=550.dp,bottomStyle: Boolean? = true, noinline callback: (inflater: VB, dialog: DialogFragment) -> Unit): DialogFragment {
    // Uses the fragment's own layoutInflater, not one from a Context. The fragment's state is not
    // checked before inflating and showing.
    val inflater = VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB

    val manager: DialogFragment = if(bottomStyle==true) MyBottomSheetDialogFragment(height,inflater, callback) else MyDialogFragment(inflater, callback)
    // Shown on the parent fragment manager with an empty tag, so a later lookup by tag cannot find
    // it.
    manager.show(parentFragmentManager, "")
    return manager
}


inline fun <reified VB : ViewBinding> AppCompatActivity.showCustomDialogFragment(height:Int=550.dp,bottomStyle: Boolean? = true, noinline callback: (inflater: VB, dialog: DialogFragment) -> Unit): DialogFragment {
    val inflater = VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    val manager: DialogFragment = if(bottomStyle==true) MyBottomSheetDialogFragment(height,inflater, callback) else MyDialogFragment(inflater, callback)
    // The activity variant uses supportFragmentManager and the tag "dd".
    manager.show(supportFragmentManager, "dd")
    return manager
}



fun Fragment.showContentDialog(text:String?){
    if(!isAdded || isDetached) return
    val context = requireContext()
    context.showContentDialog(text)
}
fun Context.showContentDialog(text:String?){
    // The text is set after show(). A null text leaves the content view empty.
    val dialogBinding = CommonInfoDialogBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(this)) as CommonInfoDialogBinding
    val dialog = buildDialogStyle(this,false )
    dialog.setContentView(dialogBinding.root)
    dialog.show()
    dialogBinding.content.text=text
}

/**
 * Only an explicit true gives the BottomSheetDialog. Both false and null give the centred dialog
 * with 30.dp padding.
 */
fun buildDialogStyle(context: Context, isBottom: Boolean?=true): Dialog {
    val dialog: Dialog = if(isBottom==true) BottomSheetDialog(context,R.style.BottomSheetDialog) else confirmDialogStyle(context,30.dp)
    dialog.setCanceledOnTouchOutside(true)
    return dialog
}
/**
 * Without an argument, padding is 50.dp, as used by the confirm and info dialogs. buildDialogStyle
 * passes 30.dp.
 */
private fun confirmDialogStyle(context: Context,padding:Int?=50.dp): Dialog {
    val dialog = Dialog(context,R.style.ConfirmDialog)
    dialog.setCanceledOnTouchOutside(true)
    dialog.setCancelable(true)
    val window = dialog.window!!
    // Horizontal decor padding combined with MATCH_PARENT width leaves an equal gap on each side
    // of the centred dialog.
    window.decorView.setPadding(padding!!,0,padding,0)
    val params = window.attributes
    params.width = WindowManager.LayoutParams.MATCH_PARENT
    params.gravity = Gravity.CENTER
    window.attributes = params
    return dialog
}

// The forms the app's callers use besides the ones above: the receiver passed as the first
// argument, and buildDialogStyle called on the Context.

@JvmName("buildDialogStyleOn")
fun Context.buildDialogStyle(isFull: Boolean? = true): Dialog = buildDialogStyle(this, isFull)

/**
 * Each JvmName is needed because these functions compile to the same JVM signature as the
 * extension functions above, for example showSelectDialog(Fragment, List, Function2), which would
 * otherwise clash.
 */
@JvmName("showSelectDialogIn")
fun showSelectDialog(fragment: Fragment, items: List<String>, onSelectListener: (Int, String) -> Unit) =
    fragment.showSelectDialog(items, onSelectListener)

@JvmName("showMenuSelectDialogIn")
fun showSelectDialog(fragment: Fragment, items: List<DialogMenuItem>, title: String? = null, onSelectListener: (Int, String) -> Unit) =
    fragment.showSelectDialog(items, title, onSelectListener)

@JvmName("showConfirmDialogIn")
fun showConfirmDialog(fragment: Fragment, text: String, callback: () -> Unit) = fragment.showConfirmDialog(text, callback)

@JvmName("showBanDialogIn")
fun showBanDialog(context: Context, type: String) = context.showBanDialog(type)

@JvmName("showContentDialogIn")
fun showContentDialog(fragment: Fragment, text: String?) = fragment.showContentDialog(text)
