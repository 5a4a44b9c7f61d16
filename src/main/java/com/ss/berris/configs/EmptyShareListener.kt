/*
 * Share callback whose share method does nothing for any platform name.
 */
package com.ss.berris.configs

import com.ss.common.share.ui.ShareDialog

class EmptyShareListener : ShareDialog.ShareCallback {
    override fun share(platform: String) {

    }
}
