/*
 * Purchase outcomes, reached as Purchases.Result; the outer class holds nothing else.
 */
package com.ss.berris

class Purchases {
    /** What a purchase ended in: one of the two purchases, or unpaid. */
    enum class Result {
        PURCHASED_SINGLE,
        PURCHASED_VIP,
        NOT_PURCHASED
    }
}
