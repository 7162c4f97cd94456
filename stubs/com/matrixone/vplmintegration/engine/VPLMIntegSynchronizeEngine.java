/*
 * Stands in for the server's synchronization engine. "MATRIX" takes a packed map (ROOTID and the
 * parameters), "VPLM" takes {root id, role, "N=V&N=V"}; execute reports the root and parameters.
 */
package com.matrixone.vplmintegration.engine;

import java.util.Map;
import java.util.TreeMap;

import com.dassault_systemes.vplmintegration.sdk.VPLMIntegException;
import com.dassault_systemes.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;
import matrix.db.JPO;

public class VPLMIntegSynchronizeEngine {
	private final String kind;
	private String root;
	private String parameters;

	VPLMIntegSynchronizeEngine(String kind) {
		this.kind = kind;
	}

	public void initialize(Context context, String[] args) throws Exception {
		if (kind.equals("VPLM")) {
			root = args[0];
			parameters = args[2];
		} else {
			Map<Object, Object> map = new TreeMap<>(JPO.unpackArgs(args));
			root = (String) map.remove("ROOTID");
			parameters = map.toString();
		}
	}

	public Map<String, String> execute(Context context) throws VPLMIntegException {
		new VPLMBusObject(context, root);
		Map<String, String> result = new TreeMap<>();
		result.put("OPERATION_STATUS", "true");
		result.put("REPORT", kind + " engine synchronized " + root + " with " + parameters);
		return result;
	}

	public void finalizeSync(Context context) {
		root = null;
		parameters = null;
	}
}
