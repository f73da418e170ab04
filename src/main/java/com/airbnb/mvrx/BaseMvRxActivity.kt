package com.airbnb.mvrx

import android.os.Bundle
import androidx.lifecycle.ViewModel
import t4.f_2
import z7.o0_2
import z7.s0_2

abstract class BaseMvRxActivity : f_2(), s0_2 {

    private val mvrxViewModelStore by lazy {
        o0_2(viewModelStore)
    }

    override fun r(): o0_2 {
        return mvrxViewModelStore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val store = r()
        // Marks the store as restoring before view models are rebuilt from the saved state.
        store.c_4 = true
        // Only a recreated activity has saved view model state to restore.
        if (savedInstanceState != null) {
            val argsFromIntent = intent.extras?.get("mvrx:arg")
            val viewModels: HashMap<String, ViewModel> = store.b()
            store.d(this, viewModels, savedInstanceState, argsFromIntent)
        }
        // Restoration runs before super.onCreate so restored fragments find their view models.
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves view model state after the framework has written its own state.
        r().e(outState)
    }
}
