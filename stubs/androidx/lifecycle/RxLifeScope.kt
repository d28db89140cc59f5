// Replacement of the unserved library rxlife-coroutine: rxLifeScope of a LifecycleOwner (cancelled when it is destroyed) and of a ViewModel (cancelled when it is cleared).
package androidx.lifecycle

import com.rxlife.coroutine.RxLifeScope

val LifecycleOwner.rxLifeScope: RxLifeScope
    get() = RxLifeScope(lifecycleScope)

val ViewModel.rxLifeScope: RxLifeScope
    get() = RxLifeScope(viewModelScope)
