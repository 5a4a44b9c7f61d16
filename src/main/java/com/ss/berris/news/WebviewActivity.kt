/*
 * Shows, in a full-screen WebView, the page whose url start put in the "url" extra; onCreate
 * throws if that extra is missing.
 */
package com.ss.berris.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

/** Shows a web page. */
class WebviewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("url")!!) })
    }

    companion object {
        fun start(context: Context, url: String) =
            context.startActivity(Intent(context, WebviewActivity::class.java).putExtra("url", url))
    }
}
