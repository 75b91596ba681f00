/*
 * A two-pane category browser with a search box. onViewCreated wires both adapters and then builds
 * the presenter, which asks for level one and answers through showCategoryLevel1. Tapping a
 * level-one row asks the presenter for that category's level two, which comes back through
 * showCategoryLevel2 and is kept in level2Data. Typing in the search box replaces the grid with
 * search hits, and emptying the box restores level2Data. Tapping a product hands it to the
 * presenter together with BIZ_TYPE_PRODUCT and its pid.
 */
package com.tuya.smart.activator.device.list.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.device.list.R
import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment
import com.tuya.smart.activator.device.list.api.TyDeviceListService
import com.tuya.smart.activator.device.list.TyDeviceListServiceImpl
import com.tuya.smart.activator.device.list.contract.presenter.DeviceTypePresenter
import com.tuya.smart.activator.device.list.contract.view.IDeviceTypeView
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.categorysearch.CategorySearchManager
import com.tuya.smart.activator.ui.kit.bean.GrideData
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.utils.ToastUtil

/**
 * The manual device list: the first-level categories on the left, the products of the chosen one
 * on the right (under their second-level titles), and a search over all products. Choosing a
 * product opens its pairing.
 */
class DeviceTypeFragment : TyBaseDeviceListFragment(), IDeviceTypeView {

