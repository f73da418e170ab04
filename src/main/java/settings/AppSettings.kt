package settings

import android.content.Context
import android.content.SharedPreferences
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.execute
import com.chibatching.kotpref.pref.AbstractPref
import kotlin.reflect.KProperty

/**
 * Base of the app's preference groups: Kotpref's preferences plus [enum] preferences.
 */
open class AppSettings(context: Context) : KotprefModel(context) {

    /**
     * An enum preference stored by its constant's name under the property's name (or [key]);
     * a missing or unknown stored name reads as [default].
     */
    protected inline fun <reified T : Enum<T>> enum(
        default: T,
        key: String? = null,
        commitByDefault: Boolean = commitAllPropertiesByDefault
    ): AbstractPref<T> = EnumPref(T::class.java, default, key, commitByDefault)

    class EnumPref<T : Enum<T>>(
        private val enumClass: Class<T>,
        private val default: T,
        override val key: String?,
        private val commitByDefault: Boolean
    ) : AbstractPref<T>() {

        override fun getFromPreference(property: KProperty<*>, preference: SharedPreferences): T {
            val name = preference.getString(preferenceKey, null) ?: return default
            return enumClass.enumConstants?.firstOrNull { it.name == name } ?: default
        }

        override fun setToPreference(property: KProperty<*>, value: T, preference: SharedPreferences) {
            preference.edit().putString(preferenceKey, value.name).execute(commitByDefault)
        }

        override fun setToEditor(property: KProperty<*>, value: T, editor: SharedPreferences.Editor) {
            editor.putString(preferenceKey, value.name)
        }
    }
}
