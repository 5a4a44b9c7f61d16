// Stand-in for the analytics service, not rebuilt here: events go to the log.
package billing

import android.content.Context
import com.ss.common.Logger

class Analytics {
    companion object {
        fun logEvent(context: Context, event: String) = Logger.d("Analytics", event)
    }
}
