/*
 * Holds settings for recording log lines: the context passed to the constructor, plus defaults of
 * an empty tag, zero counts, an empty line list, limit -1 and level 3.
 */
package com.belvetec.ang.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LogRecorderBuilder {
        private Context appContext;
        private String tag = "";
        private int maxCount = 0;
        private int count = 0;
        private List<String> logLines = new ArrayList();
        private int limit = -1;
        private int level = 3;

        public LogRecorderBuilder(Context context) {
            this.appContext = context;
        }
    }
