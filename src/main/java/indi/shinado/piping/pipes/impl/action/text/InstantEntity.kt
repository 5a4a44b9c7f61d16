/*
 * Stores instant-run entries as rows of the InstantEntity table through ActiveAndroid, each with a
 * position column for its order; InstantRunFactory reads every row and sorts by that position, and
 * InstantRunChangeEvent is an empty marker type.
 */
package indi.shinado.piping.pipes.impl.action.text

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Select
import java.io.Serializable

/** An instant-run entry: what the typed text is run with ("pipe://id=N/exe=X"), saved in order. */
@Table(name = "InstantEntity")
class InstantEntity(
    @Column(name = "url") var url: String = "",
    @Column(name = "title") var title: String = "",
    @Column(name = "category") var category: String = "",
) : Model(), Serializable {
    @Column(name = "position")
    var position = 0

    /**
     * Equality and hash use the url alone, so entries with the same url but different titles count
     * as one.
     */
    override fun equals(other: Any?) = other is InstantEntity && other.url == url

    override fun hashCode() = url.hashCode()
}

class InstantRunChangeEvent

object InstantRunFactory {
    /** The saved entries, in their order. */
    fun getInstantRun(): List<InstantEntity> = Select().from(InstantEntity::class.java).execute<InstantEntity>().sortedBy { it.position }
}