    /**
     * Created in onViewCreated and set to null in onDestroyView. Every use goes through a safe
     * call, so clicks that arrive after the view is destroyed reach no presenter.
     */
    private var presenter: DeviceTypePresenter? = null
    private val level1Adapter = Level1Adapter()
    private val level2Adapter = Level2Adapter()
    /**
     * The last level-two grid the presenter delivered. Search results never overwrite it, so an
     * empty query can bring it back.
     */
    private var level2Data: List<GrideData> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activator_fragment_device_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_level1).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = level1Adapter
        }
        view.findViewById<RecyclerView>(R.id.rv_level2).apply {
            // The grid has three columns, and each row's spanCount sets its width. For example, a
            // row with spanCount 3 fills a whole line, while three rows with spanCount 1 share one
            // line.
            layoutManager = GridLayoutManager(context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Reads the adapter's current list, which submit replaces together with the
                    // item count, so the position always indexes the list being laid out.
                    override fun getSpanSize(position: Int) = level2Adapter.data[position].spanCount
                }
            }
            adapter = level2Adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // On every scroll, tells the registered toolbar-line listener whether the grid can
                // still scroll up, that is, whether it has left its top. Nothing happens if the
                // looked-up service is not a TyDeviceListServiceImpl or if it holds no listener.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    (MicroServiceManager.getInstance().findServiceByInterface<TyDeviceListService>(TyDeviceListService::class.java.name)
                            as? TyDeviceListServiceImpl)?.toolbarLineStateListener
                        ?.onLineVisible(recyclerView.canScrollVertically(-1))
                }
            })
        }
        view.findViewById<EditText>(R.id.et_device_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit with the trimmed text, so input made only of spaces counts as
            // empty and restores the category grid.
            override fun afterTextChanged(s: Editable?) {
                search(s?.toString()?.trim() ?: "")
            }
        })
        // Created only after the lists are wired, so the level-one answer always has an adapter to
        // fill. Its first request is for level one.
        presenter = DeviceTypePresenter(requireActivity(), this).apply {
            requestCategoryLevel1Data()
        }
    }

    private fun search(key: String) {
        // For an empty query, shows the stored category grid again instead of searching.
        if (key.isEmpty()) {
            level2Adapter.submit(level2Data)
            return
        }
        // The hits replace the grid entirely. A failed search leaves the grid as it was and shows
        // the error message as a toast.
        CategorySearchManager.search(key, 1, 20, object : IResultResponse<TyPageSearchBean> {
            override fun onSuccess(result: TyPageSearchBean?) {
                // Each hit becomes a one-column product cell; viewType 1 selects the product
                // layout. A null result, or one with no datas, gives an empty grid.
                level2Adapter.submit(result?.datas.orEmpty().map {
                    GrideData().apply {
                        spanCount = 1
                        viewType = 1
                        categoryLevelThirdBean = it
                    }
                })
            }

            override fun onError(errorMsg: String?, errorCode: String?) {
                ToastUtil.showToast(context, errorMsg)
            }
        })
    }

    override fun showCategoryLevel1(names: List<String>, codes: List<String>, types: List<Int>) {
        level1Adapter.names = names
        // The closure captures this delivery's codes and types, so a tapped position maps to the
        // matching entry. Both lists must be at least as long as names.
        level1Adapter.onChoose = { position ->
            presenter?.requestCategoryLevel2Data(codes[position], types[position])
        }
        level1Adapter.notifyDataSetChanged()
    }

    override fun showCategoryLevel2(data: List<GrideData>) {
        // Kept so that clearing the search box can bring this grid back.
        level2Data = data
        level2Adapter.submit(data)
    }

    override fun getErrMsg(errorCode: String?, errorMsg: String?) {
        ToastUtil.showToast(context, errorMsg)
    }

    override fun showGuideSecond(bean: TyGuideInfoBean?) {
    }

    /**
     * Returns null once the fragment has no view, for example after onDestroyView.
     */
    override fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    override fun onDestroyView() {
        // The presenter is told to finish and then dropped before the view goes, so later adapter
        // clicks find no presenter.
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }

    private fun choose(bean: CategoryLevelThirdBean) {
        // Asks for the product's pairing tips, keyed by product id. BIZ_TYPE_PRODUCT tells the
        // presenter that pid is the key.
        presenter?.gotoConfigTipsView(bean, BIZ_TYPE_PRODUCT, bean.pid)
    }

    /**
     * A bare holder. The adapters look up their views on every bind.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private inner class Level1Adapter : RecyclerView.Adapter<Holder>() {
        var names: List<String> = emptyList()
        var onChoose: ((Int) -> Unit)? = null
        /**
         * The index of the highlighted row. It starts at 0, the first entry.
         */
        var chosen = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.activator_item_category_level1, parent, false))

        override fun getItemCount() = names.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val name = holder.itemView.findViewById<TextView>(R.id.tv_category_name)
            name.text = names[position]
            name.isSelected = position == chosen
            holder.itemView.setOnClickListener {
                // Uses adapterPosition rather than the bound position, because the row may have
                // moved since it was bound. The whole list is redrawn, so the old and the new row
                // both update their selected state before the choice is passed on.
                chosen = holder.adapterPosition
                notifyDataSetChanged()
                onChoose?.invoke(chosen)
            }
        }
    }

    private inner class Level2Adapter : RecyclerView.Adapter<Holder>() {
        var data: List<GrideData> = emptyList()

        /**
         * Swaps the whole list and redraws everything. Category grids and search hits both come
         * through here.
         */
        fun submit(list: List<GrideData>) {
            data = list
            notifyDataSetChanged()
        }

        /**
         * viewType 0 picks the title layout in onCreateViewHolder, and any other value picks the
         * product layout.
         */
        override fun getItemViewType(position: Int) = data[position].viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(
                if (viewType == 0) R.layout.activator_item_category_title else R.layout.activator_item_category_product,
                parent, false
            )
        )

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = data[position]
            val name = holder.itemView.findViewById<TextView>(R.id.tv_category_name)
            val product = item.categoryLevelThirdBean
            // A row without a product is a section title. It shows item.title and clears any click
            // listener the recycled holder may still carry.
            if (product == null) {
                name.text = item.title
                holder.itemView.setOnClickListener(null)
            } else {
                name.text = product.name
                // Captures this row's product, so the click opens the product bound here.
                holder.itemView.setOnClickListener { choose(product) }
            }
        }
    }

    companion object {
        /** the product detail is asked for by product id */
        const val BIZ_TYPE_PRODUCT = 1
    }
}
