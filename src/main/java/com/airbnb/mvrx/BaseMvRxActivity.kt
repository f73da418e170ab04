package com.airbnb.mvrx

import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity for MvRx screens. As in MvRx 1.5.1, view models live in the activity's own
 * ViewModelStore and their state is saved and restored through the SavedStateRegistry, so there is
 * no separate view model store to restore in onCreate or to save in onSaveInstanceState.
 */
abstract class BaseMvRxActivity : AppCompatActivity()
