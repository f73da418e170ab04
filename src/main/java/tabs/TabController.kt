package tabs

import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import app.browser.tab.BrowserTab
import app.browser.tab.SessionType
import io.reactivex.subjects.BehaviorSubject

// 定义标签页控制接口
interface TabController {
    // 当前浏览器标签
    fun getTab(): BrowserTab
    // 过滤级别状态
    fun observeFilterLevel(): BehaviorSubject<FilterLevel>
    // 当前会话类型（普通或隐私）
    fun getSessionType(): SessionType
    // 当前网页是否已加入书签
    fun observeSiteBookmarked(): BehaviorSubject<Boolean>
    // 打开设置
    fun openSettings()
    // 打开 ZalnoZo 设置
    fun openZalnoZoSettings()
    // 显示菜单
    fun showMenu()
    // 复制当前网址
    fun copyUrl()
    // 举报广告
    fun reportAd()
    // 是否启用内容拦截
    fun observeContentBlockEnabled(): BehaviorSubject<Boolean>
    // 打开地址栏
    fun openOmnibox()
    // 显示添加到主屏幕对话框
    fun showWebLinkShortcut()
    // 打开浏览记录
    fun openHistory()
    // 页内查找
    fun openFindInPage()
    // 打开书签
    fun openBookmarks()
    // 分享当前网页
    fun sharePage()
    // 切换会话
    fun switchSession(sessionType: SessionType)
    // 退出
    fun quit()
    // 打开下载记录
    fun openDownloads()
    // 打开标签页列表
    fun openTabs()
    // 添加或删除当前网页的书签
    fun setBookmarked(bookmarked: Boolean)
}
