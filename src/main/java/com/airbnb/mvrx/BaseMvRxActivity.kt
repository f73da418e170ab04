package com.airbnb.mvrx

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseMvRxActivity : AppCompatActivity(), MvRxViewModelStoreOwner {

    override val mvrxViewModelStore by lazy {
        MvRxViewModelStore(viewModelStore)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val store = mvrxViewModelStore
        // Marks the store as restoring before view models are rebuilt from the saved state.
        // Only a recreated activity has saved view model state to restore.
        store.restoreViewModels(this, savedInstanceState)
        // Restoration runs before super.onCreate so restored fragments find their view models.
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves view model state after the framework has written its own state.
        mvrxViewModelStore.saveViewModels(outState)
    }
}
