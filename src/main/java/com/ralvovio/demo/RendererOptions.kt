/*
 * Immutable set of rendering flags that can point to nested option sets chosen by variance.
 * getOptionsFor walks from one set to the nested one, and the companion provides shared presets.
 * Some presets chain to DEFAULT or COMPACT through defaultOptions.
 */
package com.ralvovio.demo

import kotlin.jvm.JvmField

class RendererOptions(
    val isDebugMode: Boolean = true,
    val isVerbose: Boolean = true,
    val isWithDefaults: Boolean = false,
    private val shortNames: Boolean = false,
    private val withAnnotations: Boolean = false,
    private val defaultOptions: RendererOptions? = null,
    val isExcludeAnnotations: Boolean = true,
    private val variantOptions: RendererOptions? = defaultOptions,
    private val invariantOptions: RendererOptions? = defaultOptions,
    val isNormalizeTypes: Boolean = false
) {

    /**
     * When isInput and isWithDefaults are both true, this set is returned unchanged. Otherwise
     * IN_VARIANCE picks variantOptions, INVARIANT picks invariantOptions and anything else picks
     * defaultOptions, each falling back to this when null. Example:
     * ALL_ANNOTATIONS.getOptionsFor(INVARIANT, true) returns itself, while passing false returns
     * DEFAULT.
     */
    fun getOptionsFor(variance: Variance, isInput: Boolean): RendererOptions {
        return if (!isInput || !isWithDefaults) {
            when (variance) {
                Variance.IN_VARIANCE -> variantOptions ?: this
                Variance.INVARIANT -> invariantOptions ?: this
                else -> defaultOptions ?: this
            }
        } else this
    }

    /**
     * Builds a copy with isVerbose forced to true, carrying over every other flag and the nested
     * sets.
     */
    fun asVerbose(): RendererOptions {
        return RendererOptions(isDebugMode, true, isWithDefaults, shortNames, withAnnotations, defaultOptions, isExcludeAnnotations, variantOptions, invariantOptions, isNormalizeTypes)
    }

    /**
     * Presets are initialised in declaration order, so DEFAULT and COMPACT are built before the
     * presets that reference them.
     */
    companion object {
        @JvmField
        val DEFAULT = RendererOptions()
        @JvmField
        val COMPACT = RendererOptions(isNormalizeTypes = true)
        /**
         * isVerbose is already true by default, so this preset has the same flag values as
         * DEFAULT.
         */
        @JvmField
        val WITH_MODIFIERS = RendererOptions(isVerbose = true)
        @JvmField
        val PARAMETERS_ONLY = RendererOptions(isDebugMode = false, isVerbose = false, defaultOptions = DEFAULT)
        @JvmField
        val COMPACT_PARAMETERS = RendererOptions(isDebugMode = false, isVerbose = false, defaultOptions = COMPACT, isNormalizeTypes = true)
        @JvmField
        val WITH_MODIFIERS_DEFAULT = RendererOptions(isDebugMode = false, isVerbose = true, defaultOptions = DEFAULT)
        @JvmField
        val NO_TYPES = RendererOptions(shortNames = true, defaultOptions = DEFAULT)
        @JvmField
        val NO_ANNOTATIONS = RendererOptions(shortNames = true, defaultOptions = DEFAULT, isExcludeAnnotations = false)
        @JvmField
        val ALL_ANNOTATIONS = RendererOptions(isDebugMode = false, isVerbose = false, isWithDefaults = true, defaultOptions = DEFAULT)
    }

}
