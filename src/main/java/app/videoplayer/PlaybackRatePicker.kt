/*
 * Offers the fixed playback rates in a list popup and reports the one chosen. The adapter is built
 * on first access. It shows each rate as text such as x1.5 and bolds the row at selectedIndex. The
 * popup is created and shown elsewhere and stored in popup. A click dismisses and clears the
 * popup, then hands the rate at the clicked position to rateListener.
 */
package app.videoplayer

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow

class PlaybackRatePicker(val context: Context) : AdapterView.OnItemClickListener {

    private val adapterLazy = lazy { RateAdapter(context, playbackRates) }
    val adapter: RateAdapter
        get() = adapterLazy.value

    var rateListener: ((Float) -> Unit)? = null

    var popup: ListPopupWindow? = null

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        popup?.dismiss()
        popup = null

        // Positions map straight into playbackRates, and a position outside the list yields 1f.
        rateListener?.invoke(playbackRates.getOrElse(position) { 1f })
    }

    class RateAdapter(
        private val context: Context,
        private val rates: List<Float>,
    ) : BaseAdapter() {

        /**
         * -1 matches no position, so no row is bold until a caller sets it.
         */
        var selectedIndex = -1

        override fun getCount(): Int {
            return rates.size
        }

        override fun getItem(position: Int): Any {
            return rates[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled row view is reused; only a missing one is inflated from the platform's
            // one-line list layout.
            val view = convertView ?: run {
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                        as LayoutInflater
                layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)
            }

            view.findViewById<TextView>(android.R.id.text1).let {
                val rate = rates[position]
                // Float formatting gives x1.0 for 1f and x0.25 for 0.25f.
                it.text = "x$rate"
                it.setTypeface(null, if (selectedIndex == position) Typeface.BOLD else Typeface.NORMAL)
            }

            return view
        }
    }

    companion object {
        /**
         * List order is the row order, so a clicked position indexes this list directly.
         */
        val playbackRates = listOf<Float>(
            0.25f,
            0.5f,
            0.75f,
            1f,
            1.25f,
            1.5f,
            1.75f,
            2f,
        )
    }
}
