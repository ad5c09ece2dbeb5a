package kotlinx.coroutines

/**
 * Handle through which a child passes the cause of its cancellation to its parent.
 */
@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "This is internal API and may be removed in the future releases"
)
/**
 * Deprecated at ERROR level, so users must suppress DEPRECATION_ERROR, as ChildHandleNode does.
 */
@InternalCoroutinesApi
public interface ChildHandle : o000O0o {
    @InternalCoroutinesApi
    public fun childCancelled(cause: Throwable): Boolean
}
