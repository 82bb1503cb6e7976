package com.zaltavik.analysis.strings;

/**
 * Stand-in for the decoder of the string tables. The encoding is not part of this source and is
 * not reimplemented here: it decodes nothing and returns an empty string for every table, so
 * ValueLoader.areValuesLoaded() reports the values as missing.
 */
class StringDecoder {

    /**
     * Neither argument is read, so the result never depends on the table contents or the key.
     */
    static String decode(int[] encoding, int key) {
        return "";
    }
}
