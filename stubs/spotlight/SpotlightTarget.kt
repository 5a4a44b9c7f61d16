// Stand-in for the spotlight library's target builder (see Spotlight.kt): the view to ring, the
// shape, a title and a description.
package spotlight

import android.app.Activity
import android.view.View

class SpotlightTarget private constructor(val activity: Activity) {
    var view: View? = null
        private set
    var shape = Circle(100f)
        private set
    var title: CharSequence = ""
        private set
    var description: CharSequence = ""
        private set

    fun point(view: View) = apply { this.view = view }

    fun shape(shape: Circle) = apply { this.shape = shape }

    fun title(title: CharSequence) = apply { this.title = title }

    fun description(description: CharSequence) = apply { this.description = description }

    fun build() = this

    companion object {
        fun builder(activity: Activity) = SpotlightTarget(activity)
    }
}
