/*
 * Adds no methods to DataListener; it only gives A/B test listeners a type of their own.
 */
package com.zaltavik.analysis.basicdata.abtest;

import com.zaltavik.analysis.basicdata.DataListener;

public interface UserAbTestDataListener extends DataListener {
}
