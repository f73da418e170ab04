/*
 * Routes a single RxJava Consumer to one of four unrelated callbacks. Each constructor fixes kind
 * and stores two context objects in first and second, and accept casts them back by kind. The
 * received value is cast to the type that kind expects: a String, a String, a Boolean or an
 * autocomplete event. A value of another type throws ClassCastException before any work is done.
 */
package app.bookmark2;

import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryViewModel;
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment;
import ai.syrania.browser.android.ui.omnibox.OmniboxSearchProviderShowcaseFeature;
import ai.syrania.browser.android.widgets.AutocompleteEditTextWrapper;
import app.downloads.history.DownloadFileInfo;
import functions2.ThrowingConsumer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;
import showcase.ShowcaseController;
import app.browser.tab.BrowserTab;
import app.browser.tab.TabManager;

import android.view.View;

/**
 * Kind 0 adds the url to the installed-bookmarks preference set and logs it, ignoring the String
 * result. Kind 1 emits the tab on the tab manager's restored-events subject.
 */
public final class CallbackDispatcher implements io.reactivex.functions.Consumer {@SuppressWarnings("unchecked") @Override public final void accept(Object value){switch(this.kind){case 0:DefaultBookmarks defaults = (DefaultBookmarks) this.first;String url = (String) this.second;String result = (String) value;Intrinsics.checkNotNullParameter(defaults,"this$0");Intrinsics.checkNotNullParameter(url,"$url");defaults.getPref().getInstalledBookmarks().add(url);AppLog.log(Intrinsics.stringPlus("installDefaultBookmark: installed: ",url));return;case 1:TabManager tabManager = (TabManager) this.first;BrowserTab tab = (BrowserTab) this.second;String tabResult = (String) value;
            Intrinsics.checkNotNullParameter(tabManager,"this$0");
            Intrinsics.checkNotNullParameter(tab,"$tab");
            tabManager.getTabRestoredEvents().onNext(tab);
            // Kind 2 deletes the file through the view model in a one-element list; the Boolean
            // received is never read.
            return;case 2:FileDownloadHistoryViewModel viewModel = (FileDownloadHistoryViewModel) this.first;DownloadFileInfo file = (DownloadFileInfo) this.second;Boolean deleted = (Boolean) value;
            Intrinsics.checkNotNullParameter(viewModel,"this$0");
            Intrinsics.checkNotNullParameter(file,"$file");
            viewModel.deleteFiles(CollectionsKt.listOf(file));
            // Kind 3 dismisses any showcase still shown and clears it from the feature. It then
            // refreshes the autocomplete and redraws the view. A missing feature or controller
            // only skips the dismissal.
            return;default:OmniboxFragment fragment = (OmniboxFragment) this.first;View view = (View) this.second;AutocompleteEditTextWrapper.Companion.OnAutocompleteTextChangedEventArgs args = (AutocompleteEditTextWrapper.Companion.OnAutocompleteTextChangedEventArgs) value;
            Intrinsics.checkNotNullParameter(fragment,"this$0");
            Intrinsics.checkNotNullParameter(view,"$this_apply");OmniboxSearchProviderShowcaseFeature feature=fragment.getSearchProviderShowcase();if((feature != null)){ShowcaseController controller=feature.getShowcase();if((controller != null)){controller.dismiss();}feature.setShowcase(null);}fragment.updateAutocomplete();view.invalidate();return;}}public final int kind;public final Object first;public final Object second;public CallbackDispatcher(DefaultBookmarks defaults,String url){this.kind=0;this.first=defaults;this.second=url;}public CallbackDispatcher(TabManager tabManager,BrowserTab tab){this.kind=1;this.first=tabManager;this.second=tab;}public CallbackDispatcher(FileDownloadHistoryViewModel viewModel,DownloadFileInfo file){this.kind=2;this.first=viewModel;this.second=file;}public CallbackDispatcher(OmniboxFragment fragment,View view){this.kind=3;this.first=fragment;this.second=view;}}
