/*
 * Builds a text field with an optional icon and a clear button by inflating a layout into this
 * LinearLayout, and exposes its text, autocomplete state and keyboard control. Child views are
 * looked up by id on each access instead of being cached, so every accessor depends on the inflate
 * in init having already run. Editor actions fire onTextInput. Text edits go to a
 * TextInputWatcher, and clear-button clicks go to a DispatchingClickListener; both are built on
 * this view. setAutocomplete writes the typed text and the completion into the editor's committed
 * state and then syncs the input connection.
 */
package ai.syrania.browser.android.widgets

import ai.syrania.browser.android.R
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import app.autocomplete.AccessibleEditText
import com.bumptech.glide.Glide
import events.Event
import io.reactivex.Observable
import app.ui.list.DispatchingClickListener
import app.snackbar.TextInputWatcher
import app.util.ContextUtils

class TextInput @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrSet, defStyleAttr, defStyleRes) {
    private var lastText: String? = null
    /**
     * Fired with this view whenever the editor reports any action.
     */
    val onTextInput = Event<TextInput>()
    val onTextCleared = Event<TextInput>()
    val onTextChanged = Event<String>()

    val iconView: View
        get() = findViewById<AppCompatImageView>(R.id.iconImage)

    val textWithAutocomplete: String
        get() = editText.getTextWithAutocomplete().orEmpty()

    val textWithoutAutocomplete: String
        get() = editText.getTextWithoutAutocomplete().orEmpty()

    val onAutocompleteTextChanged: Observable<AutocompleteEditTextWrapper.Companion.OnAutocompleteTextChangedEventArgs>
        get() = editText.onAutocompleteTextChangedEvent

    /**
     * Reads and replaces the editor's whole contents; the setter passes EDITABLE so the text stays
     * editable.
     */
    var text: String
        get() = findViewById<AutocompleteEditTextWrapper>(R.id.editText).text.toString()
        set(value) = findViewById<AutocompleteEditTextWrapper>(R.id.editText).setText(value, TextView.BufferType.EDITABLE)

    /** Address of the image shown as the icon; setting it loads that image into the icon view. */
    var iconUrl: String? = null
        set(value) {
            field = value
            Glide.with(this).load(value).into(findViewById<AppCompatImageView>(R.id.iconImage))
        }

    /**
     * Hiding uses GONE, so the icon container takes no space in the row.
     */
    var iconVisible: Boolean
        get() = findViewById<LinearLayout>(R.id.iconContainer).visibility == View.VISIBLE
        set(value) {
            findViewById<LinearLayout>(R.id.iconContainer).visibility = if (value) View.VISIBLE else View.GONE
        }

    private val editText: AutocompleteEditTextWrapper
        get() = findViewById(R.id.editText)

    init {
        // Index 0 is the hint, 1 the starting icon visibility and 2 whether focusing selects all;
        // both booleans default to false.
        val attrStyleable = context.obtainStyledAttributes(attrSet, R.styleable.TextInput, 0, 0)
        val hintTextRes = attrStyleable.getString(0)
        val iconVisibility = attrStyleable.getBoolean(1, false)
        val selectAllOnFocus = attrStyleable.getBoolean(2, false)
        attrStyleable.recycle()

        // Must come before every editText, icon or clear-button access below, since each of them
        // finds its view in this inflated layout.
        inflate(context, R.layout.widget_text_input, this)

        editText.hint = hintTextRes

        editText.setSelectAllOnFocus(selectAllOnFocus)

        iconVisible = iconVisibility

        findViewById<AppCompatImageButton>(R.id.clearButton).setOnClickListener(DispatchingClickListener(this))
        // Returns true, so every editor action is consumed here.
        editText.setOnEditorActionListener { _, _, _ -> onTextInput(this); true }
        editText.addTextChangedListener(TextInputWatcher(this))

        // Sets the starting clear-button visibility from whatever text the layout begins with.
        updateClearButton()
    }

    fun setAutocomplete(userText: CharSequence, autocomplete: CharSequence?) {
        val wrapper: AccessibleEditText = editText
        // This only sets the flag; an empty or null autocomplete leaves it unchanged.
        if (!TextUtils.isEmpty(autocomplete)) {
            wrapper.autocompleteApplied = true
        }
        val editor = wrapper.composingEditor
        val inputConnection = editor.listener
        // With no listener on the composing editor, nothing is written.
        if (inputConnection != null) {
            val text = userText.toString()
            val autocompleteText = autocomplete!!.toString()
            val state = editor.committedState
            // The caret goes right after the text the user typed
            state.prefix = text
            state.suffix = autocompleteText
            // For typed text ab and completion cde, prefix is ab, suffix is cde, and start and end
            // are both 2.
            state.start = text.length
            state.end = text.length
            val listener = inputConnection
            if (listener != null) {
                // The next sync shows the committed suffix as the highlighted completion.
                listener.syncBeforeEdit()
                listener.syncAfterEdit()
            }
        }
    }

    fun focusEditText(): Boolean = editText.requestFocus()

    fun showKeyboard() {
        // toggleSoftInput toggles, so calling this while the keyboard is already showing can hide
        // it.
        ContextUtils.getInputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun hideKeyboard() {
        // Does nothing while the view has no window, for example before it is attached or after it
        // is detached.
        val token = windowToken ?: return
        ContextUtils.getInputMethodManager(context).hideSoftInputFromWindow(token, 0)
    }

    /**
     * Visibility follows the text at the time of the call, so it must be called again after the
     * text changes.
     */
    fun updateClearButton() {
        findViewById<AppCompatImageButton>(R.id.clearButton).visibility =
            if (text.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun setIgnoreTextChangesForAutocomplete(ignore: Boolean) {
        editText.setIgnoreTextChange(ignore)
    }

    fun setIconOnClickListener(listener: OnClickListener) {
        findViewById<LinearLayout>(R.id.iconContainer).setOnClickListener(listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lastText = null
    }
}
