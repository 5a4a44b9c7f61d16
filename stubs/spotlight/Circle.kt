// Stand-in for the spotlight library's circle shape (see Spotlight.kt): a ring of this radius.
package spotlight

class Circle(val radius: Float)
