/*
 * Renders one feed item as a tappable card with an image, a title, a service tag and a play badge
 * for video content, using the right-square list layout. A caller passes the item to setFeedItem,
 * which stores it and then fills each child view. The image is loaded through Glide with a
 * top-cropping transform built from the stored item, so the item has to be stored before the load
 * starts.
 */
package app.feed2

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.apiservice.models.HomeFeedItemContentType
import ai.syrania.browser.android.widgets.FeedItemImageView
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.glide.transform.ScaleTypeImageViewTarget
import app.glide.transform.TopCropper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import disposal.DisposableHost
import feed.FeedItem
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import android.graphics.drawable.Drawable
import io.reactivex.disposables.CompositeDisposable

class RightSquareFeedItemView(context: Context)
    : FrameLayout(context), DisposableHost {
    companion object {
        const val viewType = 0
    }

    /**
     * Invoked by the click listener on the inflated root; when it is null, taps do nothing.
     */
    var onClick: (() -> Unit)? = null
    var onFullImpression: (() -> Unit)? = null
    var onAdImpression: (() -> Unit)? = null
    override var compositeDisposable: CompositeDisposable? = null

    /**
     * Only setFeedItem replaces it from outside.
     */
    var feedItem: FeedItem? = null
        private set

    /**
     * Each access runs findViewById, so these work only after init has inflated the layout.
     */
    private val imageView: FeedItemImageView get() = findViewById(R.id.imageView)
    private val playButton: AppCompatImageView get() = findViewById(R.id.playButton)
    private val tagTextView: TextView get() = findViewById(R.id.tagTextView)
    private val titleTextView: TextView get() = findViewById(R.id.titleTextView)

    init {
        // View.inflate with a root returns that root, so this listener covers the whole card.
        View.inflate(context, R.layout.view_feed_item_right_square_list, this)
            .setOnClickListener { onClick?.invoke() }
    }

    /**
     * Sizes are read at call time. An unmeasured view, such as 0x300, has a product of 0 and lets
     * Glide pick the size. A measured 400x300 view requests exactly 400x300.
     */
    private fun setImageUrl(imageUrl: CharSequence) {
        @Suppress("UNCHECKED_CAST")
        Glide.with(context)
            .load(imageUrl)
            .let {
                // only request a fixed size once the view has been measured
                if (imageView.width * imageView.height != 0) {
                    // override returns the base request type, so the cast restores
                    // RequestBuilder<Drawable> for the rest of the chain.
                    it.override(imageView.width, imageView.height) as RequestBuilder<Drawable>
                } else {
                    it
                }
            }
            .transform(TopCropper(feedItem))
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_no_image))
            .into(ScaleTypeImageViewTarget.create(imageView, ImageView.ScaleType.CENTER_CROP))
    }

    private fun setPlayButtonVisibility(type: HomeFeedItemContentType?) {
        // A null type returns early and leaves the play button as it was; any type other than
        // VIDEO hides it.
        when (type ?: return) {
            HomeFeedItemContentType.VIDEO -> {
                playButton.visibility = View.VISIBLE
            }
            else -> {
                playButton.visibility = View.GONE
            }
        }
    }

    private fun setTag(text: CharSequence) {
        tagTextView.text = text
    }

    private fun setTitle(title: CharSequence) {
        titleTextView.text = title
    }

    /**
     * A null imageUrl starts no load, so the image view keeps whatever it showed before.
     */
    fun setFeedItem(feedItem: FeedItem) {
        this.feedItem = feedItem
        feedItem.imageUrl?.let {
            setImageUrl(it)
        }
        setTitle(feedItem.titleOrEmpty)
        setTag(feedItem.displayServiceName)
        setPlayButtonVisibility(feedItem.contentType)
    }
}
