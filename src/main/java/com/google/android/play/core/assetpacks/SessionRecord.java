package com.google.android.play.core.assetpacks;

final class SessionRecord {
    /**
     * All fields are final, but the referenced PackRecord keeps its status mutable.
     */
    final int OooO00o;
    final int OooO0O0;
    final PackRecord OooO0OO;

    /**
     * Holds a session id, the app's version code and the session's pack, stored exactly as passed.
     */
    SessionRecord(int sessionId, int appVersionCode, PackRecord packRecord) {
        this.OooO00o = sessionId;
        this.OooO0O0 = appVersionCode;
        this.OooO0OO = packRecord;
    }
}
