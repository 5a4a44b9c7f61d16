/*
 * Small contracts between the home and its parts; UrlPipe, for one, casts its console to
 * IUrlStarter to open a url.
 */
package com.ss.berris

import android.app.Dialog

/** A home that themes apply to. */
interface IThemeHome

/** Opens urls. */
interface IUrlStarter {
    fun start(url: String)
}

/** Makes the dialogs in the home's style. */
interface IDialog {
    fun createDialog(): Dialog
}
/** The home screen, as the parts it opens see it. */
interface IHomeLauncher
