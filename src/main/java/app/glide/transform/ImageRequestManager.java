/*
 * Glide request manager whose typed request builders are ImageRequestBuilder instances and whose
 * stored options are ImageRequestOptions. New builders are made only in as(). The asBitmap,
 * asDrawable and load overrides just narrow the return types of Glide's own methods, which build
 * their builders through as() and so return the ones made here. setRequestOptions converts plain
 * options, so the manager always keeps the subtype.
 */
package app.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(
            final Glide imageLoader,
            final Lifecycle lifecycle,
            final RequestManagerTreeNode treeNode,
            final Context context) {
        // Every argument goes straight to Glide's RequestManager, which ties the manager to the
        // given lifecycle and tree node.
        super(imageLoader, lifecycle, treeNode, context);
    }

    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder made through as() is an ImageRequestBuilder, so the casts in this
        // class hold.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(File file) {
        return (ImageRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Object model) {
        // The other load overloads follow the same pattern. Glide starts each from a Drawable
        // builder, which is why each returns ImageRequestBuilder<Drawable>.
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public void setRequestOptions(final RequestOptions requestOptions) {
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        }
        else {
            // A plain RequestOptions is copied onto a fresh ImageRequestOptions through apply.
            // This way, later casts of the stored options to this class hold, whatever kind of
            // options the caller passed in.
            super.setRequestOptions(new ImageRequestOptions().applyOptions(requestOptions));
        }
    }
}
