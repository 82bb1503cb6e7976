/*
 * Declares no members of its own, so implementers get the ResultListener contract under a separate
 * type.
 */
package com.zaltavik.analysis.basicdata.conversion;

import com.zaltavik.analysis.basicdata.ResultListener;

public interface AFConversionDataResultListener extends ResultListener {

}
