/*
 * A single shared front to Universal Image Loader. Each call sets up the library on first use,
 * then shows the uri. placeholderRes is shown while loading, for an empty uri and on failure.
 */
package com.ss.common

import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/** Shows images (urls, files, "drawable://id") through Universal Image Loader, set up on first use. */
class WrapImageLoader private constructor() {

    fun displayImage(uri: String?, view: ImageView) = displayImage(uri, 0, view)

    fun displayImage(uri: String?, placeholderRes: Int, view: ImageView) {
        val loader = ImageLoader.getInstance()
        // The loader is set up with the application context, so it does not hold the calling
        // view's activity.
        if (!loader.isInited) {
            loader.init(ImageLoaderConfiguration.createDefault(view.context.applicationContext))
        }
        val options = DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
            .showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes).build()
        loader.displayImage(uri, view, options)
    }

    companion object {
        private val instance = WrapImageLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}
