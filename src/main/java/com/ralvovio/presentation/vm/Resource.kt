package com.ralvovio.presentation.vm

/**
 * The outcome of a view model's request.
 */
abstract class Resource<T> {
    /**
     * data may be null on success; a Failure always carries its throwable.
     */
    class Success<T>(val data: T?) : Resource<T>()
    class Failure<T>(val throwable: Throwable) : Resource<T>()
}
