package com.ralvovio.demo

/**
 * What goes through the VPN: everything, or all but local and mainland-China addresses.
 */
enum class RouteMode { ALL, BYPASS_LAN_CHN }
