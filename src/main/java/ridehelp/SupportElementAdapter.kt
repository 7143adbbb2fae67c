/*
 * Lists the options of a support element in a RecyclerView: each entry of items becomes one
 * TextView cell showing the option's title, and a tap passes that option to optionHandler.
 * Assigning items triggers no refresh, so callers notify the adapter themselves.
 */
package ridehelp

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miroza.android.R
import com.miroza.android.report.model.SupportElement
import com.miroza.android.report.model.SupportElementOption

/**
 * The options of a trip support element, one cell each. A picked option is handed to
 * [optionHandler], which asks for the element under the option's key (a form, a resolution or a
 * sub-menu).
 */
class SupportElementAdapter : RecyclerView.Adapter<SupportElementAdapter.OptionViewHolder>() {

    var items: List<SupportElementOption> = emptyList()

    var clickHandler: ((SupportElement) -> Unit)? = null

    var optionHandler: ((SupportElementOption) -> Unit)? = null

    class OptionViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun getItemCount(): Int = items.size

    /**
     * The cell layout's root must be a TextView, because the holder keeps the root itself as its
     * title view; any other root makes this cast throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cell_trip_support_option, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = items[position]
        holder.titleView.text = option.title
        holder.titleView.setOnClickListener { optionHandler?.invoke(option) }
    }
}
