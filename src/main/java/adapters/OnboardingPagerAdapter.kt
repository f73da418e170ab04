package adapters

import ai.syrania.browser.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages of the onboarding pager: three fixed pages, each an image with a title and a description.
 */
class OnboardingPagerAdapter : RecyclerView.Adapter<OnboardingPagerAdapter.PageViewHolder>() {

    private class Page(val imageRes: Int, val titleRes: Int, val descriptionRes: Int)

    private val pages = listOf(
        Page(R.drawable.onboarding_page1, R.string.onboarding_page1Title, R.string.onboarding_page1Description),
        Page(R.drawable.onboarding_page2, R.string.onboarding_page2Title, R.string.onboarding_page2Description),
        Page(R.drawable.onboarding_page3, R.string.onboarding_page3Title, R.string.onboarding_page3Description),
    )

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.imageView)
        val titleText: TextView = view.findViewById(R.id.titleText)
        val descriptionText: TextView = view.findViewById(R.id.descriptionText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        // ViewPager2 pages must fill the pager, which the layout's match_parent root does.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_onboarding_page, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder.imageView.setImageResource(page.imageRes)
        holder.titleText.setText(page.titleRes)
        holder.descriptionText.setText(page.descriptionRes)
    }

    override fun getItemCount(): Int = pages.size
}
