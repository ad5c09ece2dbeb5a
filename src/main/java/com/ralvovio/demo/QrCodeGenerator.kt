package com.ralvovio.demo

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeGenerator {
    /** The text as a QR code of the given width, or null when it can't be encoded. */
    @JvmStatic
    fun createQrBitmap(content: String, size: Int): Bitmap? = try {
        // The matrix may be larger than the requested size, as the code never shrinks below its
        // minimum.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        // RGB_565 is enough for black and white and takes half the memory of ARGB_8888.
        Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565).apply {
            for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
                setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
    } catch (e: Exception) {
        // Encoding errors, e.g. empty content, give null.
        null
    }
}
