package com.bribevex.common.ext

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.common.base.BaseVmFragment

/**
 * The main graph's screens: a destination opened is added over the screen in front, which is
 * hidden and kept with its view and observers (replaced, when its isReplaceAble() says so). Back
 * (the fragment back stack popped as before) removes the top screen and shows the one below again,
 * whose onHiddenChanged(false) runs. The first screen, and one whose screen below is not added yet,
 * open as FragmentNavigator opens them.
 */
@Navigator.Name("fragment")
class HideNavigator(private val context: Context, private val manager: FragmentManager, private val containerId: Int) :
    FragmentNavigator(context, manager, containerId) {

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        for (entry in entries) {
            val top = state.backStack.value.lastOrNull()?.let { manager.findFragmentByTag(it.id) }
            if (top == null || manager.isStateSaved) {
                super.navigate(listOf(entry), navOptions, navigatorExtras)
                continue
            }
            val fragment = manager.fragmentFactory.instantiate(context.classLoader, (entry.destination as Destination).className)
            fragment.arguments = entry.arguments
            manager.beginTransaction().apply { if ((top as? BaseVmFragment<*, *>)?.isReplaceAble() == true) remove(top) else hide(top) }
                .add(containerId, fragment, entry.id).setPrimaryNavigationFragment(fragment).setReorderingAllowed(true)
                .addToBackStack(entry.id).commit()
            state.pushWithTransition(entry)
        }
    }
}

/** The main screen's navigation host: its graph's screens open through [HideNavigator]. */
class MainNavHostFragment : NavHostFragment() {
    override fun createFragmentNavigator() = HideNavigator(requireContext(), childFragmentManager, id)
}
