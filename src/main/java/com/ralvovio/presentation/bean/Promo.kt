package com.ralvovio.presentation.bean

/**
 * A checked promo code; value is the discount in percent.
 */
class Promo {
    var value: Double = 0.0

    /**
     * Returns value unchanged: the discount in percent.
     */
    fun promoValue(): Double = value
}
