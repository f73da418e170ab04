package ai.syrania.browser.android.widgets

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * An image button that shows its word (android:text) under its icon, in android:textColor or the
 * secondary text colour. The word is part of the button: it hides, fades and is tapped with it.
 */
class WordImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle) : FadeImageButton(context, attrs, defStyleAttr) {

    private val word: CharSequence?

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    }

    init {
        // Attributes in ascending id order, as obtainStyledAttributes needs.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor, android.R.attr.text))
        paint.color = a.getColor(0, ContextCompat.getColor(context, R.color.text_secondary))
        word = a.getText(1)
        a.recycle()
        // The icon is centred above the word.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + paint.fontSpacing.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = word ?: return
        canvas.drawText(text, 0, text.length, width / 2f, height - paint.descent() - 3 * resources.displayMetrics.density, paint)
    }
}
