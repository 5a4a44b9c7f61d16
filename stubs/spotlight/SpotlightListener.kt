// Stand-in for a tutorial spotlight library that no registry serves (see Spotlight.kt): the
// listener told when the spotlight starts and ends.
package spotlight

interface SpotlightListener {
    fun onStarted()
    fun onEnded()
}
