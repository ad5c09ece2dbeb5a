/*
 * Describes one archive entry: its name, size, compression method, partial and end-of-archive
 * flags, and raw header bytes, with equals, hashCode and toString based on those values. Entries
 * are built by the static factory or the constructors, and no method here changes a field
 * afterwards. equals and hashCode compare the header bytes by content, so two entries built from
 * separate arrays holding the same bytes are equal and hash alike.
 */
package com.google.android.play.core.assetpacks;

import androidx.annotation.Nullable;

import java.util.Arrays;

final class ArchiveEntry {

    private String OooO00o;
    private long OooO0O0;
    private int OooO0OO;
    private boolean OooO0Oo;
    private boolean OooO0o0;
    private byte[] OooO0o;

    /**
     * The parameter order differs from the constructor's: headerBytes comes before isEndOfArchive
     * here and is swapped when forwarded, so callers must follow this order.
     */
    static ArchiveEntry OooO00o(
            @Nullable String name,
            long size,
            int compressionMethod,
            boolean isPartial,
            byte[] headerBytes,
            boolean isEndOfArchive) {
        return new ArchiveEntry(name, size, compressionMethod, isPartial, isEndOfArchive, headerBytes);
    }

    /**
     * Leaves every field at its default: null name, size 0, method 0, both flags false and a null
     * header, so OooO0OO() reports true for such an entry.
     */
    ArchiveEntry() {
    }

    ArchiveEntry(
            @Nullable String name,
            long size,
            int compressionMethod,
            boolean isPartial,
            boolean isEndOfArchive,
            @Nullable byte[] headerBytes) {
        this();
        this.OooO00o = name;
        this.OooO0O0 = size;
        this.OooO0OO = compressionMethod;
        this.OooO0Oo = isPartial;
        this.OooO0o0 = isEndOfArchive;
        this.OooO0o = headerBytes;
    }

    @Nullable
    byte[] OooO() {
        return OooO0o;
    }

    /**
     * True only for a non-null name ending in '/', the ZIP convention for a directory entry; a
     * null name gives false instead of throwing.
     */
    final boolean OooO0O0() {
        if (OooO0Oo() == null) {
            return false;
        }
        return OooO0Oo().endsWith("/");
    }

    /**
     * Method 0 is the ZIP format's stored, uncompressed method.
     */
    final boolean OooO0OO() {
        return OooO0o() == 0;
    }

    @Nullable
    String OooO0Oo() {
        return OooO00o;
    }

    int OooO0o() {
        return OooO0OO;
    }

    long OooO0o0() {
        return OooO0O0;
    }

    boolean OooO0oO() {
        return OooO0Oo;
    }

    boolean OooO0oo() {
        return OooO0o0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ArchiveEntry) {
            ArchiveEntry zipEntryInfo = (ArchiveEntry) obj;
            // A null name matches only a null name, and the header array is checked last, element
            // by element.
            if ((OooO00o == null
                    ? zipEntryInfo.OooO0Oo() == null
                    : OooO00o.equals(zipEntryInfo.OooO0Oo()))
                    && OooO0O0 == zipEntryInfo.OooO0o0()
                    && OooO0OO == zipEntryInfo.OooO0o()
                    && OooO0Oo == zipEntryInfo.OooO0oO()
                    && OooO0o0 == zipEntryInfo.OooO0oo()) {
                return Arrays.equals(OooO0o, zipEntryInfo.OooO0o);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the six fields with the multiplier 1000003, using per-field hashes that agree with
        // equals. The long is folded as high word XOR low word: size 0x100000001 gives
        // 0x100000000, which truncates to 0. Booleans map to 1231 for true and 1237 for false.
        return (((((((((((OooO00o == null ? 0 : OooO00o.hashCode()) ^ 1000003) * 1000003)
                        ^ ((int) (OooO0O0 ^ (OooO0O0 >>> 32))))
                * 1000003)
                ^ OooO0OO)
                * 1000003)
                ^ (true != OooO0Oo ? 1237 : 1231))
                * 1000003)
                ^ (true == OooO0o0 ? 1231 : 1237))
                * 1000003)
                ^ Arrays.hashCode(OooO0o);
    }

    @Override
    public String toString() {
        String entryName = OooO00o;
        long entrySize = OooO0O0;
        int method = OooO0OO;
        boolean partial = OooO0Oo;
        boolean endOfArchive = OooO0o0;
        String headerText = Arrays.toString(OooO0o);
        // The capacity is only a starting estimate from the two variable-length strings plus a
        // fixed allowance, and the builder grows when the numbers need more room; a null name or
        // header prints as "null".
        return new StringBuilder(
                String.valueOf(entryName).length()
                        + 126
                        + String.valueOf(headerText).length())
                .append("ZipEntry{name=")
                .append(entryName)
                .append(", size=")
                .append(entrySize)
                .append(", compressionMethod=")
                .append(method)
                .append(", isPartial=")
                .append(partial)
                .append(", isEndOfArchive=")
                .append(endOfArchive)
                .append(", headerBytes=")
                .append(headerText)
                .append("}")
                .toString();
    }
}
