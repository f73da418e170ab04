package analytics2

import android.annotation.SuppressLint
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

object AnalyticsEvents {
  var analytics: FirebaseAnalytics? = null
  var enabled = false

  /**
   * 分析事件
   */
  class AnalyticsEvent(val name: String) {
    /**
     * Later putParam calls with the same name overwrite earlier values; insertion order is kept
     * until send.
     */
    val params = mutableMapOf<String, String>()

    /**
     * Returns this event so parameters can be chained before send().
     */
    fun putParam(name: String, value: String) = apply {
      params[name] = value
    }

    @SuppressLint("DefaultLocale")
    fun send() {
      // Nothing is built or logged while disabled, so toggling this off drops events outright;
      // they are not queued for later.
      if (!enabled) return

      val bundle = Bundle()
      // Keys are lowercased at send time, so keys differing only by case collide and the later one
      // in map order wins in the bundle.
      params.forEach { (key, value) ->
        bundle.putString(key.lowercase(Locale.getDefault()), value)
      }

      // A null analytics instance drops the event silently even when enabled, so both must be set
      // before events are recorded.
      analytics?.logEvent(name, bundle)
    }
  }

  /**
   * 事件构建器
   */
  object Events {
    val factory = EventFactory()

    class EventFactory {
      // Unlike the other factory methods this carries a parameter on top of the base event, so the
      // name matches createEvent for the same screen and badge.
      fun createParamEvent(screen: Int, badge: BadgeType, value: String): AnalyticsEvent {
        return createEvent(screen, badge)
          .putParam(paramKey(1), value)
      }

      fun createCountEvent(screen: Int, badge: BadgeType): AnalyticsEvent {
        // Same name format as createTypedEvent; the two differ only by method name, so either
        // produces identical events.
        return AnalyticsEvent("${prefix(screen)}_${kind(3)}_${badge.eventName()}")
      }

      fun createRateEvent(screen: Int, badge: BadgeType): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(5)}_${badge.eventName()}")
      }

      fun createToggleEvent(screen: Int, badge: BadgeType, on: Boolean): AnalyticsEvent {
        // Appends ON or OFF to the name, giving one event per state rather than a parameter, e.g.
        // prefix_kind_adblock_ON.
        return createValueEvent(screen, badge, if (on) "ON" else "OFF")
      }

