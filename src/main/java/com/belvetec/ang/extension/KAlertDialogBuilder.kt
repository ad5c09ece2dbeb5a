/*
 * Wraps an AlertDialog.Builder created from the given context and keeps that context alongside it.
 */
package com.belvetec.ang.extension

import android.content.Context

import androidx.appcompat.app.AlertDialog

class KAlertDialogBuilder(ctx: Context) {
    private val context: Context = ctx
    private val builder = AlertDialog.Builder(ctx)
}
