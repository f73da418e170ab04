/*
 * Shows text in upper case using the locale read once at construction, so later locale changes are
 * not seen.
 */
package textcase;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    public AllCapsTransformation(Context ctx) {
        this.locale = ctx.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Null passes through. Otherwise the result is a plain String, so spans are dropped, and
        // the locale matters: in Turkish, i becomes dotted İ.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i, Rect rect) {
        //ignore
    }
}
