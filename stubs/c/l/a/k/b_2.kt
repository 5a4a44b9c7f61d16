// Stand-in for the spotlight library's target builder (see c/l/a/h_2.kt): the view to ring, the
// shape, a title and a description.
package c.l.a.k

import android.app.Activity
import android.view.View
import c.l.a.j.a_2

class b_2 private constructor(val activity: Activity) {
    var view: View? = null
        private set
    var shape = a_2(100f)
        private set
    var title: CharSequence = ""
        private set
    var description: CharSequence = ""
        private set

    fun e(view: View) = apply { this.view = view }

    fun f(shape: a_2) = apply { this.shape = shape }

    fun k(title: CharSequence) = apply { this.title = title }

    fun j(description: CharSequence) = apply { this.description = description }

    fun g() = this

    companion object {
        fun b_3(activity: Activity) = b_2(activity)
    }
}
