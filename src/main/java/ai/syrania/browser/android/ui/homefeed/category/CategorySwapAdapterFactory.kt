package ai.syrania.browser.android.ui.homefeed.category
