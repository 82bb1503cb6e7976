package com.zaltavik.analysis.strings;

/**
 * Stand-in for a string table whose encoded values are not part of this source. It holds no
 * text: each getter returns what StringDecoder gives for an empty table, so ValueLoader keeps
 * reporting these values as not loaded.
 */
class StringTableD {

    /**
     * Each getter builds its own zero-length array and passes key 0. Calls share no state, so they
     * need no locking and may run on any thread.
     */
    static String getText01() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText02() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText03() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText04() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText05() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText06() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText07() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText08() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText09() {
        return StringDecoder.decode(new int[0], 0);
    }

    static String getText10() {
        return StringDecoder.decode(new int[0], 0);
    }
}
