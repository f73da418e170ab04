package app.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * This manager hands out ImageRequestBuilder instances, and every cast in this class relies on
 * that.
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(
            final Glide imageLoader,
            final Lifecycle lifecycle,
            final RequestManagerTreeNode treeNode,
            final Context context) {
        super(imageLoader, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder j() {
        // The cast holds because as() below always creates an ImageRequestBuilder.
        return (ImageRequestBuilder) as(Bitmap.class).apply(RequestManager.l);
    }

    @Override
    public RequestBuilder k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // Every typed builder made through as() is an ImageRequestBuilder, built from a and b.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public RequestBuilder load(Bitmap bitmap) {
        return (ImageRequestBuilder) k().load(bitmap);
    }

    @Override
    public RequestBuilder load(File file) {
        RequestBuilder builder = k();
        RequestBuilder request = (ImageRequestBuilder) builder;
        // This sets K and M on the builder directly instead of calling its load(File).
        request.K = file;
        request.M = true;
        return (ImageRequestBuilder) builder;
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (ImageRequestBuilder) k().load(resourceId);
    }

    @Override
    public RequestBuilder load(Object model) {
        RequestBuilder builder = k();
        builder.load(model);
        return (ImageRequestBuilder) builder;
    }

    @Override
    public RequestBuilder load(String string) {
        RequestBuilder builder = k();
        builder.load(string);
        return (ImageRequestBuilder) builder;
    }

    @Override
    public void setRequestOptions(final RequestOptions requestOptions) {
        // Options that already have this type are stored as they are. Any other options are first
        // copied into a new ImageRequestOptions, so the stored options always have this type.
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        }
        else {
            super.setRequestOptions(new ImageRequestOptions().applyOptions(requestOptions));
        }
    }
}
