/*
 * Groups unrelated helpers behind one class, whose int kind picks how the result and error
 * callbacks behave; the other methods ignore it. The view helpers keep a view's own alpha in a tag
 * so that transition alpha is applied and read relative to it. They also convert a Matrix between
 * a view's local coordinates and its root's by walking the parent chain. encode appends one
 * length-prefixed block of message bytes to the encoding state's codewords, scrambling each byte
 * by its position. The remaining members create one provider and register two routes on a router.
 */
package app.viewutil;

import ai.syrania.browser.android.R;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import app.ads.CodewordUtils;
import app.ads.DestroyableResource;
import app.ads.Provider;
import app.ads.ResultCallback;
import app.ads.RouteHandlers;
import app.ads.RouteRegistrar;
import app.ads.RouteRegistry;
import app.ads.Router;
import app.ads.TransitionListener;
import app.browser.ui.StringBuilders;
import app.runner.TabSettings;

import com.google.android.gms.internal.ads.DefaultProvider;

import encoding.CodewordEncoder;
import encoding.EncodingState;

import logging.ErrorReporter;

public class ViewHelper implements TabSettings, ResultCallback, RouteRegistrar, TransitionListener, CodewordEncoder {
    /**
     * Read only by onResult and onError, where 5 is the one value with its own behaviour.
     */
    public final int kind;


    public ViewHelper(int n) {
        this.kind = n;
    }

    public void clearSavedAlphaTag(View view) {
        // The saved alpha is dropped only when visibility is 0 (VISIBLE); hidden views keep it.
        if (view.getVisibility() == 0) {
            view.setTag(R.ViewIds.save_non_transition_alpha, null);
        }
    }

    @Override
    public void onResult(Object object) {
        switch (this.kind) {
            default: {
                // The cast only checks the type; a null result passes, and nothing is read from
                // it.
                Void ignored = (Void)object;
                ErrorReporter.log("Notification of cache hit successful.");
                return;
            }
            // Kind 5 falls out of the switch and destroys the result as a DestroyableResource;
            // every other kind logs and returns first.
            case 5: 
        }
        ((DestroyableResource)object).destroy();
    }

    @Override
    public void encode(EncodingState state) {
        int index = 0;
        // Character 0 is a placeholder for the length header, so the data starts at index 1.
        StringBuilder stringBuilder = StringBuilders.ofChar('\0');
        while (state.hasMoreCharacters()) {
            stringBuilder.append(state.currentChar());
            // Bytes are taken while CodewordUtils.countRun reports 5 for the next position. Any
            // other count sets newEncoding to 0 and stops, keeping the byte just added.
            int position = ++state.pos;
            if (CodewordUtils.countRun(state.message, position, 5) != 5) {
                state.newEncoding = 0;
                break;
            }
        }
        int dataCount = stringBuilder.length() - 1;
        // The +1 counts the one-character header placeholder when sizing the symbol.
        int currentSize = state.codewordCount() + dataCount + 1;
        state.updateSymbolInfo(currentSize);
        int mustPad = state.symbolInfo.dataCapacity - currentSize > 0 ? 1 : 0;
        // The length header is written only when more data follows or the symbol needs padding
        if (state.hasMoreCharacters() || mustPad != 0) {
            // Up to 249 bytes fit a one-character header, and longer runs take two. For example,
            // 300 gives 300/250+249 = 250 and then 300%250 = 50; 1555 is the largest accepted,
            // giving 255. Without a header the placeholder stays 0.
            if (dataCount <= 249) {
                stringBuilder.setCharAt(0, (char)dataCount);
            } else {
                if (dataCount > 1555) {
                    throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
                }
                stringBuilder.setCharAt(0, (char)(dataCount / 250 + 249));
                stringBuilder.insert(1, (char)(dataCount % 250));
            }
        }
        int length = stringBuilder.length();
        // Each byte is scrambled with a value derived from its codeword position
        while (index < length) {
            char c = stringBuilder.charAt(index);
            // Example: with codewordCount() at 0 the added value is 149%255+1 = 150, so a
            // character 200 becomes 350, which wraps to 94. The count is read afresh for each
            // character.
            int value = c + (state.codewordCount() + 1) * 149 % 255 + 1;
            value = value > 255 ? value - 256 : value;
            state.codewords.append((char)value);
            ++index;
        }
    }

    public float getTransitionAlpha(View view) {
        // Example: with 0.5 saved, setTransitionAlpha(0.4) sets the alpha to 0.2, and this method
        // returns 0.2/0.5 = 0.4. With no tag, the raw alpha is both set and returned.
        Float f = (Float)view.getTag(R.ViewIds.save_non_transition_alpha);
        if (f != null) {
            return view.getAlpha() / f.floatValue();
        }
        return view.getAlpha();
    }

    @Override
    public Provider[] createProviders() {
        return new Provider[]{new DefaultProvider()};
    }

    @Override
    public void registerRoutes(Object object) {
        // The argument must be a RouteRegistry, or the cast throws ClassCastException.
        Router router = (RouteRegistry)object;
        router.addRoute("/log", RouteHandlers.logHandler);
        router.addRoute("/result", RouteHandlers.resultHandler);
    }

    public void saveAlpha(View view) {
        // Only the first call stores a value, so repeated saves keep the alpha from before the
        // transition began.
        if (view.getTag(R.ViewIds.save_non_transition_alpha) == null) {
            view.setTag(R.ViewIds.save_non_transition_alpha, Float.valueOf(view.getAlpha()));
        }
    }

    public void setBounds(View view, int n, int n2, int n3, int n4) {
        view.setLeft(n);
        view.setTop(n2);
        view.setRight(n3);
        view.setBottom(n4);
    }

    public void setTransitionAlpha(View view, float f2) {
        Float f = (Float)view.getTag(R.ViewIds.save_non_transition_alpha);
        if (f != null) {
            view.setAlpha(f.floatValue() * f2);
            return;
        }
        view.setAlpha(f2);
    }

    public void prependViewTransform(View view, Matrix matrix) {
        ViewParent viewParent = view.getParent();
        // Recursing to the root first and pre-multiplying on the way back yields a matrix that
        // maps this view's local coordinates into the root's. Each ancestor's scroll is
        // subtracted, then the view's left/top offset and its own transform are applied.
        if (viewParent instanceof View) {
            View parentView = (View)viewParent;
            this.prependViewTransform(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }

    public void postViewTransform(View view, Matrix matrix) {
        ViewParent viewParent = view.getParent();
        // Mirrors prependViewTransform: post-multiplying the inverse steps maps root coordinates
        // into this view's local ones. A view transform that cannot be inverted is skipped.
        if (viewParent instanceof View) {
            View parentView = (View)viewParent;
            this.postViewTransform(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix matrix2 = view.getMatrix();
        if (!matrix2.isIdentity()) {
            Matrix inverse = new Matrix();
            if (matrix2.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        switch (this.kind) {
            default: {
                ErrorReporter.log("Notification of cache hit failed.");
                return;
            }
            // Kind 5 ignores the error; other kinds log it.
            case 5: 
        }
    }

}
