// Stand-in for the billing service's product info, not rebuilt here: no store, so no price.
package billing

class BillingInfo {
    companion object {
        fun getPrice() = "n/a"
    }
}
