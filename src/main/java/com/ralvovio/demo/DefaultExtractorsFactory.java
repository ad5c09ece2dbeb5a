/*
 * Extractor factory that hands both of its calls to static helpers in Extractors.
 */
package com.ralvovio.demo;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

  @Override
  public final Extractor[] getExtractors() {
    return Extractors.defaultExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // The factory passes itself in, so the helper can use this factory when building extractors
    // for the URI and response headers.
    return Extractors.createExtractors(this, uri, responseHeaders);
  }
}
