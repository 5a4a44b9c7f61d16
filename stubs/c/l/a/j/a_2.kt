// Stand-in for the spotlight library's circle shape (see c/l/a/h_2.kt): a ring of this radius.
package c.l.a.j

class a_2(val radius: Float)
