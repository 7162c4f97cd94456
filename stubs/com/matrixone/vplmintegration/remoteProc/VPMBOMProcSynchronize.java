/* Stands in for the server's BOM synchronization: {context, {root id}, params} gives {{status}}. */
package com.matrixone.vplmintegration.remoteProc;

import java.util.Arrays;

import com.dassault_systemes.vplmintegration.sdk.VPLMIntegException;
import com.dassault_systemes.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class VPMBOMProcSynchronize {
	public Object invoke(Object[] args) {
		String root = (String) ((Object[]) args[1])[0];
		String status;
		try {
			new VPLMBusObject((Context) args[0], root);
			status = "Synchronized " + root + " with " + Arrays.toString((String[]) args[2]);
		} catch (VPLMIntegException e) {
			status = "ERROR: " + e.getMessage();
		}
		return new Object[] { new Object[] { status } };
	}
}
