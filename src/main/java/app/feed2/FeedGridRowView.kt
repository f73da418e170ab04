/*
 * Shows two feed items side by side in one inflated row, with each item bound into its own cell
 * view. setFeedItem stores the pair and fills each non-null side with a Glide image, title, tag
 * and play button; a null side keeps what it showed before. Clicks go to ShortcutClickListener
 * with 0 for the left cell and 1 for the right. clearImages lets a cell drop its image request and
 * hide its play button.
 */
package app.feed2

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.apiservice.models.HomeFeedItemContentType
import ai.syrania.browser.android.widgets.FeedItemImageView
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.glide.transform.ScaleTypeImageViewTarget
import app.glide.transform.TopCropper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import disposal.DisposableHost
import feed.FeedItem
import app.util.ContextUtils
import io.reactivex.disposables.CompositeDisposable

class FeedGridRowView(context: Context) : FrameLayout(context), DisposableHost {

    override var compositeDisposable: CompositeDisposable? = null
    var onClick: ((FeedItem) -> Unit)? = null

    var onFullImpression: (() -> Unit)? = null
    var onAdImpression: (() -> Unit)? = null

    val leftView: View
    val rightView: View

    var feedItem: FeedItem? = null
    private set

    var rightFeedItem: FeedItem? = null
    private set

    init {
        val itemView = inflate(context, R.layout.view_feed_item_row_grid, this)
        leftView = itemView.findViewById<View>(R.id.grid_item_left)
        rightView = itemView.findViewById(R.id.grid_item_right)
        leftView.setOnClickListener(ShortcutClickListener(this, 0))
        rightView.setOnClickListener(ShortcutClickListener(this, 1))
    }

    fun clearImages(view: View) {
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val playButton = view.findViewById<ImageView>(R.id.playButton)
        // Glide is only asked to clear the request when ContextUtils.isValidContext accepts the
        // context; the image and play button are reset either way.
        if (context != null && ContextUtils.isValidContext(context as Context)) {
            Glide.with(context).clear(imageView)
        }

        imageView.setImageDrawable(null)
        playButton.visibility = View.GONE
    }

    fun bindImage(item: FeedItem, to: View) {
        val imageUrl = item.imageUrl

        imageUrl.let { imageUrl ->
            var request: RequestBuilder<Drawable> = Glide.with(context).load(imageUrl)
            val view = to.findViewById<FeedItemImageView>(R.id.imageView)
            // The product is zero when either side is unmeasured, for example 0 by 300 before
            // layout, and then no size override is added to the request.
            val mightHaveNoSize = view.height * view.width == 0

            if (!mightHaveNoSize) {
                request = request.override(view.width, view.height)
            }

            // Every load is transformed by TopCropper for this item, cross-fades in, and falls
            // back to ic_no_image on error.
            request = request.transform(TopCropper(item)).transition(DrawableTransitionOptions.withCrossFade())

            request
                    .error(context.getDrawable(R.drawable.ic_no_image))
                    .into(ScaleTypeImageViewTarget.create(view, ImageView.ScaleType.CENTER_CROP))
        }
    }

    fun bindPlayButton(item: FeedItem, to: View) {
        // A null contentType leaves the button as it was; otherwise only VIDEO shows it.
        item.contentType?.let {
            val button = to.findViewById<ImageView>(R.id.playButton)
            button.visibility = if (it == HomeFeedItemContentType.VIDEO) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both items are stored before binding, and the left and right cells are bound in the same
     * way, each only when its item is non-null.
     */
    fun setFeedItem(feedItems: Pair<FeedItem?, FeedItem?>) {
        this.feedItem = feedItems.first
        this.rightFeedItem = feedItems.second

        feedItem?.let {
            bindImage(it, leftView)
            leftView.findViewById<TextView>(R.id.titleTextView).text = it.titleOrEmpty
            leftView.findViewById<TextView>(R.id.tagTextView).text = it.displayServiceName
            bindPlayButton(it, leftView)
        }

        rightFeedItem?.let {
            bindImage(it, rightView)
            rightView.findViewById<TextView>(R.id.titleTextView).text = it.titleOrEmpty
            rightView.findViewById<TextView>(R.id.tagTextView).text = it.displayServiceName
            bindPlayButton(it, rightView)
        }
    }
}
