package com.ss.arison.multiple;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.aris.open.console.impl.AdvanceConsole;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.arison.plugins.PluginConfigs;
import com.ss.arison.plugins.PluginIcons;
import com.ss.berris.impl.PipeIcon;

import java.util.HashMap;
import java.util.Map;

import indi.shinado.piping.pipes.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The home: its dock, its two plugin slots, and becoming the default home. */
public abstract class BasePluginsLauncher extends AdvanceConsole {

    protected abstract int[] getDockItemIds();

    /** Dock icons by "id=N". */
    protected Map<String, PipeIcon> getDockItemConfigs() {
        return new HashMap<>();
    }

    /** Adds to the dock the items of getDockItemIds() whose pipe is loaded and has an icon. */
    protected void onDockReady() {
        ViewGroup dock = (ViewGroup) findViewById(R.id.btn_apps).getParent();
        Map<String, PipeIcon> icons = getDockItemConfigs();
        for (int id : getDockItemIds()) {
            Pipe pipe = getPipeManager().getDefaultPipeById(id);
            PipeIcon icon = icons.get("id=" + id);
            if (pipe == null || icon == null) continue;
            ImageView item = new ImageView(this);
            item.setImageResource(icon.getIconRes());
            item.setOnClickListener(v -> pipe.startExecution());
            dock.addView(item);
        }
    }

    /** Shows the plugin of each slot; -1 means the bundled default. */
    protected void setupPlugins() {
        PluginConfigs configs = new PluginConfigs(this);
        int[] views = {R.id.plugin1, R.id.plugin2};
        int[] defaults = {R.integer.default_plugin_1, R.integer.default_plugin_2};
        for (int i = 0; i < 2; i++) {
            int plugin = configs.getPlugin(i + 1);
            if (plugin == -1) plugin = getResources().getInteger(defaults[i]);
            ((ImageView) findViewById(views[i])).setImageResource(PluginIcons.Companion.getIcon(plugin));
        }
    }

    /** Opens the system's home settings; the callback hears whether they opened. */
    public void goSetDefaultHomeApp(String from, Function1<? super Boolean, Unit> callback) {
        logEvent("setDefaultHome", from);
        boolean opened = true;
        try {
            startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (Exception e) {
            opened = false;
        }
        callback.invoke(opened);
    }
}
