/*
 * Checks mask-and-null constructors: mask 2 resets FlagPair's second argument to false, mask 1
 * keeps it, and RewardGoal keeps count 3 under mask 2.
 */
package com.ss.berris.flags

import com.ss.berris.reward.RewardGoal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DefaultArgumentsTest {
    @Test
    fun maskBitTwoDefaultsTheSecondArgumentOnly() {
        val defaulted = FlagPair(true, true, 2, null)
        assertTrue(defaulted.first)
        assertFalse(defaulted.second)
        assertTrue(FlagPair(false, true, 1, null).second)
        assertEquals(3, RewardGoal(3, null, 2, null).count)
    }
}
