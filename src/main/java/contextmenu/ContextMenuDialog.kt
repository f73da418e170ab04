/*
 * Shows a titled dialog of action buttons for a pressed image, link or image link.
 * onCreateContentView inflates the layout. onCreate then sets the title, uses Options.anchorType
 * to choose which of the eight buttons are visible, and binds each button to one MenuItem. Every
 * click goes through onMenuItemSelected, which reports the item to Options.onMenuClick and then
 * closes the dialog.
 */
package contextmenu

import ai.syrania.browser.android.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.download.ContentDialog

class ContextMenuDialog(context: Context, val options: Options) : ContentDialog(context) {
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot returns the inflated view itself rather than the
        // container.
        return inflater.inflate(R.layout.web_context_menu_dialog, container,false)
    }

    enum class MenuItem {
        OpenLink,
        CopyLinkUrl,
        DownloadLink,
        ShareLink,
        OpenImage,
        CopyImageUrl,
        DownloadImage,
        ShareImage
    }

    enum class AnchorType {
        // 图片
        Image,
        // 链接
        Link,
        // 混合
        ImageLink
    }


    /**
     * onMenuClick receives exactly one MenuItem per button press.
     */
    data class Options(
        val anchorType: AnchorType,
        val title: String,
        val onMenuClick: (menuItem: MenuItem) -> Unit
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * The view lookups below run only after super.onCreate has finished.
         */
        super.onCreate(savedInstanceState)
        // 设置内容
        findViewById<TextView>(R.id.titleTextView).text=options.title
        /**
         * anchorType holds a single enum value, so exactly one of these three flags is true.
         */
        val showImage = options.anchorType == AnchorType.Image
        val showLink = options.anchorType == AnchorType.Link
        val showImageAndLink = options.anchorType == AnchorType.ImageLink
        // 链接
        findViewById<AppCompatButton>(R.id.linkOpenButton).setVisibility(if (showLink||showImageAndLink) View.VISIBLE else View.GONE)
        findViewById<AppCompatButton>(R.id.linkCopyUrlButton).setVisibility(if (showLink||showImageAndLink) View.VISIBLE else View.GONE)
        /**
         * Download is offered for a plain link only. Link shows four link buttons, Image shows
         * four image buttons, and ImageLink shows five: link open, copy and share, plus image open
         * and download.
         */
        findViewById<AppCompatButton>(R.id.linkDownloadButton).setVisibility(if (showLink) View.VISIBLE else View.GONE)
        findViewById<AppCompatButton>(R.id.linkShareButton).setVisibility(if (showLink||showImageAndLink) View.VISIBLE else View.GONE)
        // 图片
        findViewById<AppCompatButton>(R.id.imageOpenButton).setVisibility(if (showImage||showImageAndLink) View.VISIBLE else View.GONE)
        /**
         * Copying and sharing the image are hidden for ImageLink, leaving those actions to the
         * link buttons.
         */
        findViewById<AppCompatButton>(R.id.imageCopyUrlButton).setVisibility(if (showImage) View.VISIBLE else View.GONE)
        findViewById<AppCompatButton>(R.id.imageDownloadButton).setVisibility(if (showImage||showImageAndLink) View.VISIBLE else View.GONE)
        findViewById<AppCompatButton>(R.id.imageShareButton).setVisibility(if (showImage) View.VISIBLE else View.GONE)
        // 点击事件
        findViewById<AppCompatButton>(R.id.linkOpenButton).setOnClickListener {
            // Listeners are set on all eight buttons whatever their visibility; a GONE button
            // takes no clicks, so only the visible ones can report.
            onMenuItemSelected(MenuItem.OpenLink)
        }
        findViewById<AppCompatButton>(R.id.linkCopyUrlButton).setOnClickListener {
            onMenuItemSelected(MenuItem.CopyLinkUrl)
        }
        findViewById<AppCompatButton>(R.id.linkDownloadButton).setOnClickListener {
            onMenuItemSelected(MenuItem.DownloadLink)
        }
        findViewById<AppCompatButton>(R.id.linkShareButton).setOnClickListener {
            onMenuItemSelected(MenuItem.ShareLink)
        }
        // 图片
        findViewById<AppCompatButton>(R.id.imageOpenButton).setOnClickListener {
            onMenuItemSelected(MenuItem.OpenImage)
        }
        findViewById<AppCompatButton>(R.id.imageCopyUrlButton).setOnClickListener {
            onMenuItemSelected(MenuItem.CopyImageUrl)
        }
        findViewById<AppCompatButton>(R.id.imageDownloadButton).setOnClickListener {
            onMenuItemSelected(MenuItem.DownloadImage)
        }
        findViewById<AppCompatButton>(R.id.imageShareButton).setOnClickListener {
            onMenuItemSelected(MenuItem.ShareImage)
        }
    }

    /**
     * The callback runs before dismiss, so the handler executes while the dialog is still showing;
     * being public, this can also be called directly to simulate a choice.
     */
    fun onMenuItemSelected(menuItem: MenuItem) {
        options.onMenuClick(menuItem)
        dismiss()
    }
}
