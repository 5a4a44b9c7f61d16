/*
 * A Fragment base that every subclass must complete with releaseResources.
 */
package com.ss.common.base

import android.app.Fragment

abstract class BaseFragment : Fragment() {
    abstract fun releaseResources()
}
