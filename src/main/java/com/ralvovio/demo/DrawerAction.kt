package com.ralvovio.demo

/** What the "toggle_drawer" event asks of the home screen's drawer. */
enum class DrawerAction {
    /**
     * The only action the event carries; there is no close.
     */
    Open
}
