package tabs

import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import app.browser.tab.BrowserTab
import app.browser.tab.SessionType
import io.reactivex.subjects.BehaviorSubject

// 定义标签页控制接口
interface TabController {
    // 当前浏览器标签
    fun getNavigationState(): BrowserTab
    // 过滤级别状态
    fun observeLoadState(): BehaviorSubject<FilterLevel>
    // 当前标签信息
    fun getCurrentTab(): SessionType
    // 是否可以返回上页
    fun canGoBack(): BehaviorSubject<Boolean>
    // 返回上页
    fun goBack()
    // 加载下页
    fun goForward()
    // 刷新
    fun reload()
    /**
     * This sits next to reload() with no stated difference in contract, so each implementation
     * decides how the two differ.
     */
    fun refresh()
    // 停止加载
    fun stopLoading()
    // 是否正在加载
    fun observeLoading(): BehaviorSubject<Boolean>
    // 新建标签页
    fun openNewTab()
    // 关闭当前标签页
    fun closeTab()
    // 隐藏菜单
    fun hideMenu()
    // 显示菜单
    fun showMenu()
    // 保存当前标签页状态
    fun saveState()
    // 恢复当前标签页状态
    fun restoreState()
    // 加载标签页内容
    fun loadTab(sessionType: SessionType)
    // 清理缓存
    fun clearCache()
    // 清理浏览记录
    fun clearHistory()
    // 关闭所有对话框
    fun dismissDialogs()
    // 设置全屏
    fun setFullscreen(fullscreen: Boolean)
}
