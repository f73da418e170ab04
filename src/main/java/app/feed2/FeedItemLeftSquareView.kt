/*
 * Shows one feed item as a single cell with an image, title, service tag and a play button for
 * video. setFeedItem stores the item first, because setImageUrl reads it back for the TopCropper
 * transform, and then binds each part. The image is only reloaded when imageUrl is non-null, so a
 * null URL keeps the previous image. Clicks on the view go through a DispatchingClickListener
 * built for this view.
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
import app.glide.transform.ScaleTypeImageViewTarget
import app.glide.transform.TopCropper
import app.ui.list.DispatchingClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import disposal.DisposableHost
import feed.FeedItem
import io.reactivex.disposables.CompositeDisposable

class FeedItemLeftSquareView(context: Context)
    : FrameLayout(context), DisposableHost {

    var feedItem: FeedItem? = null
        private set

    override var compositeDisposable: CompositeDisposable? = null

    var onClick: (() -> Unit)? = null

    var onFullImpression: (() -> Unit)? = null
    var onAdImpression: (() -> Unit)? = null

    fun setFeedItem(feedItem: FeedItem) {
        this.feedItem = feedItem
        feedItem.imageUrl?.let { url -> setImageUrl(url) }
        setTitle(feedItem.titleOrEmpty)
        setTag(feedItem.displayServiceName)
        setPlayButtonVisibility(feedItem.contentType)
    }

    private fun setImageUrl(imageUrl: CharSequence) {
        var request = Glide.with(context).load(imageUrl)
        val view = findViewById<FeedItemImageView>(R.id.imageView)
        // This is zero when the width or height is unmeasured, for example 0 by 120, and in that
        // case no override is set.
        val mightHaveNoSize = view.height * view.width == 0

        if (!mightHaveNoSize) {
            request = request.override(view.width, view.height)
        }

        request = request.transform(TopCropper(feedItem!!)).transition(DrawableTransitionOptions.withCrossFade())

        request
            .error(context.getDrawable(R.drawable.ic_no_image))
            .into(ScaleTypeImageViewTarget.create(view, ImageView.ScaleType.CENTER_CROP))
    }

    private fun setPlayButtonVisibility(type: HomeFeedItemContentType?) {
        // A null type leaves the button untouched; only VIDEO makes it visible.
        type?.let {
            val button = findViewById<AppCompatImageView>(R.id.playButton)
            button.visibility = if (it == HomeFeedItemContentType.VIDEO) View.VISIBLE else View.GONE
        }
    }

    private fun setTag(text: CharSequence) {
        findViewById<TextView>(R.id.tagTextView).text = text
    }

    private fun setTitle(text: CharSequence) {
        findViewById<TextView>(R.id.titleTextView).text = text
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // View.inflate with a root returns that root, so the click listener is set on this view
        // itself, not on the inflated child.
        val listView = inflate(context, R.layout.view_feed_item_left_square_list, this)

        val dispatcher = DispatchingClickListener(this)
        listView.setOnClickListener(dispatcher)
    }
}
