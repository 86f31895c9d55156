/*
 * Half-screen bottom sheet with a single-choice city list. setRegions only stores the provinces;
 * the list changes only when setSelectedProvince or setCities fills it. A tapped row reports its
 * name through onCitySelected before the sheet closes.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.jaltavel.baselibrary.bean.Region
import com.talvevio.ydd.R

/**
 * Location filter sheet: the cities of the selected province ([setSelectedProvince] picks one of
 * [setRegions]); tapping a city selects it and closes the sheet.
 */
class FiltrateDialog(activity: Activity) : Dialog(activity, R.style.theme_dialog) {

    private var regions: List<Region> = emptyList()
    var onCitySelected: ((String) -> Unit)? = null
    private val cityAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice)
    private val listView = ListView(activity).apply {
        setBackgroundColor(Color.WHITE)
        choiceMode = ListView.CHOICE_MODE_SINGLE
        adapter = cityAdapter
        setOnItemClickListener { _, _, position, _ ->
            setItemChecked(position, true)
            cityAdapter.getItem(position)?.let { onCitySelected?.invoke(it) }
            dismiss()
        }
    }

    init {
        setContentView(listView)
        setCanceledOnTouchOutside(true)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            // The height is half the screen height, e.g. 1920 px gives 960 px.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (activity.resources.displayMetrics.heightPixels * 0.5f).toInt())
        }
    }

    fun setRegions(regions: List<Region>) {
        this.regions = regions
    }

    fun setCities(cities: List<String>?) {
        // Cleared first so cities of the previous province don't stay; a null list leaves it
        // empty.
        cityAdapter.clear()
        cities?.let { cityAdapter.addAll(it) }
    }

    fun setSelectedProvince(index: Int) {
        // An index out of range, or a province without children, gives null and so an empty list.
        setCities(regions.getOrNull(index)?.children)
    }
}
