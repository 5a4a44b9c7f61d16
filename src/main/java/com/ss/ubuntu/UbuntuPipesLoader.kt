/*
 * Supplies the home's pipes and implements four of them. Each pipe answers search with Pipe
 * results that carry an executable and an instruction. Running a result brings it back to the same
 * pipe's doExecute, which reads those two fields and acts through the shared console. AppsPipe and
 * InstantRunPipe give their results their own ids, 103 and 5.
 */
package com.ss.ubuntu

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.ss.aris.open.console.functionality.ITextureAris
import com.ss.aris.open.pipes.BasePipe
import com.ss.aris.open.pipes.action.SimpleActionPipe
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.berris.IUrlStarter
import com.ss.berris.configs.instant.InstantRunSettings
import indi.shinado.piping.pipes.IPipesLoader
import indi.shinado.piping.pipes.impl.action.text.InstantRunFactory
import java.net.URLEncoder

/** The home's pipes: the terminal, the apps, urls, instant run and widgets. */
class UbuntuPipesLoader : IPipesLoader {
    override fun load(): List<BasePipe> = listOf(UbuntuTerminalPipe(80), AppsPipe(), UrlPipe(), InstantRunPipe(), WidgetPipe())
}

/** The launchable apps: all of them in an overlay, or those whose name holds the typed text. */
private class AppsPipe : SimpleActionPipe(103) {
    override fun getDisplayName() = "apps"

    override fun getColorType() = ITextureAris.ColorType.APP

    private fun apps(): List<ResolveInfo> {
        val pm = console.packageManager
        // Only activities with a launcher entry, sorted by label with case ignored.
        return pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .sortedBy { it.loadLabel(pm).toString().lowercase() }
    }

    private fun appPipe(info: ResolveInfo) = Pipe(103, info.loadLabel(console.packageManager).toString(), this).apply {
        // The flattened component, package and class joined by "/", is what doExecute later
        // unflattens to launch the app.
        executable = ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString()
    }

    /**
     * Empty text gives no results; otherwise the match is a case-insensitive substring, so "cam"
     * keeps a label like "Camera".
     */
    override fun search(text: String): List<Pipe> =
        if (text.isEmpty()) emptyList() else apps().map { appPipe(it) }.filter { it.displayName.contains(text, true) }

    override fun doExecute(rs: Pipe, callback: OutputCallback?) {
        // A result with no executable falls through to a scrollable list of every app.
        if (rs.executable.isNotEmpty()) {
            console.startActivity(Intent(Intent.ACTION_MAIN).setComponent(ComponentName.unflattenFromString(rs.executable))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            callback?.onOutput("launching ${rs.displayName}")
            return
        }
        val list = LinearLayout(console).apply { orientation = LinearLayout.VERTICAL }
        for (app in apps().map { appPipe(it) }) {
            list.addView(TextView(console).apply {
                text = app.displayName
                setTextColor(console.getAirsTextColor(ITextureAris.ColorType.APP))
                // Tapping a row runs that app's Pipe, which comes back here with its component and
                // launches it.
                setOnClickListener { app.startExecution() }
            })
        }
        console.displayViewInTerminal(ScrollView(console).apply { addView(list) }, rs)
    }
}

/** Opens its url with the typed text appended. */
private class UrlPipe : SimpleActionPipe(4) {
    override fun getDisplayName() = "url"

    override fun search(text: String) = emptyList<Pipe>()

    override fun doExecute(rs: Pipe, callback: OutputCallback?) {
        // URLEncoder turns spaces into "+": an executable ending in "q=" with the instruction "a
        // b" opens "...q=a+b". The console must implement IUrlStarter, or the cast below throws.
        val url = rs.executable + URLEncoder.encode(rs.instruction, "utf-8")
        (console as IUrlStarter).start(url)
        callback?.onOutput("open $url")
    }
}

/** Offers the saved instant-run entries (the defaults while none is saved) for the typed text. */
private class InstantRunPipe : SimpleActionPipe(5) {
    override fun getDisplayName() = "instant run"

    override fun search(text: String): List<Pipe> {
        if (text.isEmpty()) return emptyList()
        val entries = InstantRunFactory.getInstantRun().ifEmpty { InstantRunSettings.createDefaultEntities(console) }
        // One result per entry: an entry titled "Search" with the text "cats" shows "Search: cats"
        // and keeps the entry's url as the script to run.
        return entries.map { Pipe(5, "${it.title}: $text", this).apply { executable = it.url; instruction = text } }
    }

    override fun doExecute(rs: Pipe, callback: OutputCallback?) {
        // When no pipe matches the script, nothing runs and no output is given.
        console.pipeManager.getPipeByScript(rs.executable)?.apply { instruction = rs.instruction }?.startExecution()
    }
}

/** Shows the app widget of "?widgetId=N" in an overlay. */
private class WidgetPipe : SimpleActionPipe(58) {
    override fun getDisplayName() = "widget"

    override fun search(text: String) = emptyList<Pipe>()

    override fun doExecute(rs: Pipe, callback: OutputCallback?) {
        // "?widgetId=12" gives 12; text without the marker is parsed whole, and anything that is
        // not numeric ends the call silently.
        val id = rs.executable.substringAfter("widgetId=").toIntOrNull() ?: return
        val info = AppWidgetManager.getInstance(console).getAppWidgetInfo(id)
        if (info == null) {
            callback?.onOutput("widget $id not found")
            return
        }
        // Shown as a 300 by 200 overlay, with the view made by an AppWidgetHost whose host id is
        // 1024.
        console.displayOverlay(AppWidgetHost(console, 1024).createView(console, id, info), rs, 300, 200, null)
    }
}
