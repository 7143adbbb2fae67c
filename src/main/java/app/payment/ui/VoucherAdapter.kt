/*
 * Shows each voucher in a card. The adapter inflates the voucher cell and wraps it in a
 * VoucherViewHolder, and binding fills code, remaining value, expiry, region and vehicle validity
 * from the voucher at that position. Rows are recycled, so each optional line sets its visibility
 * in both branches.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources
import com.miroza.android.payment.model.Voucher
import formatting.DateFormatHelper
import java.util.Locale

internal class VoucherAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var vouchers: List<Voucher> = emptyList()
    val dateFormatter: DateFormatHelper = DateFormatHelper()

    override fun getItemCount(): Int = vouchers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VoucherViewHolder).run {
            val voucher = vouchers[position]
            // The type is lowercased with Locale.US so the result doesn't depend on the device
            // locale; "MINUTES" becomes "minutes".
            quantityText.text = quantityText.resources.getString(
                StringResourceIds.vouchers_quantity,
                voucher.formattedRemainingValue, voucher.type.lowercase(Locale.US))

            with(expiryText) {
                val expiry = dateFormatter.formatDate(context, voucher.expires)

                codeText.text = voucher.code
                text = resources.getString(StringResourceIds.vouchers_expiry, expiry)
            }

            with(regionValidityText) {
                val hasRegion = voucher.region?.name != null

                // A null region or region name hides the line, and GONE also frees its space.
                if (hasRegion) {
                    text = resources.getString(StringResourceIds.vouchers_validity_in, voucher.region?.name)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }


            // The vehicle type picks a resource set, and unknown types use the base
            // VehicleResources; a null vouchersValidity hides the line.
            val vehicleValidity = when (voucher.vehicleType) {
                "SCOOTER" -> ScooterResourceIds()
                "BIKE" -> BikeResourceIds()
                else -> VehicleResources()
            }.vouchersValidity

            with(vehicleValidityText) {
                if (vehicleValidity != null) {
                    setText(vehicleValidity)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(LayoutIds.cell_voucher, parent, false)
            .let {
                // VoucherViewHolder takes a ConstraintLayout, so the cell's root must be one;
                // attachToRoot is false because RecyclerView adds the view itself.
                it as ConstraintLayout
                VoucherViewHolder(it)
            }
}
