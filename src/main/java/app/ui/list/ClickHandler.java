/*
 * A single View.OnClickListener that performs one of seven click actions, chosen by the type each
 * constructor fixes. The two Object fields hold that action's inputs and are cast back in onClick,
 * and their roles differ by type: for types 0 and 2, target is the callback and payload is the
 * view. The link, toolbar and menu cases read their data at click time, so a callback set on the
 * toolbar or grid after the listener is made is still used. The last case builds and shows the
 * search-provider picker.
 */
package app.ui.list;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment;
import ai.syrania.browser.android.widgets.TextInput;
import app.browser.search.SearchProvider;
import app.menu2.MenuGrid;
import app.omnibox.callbacks.ProviderSelectedHandler;
import app.ui.toolbar.BrowserToolbar;
import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import app.omnibox.callbacks.ItemPickerPopup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class ClickHandler implements View.OnClickListener {
  // Selects which click action this listener performs.
  public final int type;
  /**
   * Holds the callback for types 0, 2 and 3, and the owning view, toolbar, grid or fragment for
   * the others.
   */
  public final Object target;
  /**
   * Holds the view, item or root view paired with target, cast according to type in onClick.
   */
  public final Object payload;

  public ClickHandler(Function0<Unit> onClick, IconListItemView target) {
    this.type = 0;
    this.target = onClick;
    this.payload = target;
  }

  public ClickHandler(LinkItemView target, Function1<? super String, Unit> onLinkClick) {
    this.type = 1;
    this.target = target;
    this.payload = onLinkClick;
  }

  public ClickHandler(Function0<Unit> onDelete, BaseActionItemView target) {
    this.type = 2;
    this.target = onDelete;
    this.payload = target;
  }

  public ClickHandler(Function1<? super Boolean, Unit> target, TextDeleteActionView payload) {
    this.type = 3;
    this.target = target;
    this.payload = payload;
  }

  public ClickHandler(BrowserToolbar target, BrowserToolbar.Item payload) {
    this.type = 4;
    this.target = target;
    this.payload = payload;
  }

  public ClickHandler(MenuGrid target, MenuGrid.Item payload) {
    this.type = 5;
    this.target = target;
    this.payload = payload;
  }

  public ClickHandler(OmniboxFragment target, View payload) {
    this.type = 6;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      // Type 0 runs the callback only if one was given.
      case 0 : {
          Function0<Unit> onClick = (Function0<Unit>)this.target;
          if (onClick != null) {
              onClick.invoke();
          }
          return;
      }
      // The link is read from the view on each click. Nothing happens if the view has no link or
      // no callback was given.
      case 1 : {
          LinkItemView itemView = (LinkItemView)this.target;
          Function1<? super String, Unit> onLinkClick = (Function1<? super String, Unit>)this.payload;
          String str = itemView.getLink();
          if (str != null && onLinkClick != null) {
              onLinkClick.invoke(str);
          }
          return;
      }
      case 2 : {
          Function0<Unit> onDelete = (Function0<Unit>)this.target;
          BaseActionItemView itemView = (BaseActionItemView)this.payload;
          if (onDelete != null) {
              onDelete.invoke();
          }
          // The row toggles even when no callback was given.
          itemView.toggle();
          return;
      }
      // Passes the opposite of the view's current checked state, so an unchecked row reports true.
      case 3 : {
          Function1<? super Boolean, Unit> onValueChange = (Function1<? super Boolean, Unit>)this.target;
          TextDeleteActionView itemView = (TextDeleteActionView)this.payload;
          onValueChange.invoke(Boolean.valueOf(!itemView.getChecked()));
          return;
      }
      // The toolbar's current onItemClick is fetched at click time and given the item's id; a null
      // callback makes the click do nothing.
      case 4 : {
          BrowserToolbar gridView = (BrowserToolbar)this.target;
          BrowserToolbar.Item item = (BrowserToolbar.Item)this.payload;
          Function1<String, Unit> onItemClick = gridView.getOnItemClick();
          if (onItemClick != null) {
              onItemClick.invoke(item.getId());
          }
          return;
      }
      // Same as type 4, for a menu grid item.
      case 5 : {
          MenuGrid menuGrid = (MenuGrid)this.target;
          MenuGrid.Item item = (MenuGrid.Item)this.payload;
          Function1<String, Unit> onItemClick = menuGrid.getOnItemClick();
          if (onItemClick != null) {
              onItemClick.invoke(item.getId());
          }
          return;
      }
      // Handles type 6 and any other value by opening the search-provider picker, anchored on the
      // icon of the URL field.
      default : {
          OmniboxFragment fragment = (OmniboxFragment)this.target;
          View rootView = (View)this.payload;
          OmniboxFragment.Companion companion = OmniboxFragment.Companion;
          List<SearchProvider> list = fragment.getSearchProviderManager().getProviders();
          Context context = fragment.requireContext();
          ItemPickerPopup itemPickerPopup = new ItemPickerPopup(context, list);
          itemPickerPopup.setOnProviderSelected(new ProviderSelectedHandler(fragment));
          View anchor = ((TextInput)rootView.findViewById(R.id.urlText)).getIconView();
          // Both measure specs are 0, meaning UNSPECIFIED with size 0, so the popup view reports
          // its natural height before it is shown.
          itemPickerPopup.getPopupView().measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
          int x = ItemPickerPopup.Companion.getPopupOffsetX();
          // The negative offset lifts the popup above the anchor. With a 40 px anchor, a 300 px
          // popup and offset Y 0, y is -340, so the popup's bottom meets the anchor's top instead
          // of dropping below it.
          int y = -anchor.getHeight() - itemPickerPopup.getPopupView().getMeasuredHeight() + ItemPickerPopup.Companion.getPopupOffsetY();
          itemPickerPopup.getPopupWindow().setContentView(itemPickerPopup.getPopupView());
          // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the elevation is 5 dp converted with the
          // system display metrics and rounded to whole pixels.
          itemPickerPopup.getPopupWindow().setElevation(MathKt.roundToInt(TypedValue.applyDimension(1, 5.0f, Resources.getSystem().getDisplayMetrics())));
          // PopupWindow enter and exit transitions exist from API 23, so older devices show the
          // popup without animation.
          if (Build.VERSION.SDK_INT >= 23) {
              PopupWindow popupWindow = itemPickerPopup.getPopupWindow();
              TransitionSet animation = new TransitionSet();
              animation.addTransition(new Slide());
              animation.addTransition(new Fade());
              animation.setDuration(100L);
              popupWindow.setEnterTransition(animation);
              itemPickerPopup.getPopupWindow().setExitTransition(new Fade().setDuration(50L));
          }
          itemPickerPopup.getPopupWindow().showAsDropDown(anchor, x, y);
          // The fragment keeps a reference to the popup now being shown.
          fragment.setItemPickerPopup(itemPickerPopup);
          AnalyticsEvents.Events.factory.createEvent(8, EventKey.search_engine).send();
          return;
      }
    }
  }
}
