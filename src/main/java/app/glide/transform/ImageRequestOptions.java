package app.glide.transform;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override delegates to RequestOptions and casts the result, so chained calls keep this type.
 * A cast throws ClassCastException if the superclass returns something that is not an
 * ImageRequestOptions.
 */
public final class ImageRequestOptions extends RequestOptions {

    /**
     * ImageRequestManager uses this to copy a plain RequestOptions into this type.
     */
    public ImageRequestOptions applyOptions(BaseRequestOptions<?> requestOptions) {
        return (ImageRequestOptions) super.apply(requestOptions);
    }

    @Override
    public BaseRequestOptions lock() {
        // Unlike the other overrides, this one sets y itself and returns this instead of calling
        // the superclass.
        super.lock();
        return this;
    }

    @Override
    public BaseRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions baseRequestOptions) {
        return (ImageRequestOptions) super.apply(baseRequestOptions);
    }

    @Override
    public BaseRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        // This calls the two-argument overload with true, which Glide treats as a required
        // transformation, instead of calling super.transform.
        return (ImageRequestOptions) transform(transformation, true);
    }

    @Override
    public BaseRequestOptions signature(Key value) {
        return (ImageRequestOptions) super.signature(value);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean enabled) {
        return (ImageRequestOptions) super.skipMemoryCache(enabled);
    }

    @Override
    public BaseRequestOptions H(boolean enabled) {
        return (ImageRequestOptions) super.H(enabled);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public BaseRequestOptions error(Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }
}
