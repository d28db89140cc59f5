/*
 * Collects the user's birth date for registration. A DatePicker's selection is held in mYear,
 * mMonth and mDay, mirrored into a MM/dd/yyyy text field and submitted as epoch milliseconds
 * through submitBirthDay. The picker's latest date and its default both come from the current time
 * minus the same offset, and a stored birth date replaces the default. A privacy switch and a skip
 * button also talk to the view model, and back press logs a leave event before closing the
 * activity.
 */
package com.bribevex.module_auth.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.os.bundleOf
import com.bribevex.common.ext.init
import com.bribevex.common.ext.logFirebase
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.module_auth.databinding.FragmentRegBirthdayBinding
import com.bribevex.module_auth.viewmodel.RegViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

class RegBirthdayFragment : BaseRegFragment<FragmentRegBirthdayBinding, RegViewModel>() {

    /**
     * mYear, mMonth and mDay are written by initData and the picker listener, and read by the next
     * button and transDate.
     */
    var mDay = 0
    /**
     * Stored birth date in milliseconds, or 0 when userInfo has none.
     */
    private var originTime = 0L
    /**
     * Month is zero-based, as in Calendar and DatePicker. initData replaces these defaults,
     * also when userInfo.birth is null.
     */
    var mYear = 2010
    var mMonth = 1

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy")

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.curPage = javaClass.simpleName
        viewBinding.skipBtn.setOnClickListener {
            viewModel.skip()
        }
        viewBinding.nextButton.setOnClickListener {
            val calendar = Calendar.getInstance()
            // The calendar keeps the current time of day and default time zone, so the submitted
            // value is the chosen date at the current clock time.
            calendar.set(mYear, mMonth, mDay)
            viewModel.submitBirthDay(calendar.timeInMillis)
        }
        viewBinding.nextButton.isEnabled = true
    }

    override fun initData() {
        (viewModel.userInfo.birth ?: 0L).let { birth ->
            originTime = birth
            val calendar = Calendar.getInstance()
            // Because the default date uses the same offset, a user with no stored birth date
            // starts at the picker's latest allowed date.
            viewBinding.datePicker.maxDate =
                calendar.timeInMillis - 378691200000L
            // 12岁以下不能注册
            calendar.timeInMillis =
                if (originTime == 0L) (calendar.timeInMillis - 378691200000L) else originTime
            // Fields are read only after timeInMillis is set; a March date gives mMonth 2.
            mDay = calendar.get(Calendar.DAY_OF_MONTH)
            mMonth = calendar.get(Calendar.MONTH)
            mYear = calendar.get(Calendar.YEAR)
            // 初始化日期监听事件
            viewBinding.datePicker.init(mYear, mMonth, mDay) { _, year, month, day ->
                mYear = year
                mMonth = month
                mDay = day
                viewBinding.textBirthday.setText(transDate())
            }
            // Fills the text once for the starting date; the listener above covers later changes.
            viewBinding.textBirthday.setText(transDate())

            // The switch starts from the Birthday entry in userInfo and sends each new value to
            // privacySetting.
            viewBinding.privacy.init(viewModel.userInfo.hasPrivacy(PrivacySetting.Birthday.name)) {
                viewModel.privacySetting(PrivacySetting.Birthday, it)
            }
        }
    }

    /**
     * Example: mYear 2000, mMonth 0, mDay 5 gives "01/05/2000".
     */
    private fun transDate(): String = Calendar.getInstance().run {
        set(mYear, mMonth, mDay)
        dateFormat.format(time)
    }

    /**
     * Finishes the whole activity instead of stepping back to a previous page.
     */
    override val onBackPress: (() -> Unit) = {
        logFirebase(
            FirebaseConstant.lh_reg_leave_page,
            bundleOf("page" to viewModel.curPage)
        )
        activity.finish()
    }
}
