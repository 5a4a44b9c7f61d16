/*
 * Holds ShareCallback, which is told the platform picked for sharing.
 */
package com.ss.common.share.ui

class ShareDialog {
    interface ShareCallback {
        fun share(platform: String)
    }
}
