package com.ss.aris.open.pipes;

import com.ss.aris.open.console.impl.AdvanceConsole;
import com.ss.aris.open.pipes.entity.Pipe;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import indi.shinado.piping.pipes.IPipesLoader;

/** The loaded pipes: found by id or by a "pipe://id=N/exe=X" script, and searched. */
public class PipeManager {
    private final List<BasePipe> pipes;

    public PipeManager(AdvanceConsole console, IPipesLoader loader) {
        pipes = loader.load();
        for (BasePipe pipe : pipes) {
            pipe.console = console;
        }
    }

    public BasePipe getBasePipeById(int id) {
        for (BasePipe pipe : pipes) {
            if (pipe.getId() == id) return pipe;
        }
        return null;
    }

    public Pipe getDefaultPipeById(int id) {
        BasePipe pipe = getBasePipeById(id);
        return pipe == null ? null : pipe.getDefaultPipe();
    }

    public Pipe getPipeByScript(String script) {
        if (script == null || !script.startsWith("pipe://id=")) return null;
        String body = script.substring("pipe://id=".length());
        int exe = body.indexOf("/exe=");
        try {
            Pipe pipe = getDefaultPipeById(Integer.parseInt(exe < 0 ? body : body.substring(0, exe)));
            if (pipe != null && exe >= 0) pipe.setExecutable(URLDecoder.decode(body.substring(exe + 5), "utf-8"));
            return pipe;
        } catch (Exception e) {
            return null;
        }
    }

    public List<Pipe> search(String text) {
        List<Pipe> results = new ArrayList<>();
        for (BasePipe pipe : pipes) {
            results.addAll(pipe.search(text));
        }
        return results;
    }
}
