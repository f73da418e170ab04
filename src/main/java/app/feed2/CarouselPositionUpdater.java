/*
 * As a Runnable, it acts on the owning CarouselRecyclerView through that view's page snap helper.
 * Depending on kind, it either scrolls to a computed page or just snaps.
 */
package app.feed2;

import ai.syrania.browser.android.shared.layoutmanager.CarouselGridLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

import app.buttons.drag.CarouselFlingSnapHelper;

public final class CarouselPositionUpdater implements Runnable {
    // 0: scrolls to the page holding the pending position, otherwise snaps to the nearest page
    public final int kind;
    public final CarouselRecyclerView owner;

    public CarouselPositionUpdater(CarouselRecyclerView carouselRecyclerView, int kind) {
        this.kind = kind;
        this.owner = carouselRecyclerView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CarouselRecyclerView carouselRecyclerView = this.owner;

                CarouselFlingSnapHelper carouselFlingSnapHelper = carouselRecyclerView.getPageSnapHelper();
                int position = carouselRecyclerView.getPendingPage();
                RecyclerView recyclerView = carouselFlingSnapHelper.getRecyclerView();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The page size comes from a CarouselGridLayoutManager, so with any other layout
                // manager, or none, nothing is scrolled.
                CarouselGridLayoutManager carouselGridLayoutManager = layoutManager instanceof CarouselGridLayoutManager ? (CarouselGridLayoutManager) layoutManager : null;
                if (carouselGridLayoutManager != null) {
                    int itemCount = carouselGridLayoutManager.getItemCount();
                    // The pending value is treated as an item index, and page size is rows times
                    // columns. With 2 rows, 4 columns and 20 items, the page size is 8 and
                    // lastPage is 2, and a pending value of 13 gives page 1.
                    int spanCount = carouselGridLayoutManager.getMaxRows() * carouselGridLayoutManager.getColumns();
                    int lastPage = itemCount / spanCount;

                    int page = position / spanCount;

                    // Pages below 0 or above lastPage are ignored rather than scrolled to.
                    if (!(page < 0 || page > lastPage)) {
                        carouselFlingSnapHelper.scrollToPage(page);
                    }
                }
                break;

            default:
                CarouselRecyclerView carouselRecyclerView2 = this.owner;

                carouselRecyclerView2.getPageSnapHelper().snapToNearestPage();
                break;
        }
    }
}