      fun createTextEvent(screen: Int, badge: BadgeType, value: String): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(4)}_${badge.eventName()}")
          .putParam(paramKey(1), value)
      }

      // Omits the badge segment, so the name ends after the kind part.
      fun createSimpleEvent(screen: Int): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(3)}")
      }

      fun createTypedEvent(screen: Int, badge: BadgeType): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(3)}_${badge.eventName()}")
      }

      fun createTypedTextEvent(screen: Int, badge: BadgeType, value: String): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(3)}_${badge.eventName()}")
          .putParam(paramKey(1), value)
      }

      fun createValueEvent(screen: Int, badge: BadgeType, value: String): AnalyticsEvent {
        // The value becomes part of the event name itself, so each distinct value yields a
        // distinct event name.
        return AnalyticsEvent("${prefix(screen)}_${kind(2)}_${badge.eventName()}_$value")
      }

      fun createEvent(screen: Int, badge: BadgeType): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(1)}_${badge.eventName()}")
      }
    }

    object AdEvents {
      private val factory = Events.factory
      /**
       * Screen number passed as the prefix argument for every ad event.
       */
      private const val kind = 12

      fun closeEvent(): AnalyticsEvent {
        return factory.createEvent(kind, BadgeType.close_btn)
      }
    }
  }

  /**
   * 扩展函数
   */
  fun BadgeType.eventName(): String {
    return when (this) {
      // Percent badges keep the percent sign in the event name, e.g. v75_percent becomes 75%.
      BadgeType.v50_percent -> "50%"
      BadgeType.v75_percent -> "75%"
      BadgeType.v100_percent -> "100%"
      BadgeType.v125_percent -> "125%"
      BadgeType.v150_percent -> "150%"
      BadgeType.v10s_imp -> "10s_imp"
      BadgeType.v10s_clicks -> "10s_clicks"
      BadgeType.v20s_imp -> "20s_imp"
      BadgeType.v20s_clicks -> "20s_clicks"
      BadgeType.v30s_imp -> "30s_imp"
      BadgeType.v30s_clicks -> "30s_clicks"
      BadgeType.v40s_imp -> "40s_imp"
      BadgeType.v40s_clicks -> "40s_clicks"
      BadgeType.v50s_imp -> "50s_imp"
      BadgeType.v50s_clicks -> "50s_clicks"
      BadgeType.v60s_imp -> "60s_imp"
      BadgeType.v60s_clicks -> "60s_clicks"
      else -> name
    }
  }

  /**
   * 枚举类定义
   */
  enum class BadgeType {
    page,
    start_btn,
    terms_btn,
    privacy_btn,
    next_btn,
    scroll_top_btn,
    default_browser_imp,
    default_browser_set_btn,
    default_browser_close_btn,
    imp,
    home_btn,
    search_btn,
    taps_btn,
    menu_btn,
    addressbar,
    addressbar_field,
    adblock_on,
    search_engine,
    duplicate_btn,
    voice_search_btn,
    copied_url_imp,
    copied_url_btn,
    bookmark_url,
    bookmark_folder,
    folder_navigation_imp,
    folder_navigation_btn,
    close_tab_btn,
    swipe_close_tab,
    previous_btn,
    find_next_btn,
    find_prev_btn,
    new_tab_btn,
    close_all_btn,
    history_btn,
    download_btn,
    addhome_btn,
    adblock_on_btn,
    adblock_off_btn,
    https_vpn,
    https_vpn_on_btn,
    https_vpn_off_btn,
    find_on_page_btn,
    desktop_ver_btn,
    mobile_ver_btn,
    duplicate_url_btn,
    setting_btn,
    delete_bookmark_btn,
    add_bookmark_btn,
    bookmark_list_btn,
    sharing_btn,
    refresh_btn,
    quit_btn,
    close_btn,
    delete_single_btn,
    delete_group_btn,
    delete_mode_btn,
    delete_btn,
    delete_all_btn,
    category_btn,
    category_all_btn,
    category_image_btn,
    category_video_btn,
    category_audio_btn,
    category_doc_btn,
    category_page_btn,
    category_etc_btn,
    select_all_btn,
    unselect_all_btn,
    page_name,
    cancel_btn,
    confirm_btn,
    open_new_tab_btn,
    modify_btn,
    menu_edit_btn,
    menu_new_folder_btn,
    menu_import_btn,
    move_btn,
    overwrite,
    add_new,
    login,
    logout,
    hide_toolbar,
    text_size,
    delete_data,
    enable_javascript,
    asking_download,
    notification,
    help,
    syrania_info,
    naver,
    kakao,
    facebook,
    google,
    logout_btn,
    enable_sync,
    v50_percent,
    v75_percent,
    v100_percent,
    v125_percent,
    v150_percent,
    history,
    cookies,
    cache,
    how_to_export,
    lock_screen_btn,
    lock_screen,
    skip_btn,
    skip_rewind,
    skip_forward,
    playback_speed_btn,
    seekbar,
    rotate_screen_btn,
    screen_dir,
    brightness,
    volume,
    paging_gesture,
    paging_gesture_btn,
    back_paging_gesture,
    fwd_paging_gesture,
    popup_blocker_btn,
    popup_blocker,
    content_id_imp,
    content_id_clicks,
    issue_imp,
    issue_clicks,
    news_imp,
    news_clicks,
    video_imp,
    video_clicks,
    ad_imp,
    ad_clicks,
    unknown_imp,
    unknown_clicks,
    user_info_imp,
    user_info_female,
    user_info_male,
    user_info_age,
    user_info_conf_btn,
    wide_list_group,
    wide_square_group,
    wide_grid_group,
    wide_group,
    grid_group,
    list_rec_img_group,
    list_left_img_group,
    list_right_img_group,
    list_grid,
    personal_imp,
    personal_clicks,
    time_imp,
    time_clicks,
    female_imp,
    female_clicks,
    male_imp,
    male_clicks,
    v10s_imp,
    v10s_clicks,
    v20s_imp,
    v20s_clicks,
    v30s_imp,
    v30s_clicks,
    v40s_imp,
    v40s_clicks,
    v50s_imp,
    v50s_clicks,
    v60s_imp,
    v60s_clicks,
    darkmode_btn,
    darkmode_set,
    darkmode,
    homepage,
    syrania_home,
    web_home,
    web_home_field,
    web_light,
    searchbar,
    add_bookmark,
    list_bookmark,
    edit_bookmark,
    bookmark_gesture,
    edit_btn,
    add_btn,
    front_list,
    front_list_set,
    save_btn,
    report_ad_btn,
    secret_btn,
    secret_set,
    bookmark_widget,
    items_10,
    items_15,
    items_20,
    cloudflare_btn,
    google_btn,
    adblock,
    new_tab_set,
    good_btn,
    bad_btn,
    adblock_set,
    wifi_set,
    filter_set,
    filter_lang,
    change_position,
    recycle_bin_list,
    menu_list,
    toolbar_list,
    reset,
    toast_max7,
    toast_setting,
    toast_menu,
    toast_min3,
    dont_del,
    sel_del,
    auto_del,
    tabs,
    exit_del_popup,
    exit_del_data,
    translation_btn,
    share_friends,
    admob,
    page1,
    page2,
    page3,
    adblock_badge,
    entertainment,
    issue,
    cars,
    news,
    politics,
    foods,
    tech,
    sports,
    economics,
    life,
    magazine,
    trip,
    fashionbeauty,
    game,
    homefeedtab_set,
    previous_btn_edit,
    show_noti,
    bloket,
    version,
    contents,
    ad_block,
    laboratory,
    pinch_zoom
  }
}
