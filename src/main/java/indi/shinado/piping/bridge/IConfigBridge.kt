/*
 * Unlock states; of these, ThemeStore only ever reports APPLIED, after the rewarded ad calls back.
 */
package indi.shinado.piping.bridge

interface IConfigBridge {
    /** Where an unlock stands: the reward ad's steps, then what the store reports. */
    enum class Status {
        NONE,
        LOADING,
        LOADED,
        WATCHED,
        REWARDED,
        APPLIED,
        PURCHASED,
        AD_NOT_DISPLAYED
    }
}
