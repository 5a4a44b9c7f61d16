/*
 * Binds each package name in the adapter data to a row showing that app's label and icon, plus a
 * check mark that is set only when the name also appears in the list given at construction.
 */
package com.ss.berris.configs

import android.content.pm.PackageManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import indi.shinado.piping.pipes.R

class AppListAdapter(private val manager: PackageManager, private val list: List<String>, packages: ArrayList<String>, layout: Int, data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(layout, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // so both lookups are skipped and the catch supplies the fallback.
            helper.setText(R.id.app_name, manager.getApplicationLabel(manager.getApplicationInfo(item, 0)))
            helper.setImageDrawable(R.id.app_icon, manager.getApplicationIcon(item))
        } catch (e: PackageManager.NameNotFoundException) {
            // The package is no longer installed: its name stands as the label, with no icon.
            helper.setText(R.id.app_name, item)
            helper.setImageDrawable(R.id.app_icon, null)
        }
        // The check mark is set outside the try, so a missing package still shows whether it is in
        // list.
        helper.setImageResource(R.id.app_check, if (list.contains(item)) R.drawable.ic_check else R.drawable.ic_uncheck)
    }
}
