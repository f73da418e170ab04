package app.ui.list;

import app.bookmark2.BookmarkFolderBreadCrumb;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Setters of BookmarkFolderBreadcrumbItemModel that a list builder chains; each returns the builder for the next call.
 */
public interface BookmarkFolderBreadcrumbItemModelBuilder {
    BookmarkFolderBreadcrumbItemModelBuilder setIdText(CharSequence idText);

    BookmarkFolderBreadcrumbItemModelBuilder setOnClickBreadcrumb(Function1<? super BookmarkFolderBreadCrumb, Unit> lambda);

    BookmarkFolderBreadcrumbItemModelBuilder setBreadcrumb(List<BookmarkFolderBreadCrumb> breadcrumbs);
}
