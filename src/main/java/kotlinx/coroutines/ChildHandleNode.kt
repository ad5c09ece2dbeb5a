package kotlinx.coroutines

import kotlin.jvm.JvmField

/**
 * Node held by a parent for one attached child; reports cancellation in both directions.
 */
@Suppress("DEPRECATION_ERROR")
class ChildHandleNode(
    parent: oOO00O,
    @JvmField val OooOO0o: o000oOoO
) : o00O00<oOO00O>(parent), ChildHandle {
    override fun OooOo0O(cause: Throwable?) { OooOO0o.OooOoO0(OooOO0O); }
    /**
     * Forwards to OooOo0O, so both calls share one path.
     */
    override fun invoke(cause: Throwable?) { OooOo0O(cause) }
    /**
     * Passes the cause on and returns that call's answer unchanged.
     */
    override fun childCancelled(cause: Throwable): Boolean = OooOO0O.OooOo0o(cause)
    override fun toString(): String = "ChildHandle[$OooOO0o]"
}
