/*
 * Exposes the tab layout's protected instance-state save and restore, so code outside the view can
 * capture that state and reapply it later.
 */
package ai.syrania.browser.android.widgets

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class BloketTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {
    fun restoreState(parcelable: Parcelable?) {
        onRestoreInstanceState(parcelable)
    }

    fun saveState(): Parcelable? {
        return onSaveInstanceState()
    }
}
