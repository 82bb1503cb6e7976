package com.zaltavik.analysis.basicdata;

/**
 * The same listener as DataListener under the name the result listeners extend.
 */
public interface ResultListener extends DataListener {
}
