/*
 * Keeps a TextInput's clear button updated at every stage of an edit. After each change it passes
 * the current text of the input's editText child to onTextChanged.
 */
package app.snackbar

import ai.syrania.browser.android.R
import ai.syrania.browser.android.widgets.AutocompleteEditTextWrapper
import ai.syrania.browser.android.widgets.TextInput
import android.text.Editable
import android.text.TextWatcher

class TextInputWatcher(private val input: TextInput) : TextWatcher {
  override fun afterTextChanged(s: Editable?) {
    this.input.updateClearButton()
    // Reads the text from the editText view rather than from s.
    this.input.onTextChanged.invoke(this.input.findViewById<AutocompleteEditTextWrapper>(R.id.editText).text.toString())
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    this.input.updateClearButton()
  }

  override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    this.input.updateClearButton()
  }
}
