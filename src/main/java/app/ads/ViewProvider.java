/*
 * Supplies a View through a single getView method.
 */
package app.ads;

import android.view.View;

public interface ViewProvider {

    View getView();
}
