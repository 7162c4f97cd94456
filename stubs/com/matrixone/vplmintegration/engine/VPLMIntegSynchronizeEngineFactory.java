/* Stands in for the server's engine factory: "MATRIX" and "VPLM" engines. */
package com.matrixone.vplmintegration.engine;

import com.dassault_systemes.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

public class VPLMIntegSynchronizeEngineFactory {
	public static VPLMIntegSynchronizeEngine getSynchronizerEngine(Context context, String kind)
			throws VPLMIntegException {
		if (!kind.equals("MATRIX") && !kind.equals("VPLM"))
			throw new VPLMIntegException("No synchronizer engine " + kind);
		return new VPLMIntegSynchronizeEngine(kind);
	}
}
