/*
 * create returns null in every case, so callers must cope with having no widget.
 */
package core.kit.widget

import com.ss.aris.open.widget.ArisWidget

object ArisWidgetFactory {
    /** This build's home has no widget of its own. */
    fun create(): ArisWidget? = null
}
