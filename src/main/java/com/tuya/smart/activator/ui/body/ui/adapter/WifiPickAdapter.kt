/*
 * Shows each scanned Wi-Fi network as a row with its SSID, its frequency, a signal icon picked by
 * RSSI level and a lock icon for secured networks. The position of a tapped row goes to the single
 * listener set through setOnClickListener. The list is fixed at construction and read by index in
 * both getItemCount and onBindViewHolder.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.kit.constant.RSSI_IMAGE
import com.tuya.smart.activator.ui.kit.utils.wifiutil.WifiScanResult

/**
 * Lists scanned Wi-Fi networks and reports the clicked position.
 */
class WifiPickAdapter(private val mData: List<WifiScanResult>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<WifiPickAdapter.ViewHolder>() {

    /**
     * Null until setOnClickListener is called, so taps before that do nothing.
     */
    private var mListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setOnClickListener(listener: ((Int) -> Unit)) {
        mListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wifiInfo = mData[position]
        holder.itemView.findViewById<TextView>(R.id.etSSID).text = wifiInfo.ssid
        holder.itemView.findViewById<TextView>(R.id.tvFreq).text = wifiInfo.frequency
        // rssiLevel is used directly as an index into RSSI_IMAGE, so it must lie within that
        // table's bounds.
        holder.itemView.findViewById<ImageView>(R.id.ivRSSI).setImageResource(
            RSSI_IMAGE[wifiInfo.rssiLevel]
        )
        // Open networks hide the lock with INVISIBLE rather than GONE, so the row keeps the same
        // layout space either way.
        holder.itemView.findViewById<ImageView>(R.id.ivLock).visibility =
            if (wifiInfo.isOpenWifi) View.INVISIBLE else View.VISIBLE
        // The listener is read when the row is tapped, so one set after binding still fires. The
        // position passed is the one captured at bind time.
        holder.itemView.setOnClickListener {
            mListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(container.context)
                .inflate(R.layout.activator_wifi_item_wifi_pick, container, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
