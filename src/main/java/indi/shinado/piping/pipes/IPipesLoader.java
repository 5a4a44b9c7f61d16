/*
 * Source of pipes: one load call returns the whole list.
 */
package indi.shinado.piping.pipes;

import com.ss.aris.open.pipes.BasePipe;

import java.util.List;

public interface IPipesLoader {
    List<BasePipe> load();
}
