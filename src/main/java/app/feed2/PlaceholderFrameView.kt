package app.feed2

import android.content.Context
import android.widget.FrameLayout

/**
 * A bare FrameLayout with no content or behaviour of its own.
 */
class PlaceholderFrameView(context: Context) : FrameLayout(context)
