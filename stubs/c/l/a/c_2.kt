// Stand-in for a tutorial spotlight library that no registry serves, under the names the app
// calls (see h_2.kt): the listener told when the spotlight starts (a) and ends (b).
package c.l.a

interface c_2 {
    fun a()
    fun b()
}
