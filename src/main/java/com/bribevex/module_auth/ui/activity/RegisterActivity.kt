/*
 * Hosts a multi-step registration flow on a navigation controller; the steps are advanced by
 * shared events rather than by the fragments themselves. Each regOnNext event reads the current
 * destination and navigates to the one getNextNavigateId picks. regOnFinished opens the main page
 * and closes the activity. The view model holds edit mode, uploaded icons and the current page
 * used in leave-page logging.
 */
package com.bribevex.module_auth.ui.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.bribevex.common.base.BaseVmActivity
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.nav
import com.bribevex.data.FirebaseConstant
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.ActivityRegisterBinding
import com.bribevex.module_auth.viewmodel.RegViewModel
import com.sankuai.waimai.router.Router

class RegisterActivity : BaseVmActivity<ActivityRegisterBinding, RegViewModel>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extra means false; read once per creation.
        viewModel.setEdit(intent.getBooleanExtra("edit", false))
    }


    override fun initObserver() {
        // Each upload result is handed on as its remote url and local path.
        eventVM.takePhotoUploadResult.observe(this) {
            viewModel.submitIcon(it.url, it.localPath)
        }
        eventVM.appShowOrHide.observe(this){
            // Only the hide event (false) logs, tagged with the page the view model last recorded.
            if(!it){
                logFirebase(FirebaseConstant.lh_reg_leave_page,bundleOf("page" to viewModel.curPage))
            }

        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        eventVM.regOnNext.observe(this){
            // With no controller or no current destination the event is ignored.
            nav(this@RegisterActivity)?.currentDestination?.id?.let { next ->
                nav(this@RegisterActivity)?.navigate(getNextNavigateId(next))
            }
        }

        eventVM.regOnFinished.observe(this){
            Router.startPageUri(this@RegisterActivity, "/path/main")
            finish()
        }

    }

    private fun getNextNavigateId(curDestination:Int):Int{
        // Order is birthday, gender, name, username, hobby, optional group selection, contact,
        // then avatar. For example, from hobby with tags null or empty the next screen is contact,
        // skipping group selection. Both contact screens lead to avatar. Any unlisted destination,
        // avatar included, maps back to birthday.
        val next = when(curDestination){
            R.id.regBirthdayFragment -> R.id.regGenderFragment
            R.id.regGenderFragment -> R.id.regNameNewFragment
            R.id.regNameNewFragment -> R.id.regUsernameFragment
            R.id.regUsernameFragment -> R.id.regHobbyFragment
            R.id.regHobbyFragment -> {
                if(viewModel.userInfo.tags.isNullOrEmpty())
                    R.id.regContactFragment
                else
                    R.id.regSelectGroupFragment
            }
            R.id.regSelectGroupFragment -> R.id.regContactFragment
            R.id.regContactFragment -> R.id.regAvatarFragment
            R.id.regContactInviteFragment -> R.id.regAvatarFragment
            else ->{
                R.id.regBirthdayFragment
            }
        }
        return next
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            fullScreen(true)
            // Dark status-bar icons, using statusBarAlpha for the bar's alpha.
            statusBarDarkFont(true,statusBarAlpha)
            // The window neither resizes nor pans when the keyboard opens.
            keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }.init()
    }


}
