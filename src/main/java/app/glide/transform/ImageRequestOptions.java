/*
 * RequestOptions subtype whose overrides make Glide's fluent option methods return
 * ImageRequestOptions, so chained calls keep the subtype without casts at each call site. Each
 * override delegates to Glide and casts the result. The cast holds because Glide's option methods
 * return either the same object or a clone of it, and a clone keeps this runtime class.
 * applyOptions gives ImageRequestManager a separately named entry point for merging plain options
 * into a new instance.
 */
package app.glide.transform;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {

    public ImageRequestOptions applyOptions(BaseRequestOptions<?> requestOptions) {
        // Same merge as apply under another name. ImageRequestManager calls it on a fresh instance
        // to copy every setting of a plain RequestOptions into this class.
        return (ImageRequestOptions) super.apply(requestOptions);
    }

    @Override
    public ImageRequestOptions lock() {
        // Glide's lock returns the base type, so this object is returned directly instead of
        // casting. Once locked, Glide refuses further changes unless autoClone is set.
        super.lock();
        return this;
    }

    @Override
    public ImageRequestOptions autoClone() {
        // With auto-clone on, Glide applies later changes to a clone rather than to this locked
        // object. The returned object may therefore differ from this one, but it is still of this
        // class.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        return (ImageRequestOptions) super.apply(baseRequestOptions);
    }

    @Override
    public ImageRequestOptions clone() {
        // Glide builds the clone from this object, so its runtime class stays ImageRequestOptions
        // and the cast is sound. The clone is also unlocked, so it can be changed freely.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        // Width and height go to Glide unchanged and fix the target size used for decoding.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        // Glide's transform applies the transformation as a required one.
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    public ImageRequestOptions signature(Key value) {
        return (ImageRequestOptions) super.signature(value);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean enabled) {
        // When enabled, the memory cache is bypassed for requests built with these options.
        return (ImageRequestOptions) super.skipMemoryCache(enabled);
    }

    @Override
    public ImageRequestOptions onlyRetrieveFromCache(boolean enabled) {
        // When enabled, the request loads only from cache and does not fetch from the source.
        return (ImageRequestOptions) super.onlyRetrieveFromCache(enabled);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public ImageRequestOptions error(Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }
}
