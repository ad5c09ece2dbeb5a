package com.ralvovio.presentation.bean

/**
 * A Lottie animation the Config puts on the connect screen: its address, size and place (design
 * units of a 360 wide screen, or percent with ot 1), corner (direction), speed and frame range.
 */
class Animator {
    var url: String? = null
    var width = 0
    var height = 0
    var direction = 0
    var ot = 0
    var x = 0
    var y = 0
    /**
     * As a Number, the speed can be whole or fractional; it defaults to 1.
     */
    var speed: Number = 1
    var minFlame = 0
    var maxFlame = 0
}
