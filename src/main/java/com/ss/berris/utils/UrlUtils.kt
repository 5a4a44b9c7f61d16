/*
 * URL checks, and names built from a url's host.
 */
package com.ss.berris.utils

import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil

object UrlUtils {
    /**
     * Both must pass: an http or https scheme, and a match of the whole string against the web-url
     * pattern.
     */
    fun isValidUrl(url: String) = URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches()

    /** "https://www.google.com/search?q=" -> "Google". */
    fun getDisplayName(url: String): String =
        Uri.parse(url).host.orEmpty().removePrefix("www.").substringBefore('.').replaceFirstChar { it.uppercase() }
}
