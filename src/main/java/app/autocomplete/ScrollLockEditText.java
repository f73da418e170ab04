/*
 * An EditText that keeps its vertical scroll position except while bringing a text offset into
 * view; horizontal scrolling is unaffected.
 */
package app.autocomplete;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollLockEditText extends AppCompatEditText {

	public ScrollLockEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean bringingIntoView;

	// vertical scrolling is only allowed while bringing a point into view
	@Override public void scrollTo(int x, int y) {
		super.scrollTo(x, bringingIntoView ? y : getScrollY());
	}

	@Override public boolean bringPointIntoView(int offset) {
		// The flag is reset in finally, so a throw cannot leave vertical scrolling unlocked.
		try {
			bringingIntoView = true;
			return super.bringPointIntoView(offset);
		} finally {
			bringingIntoView = false;
		}
	}

}
