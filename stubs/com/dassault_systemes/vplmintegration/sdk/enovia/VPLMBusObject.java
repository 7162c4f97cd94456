/* Stands in for the server's business object: one of the context's objects, found by VPLM id or bus id. */
package com.dassault_systemes.vplmintegration.sdk.enovia;

import java.util.Arrays;

import com.dassault_systemes.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

public class VPLMBusObject {
	private final String[] object;

	public VPLMBusObject(Context context, String id) throws VPLMIntegException {
		object = context.objects.stream().filter(o -> o[0].equals(id) || o[1].equals(id)).findFirst()
				.orElseThrow(() -> new VPLMIntegException("No business object " + id));
	}

	public String getIdForADK() {
		return object[1];
	}

	public boolean matchWithTypes(String... types) {
		return Arrays.asList(types).contains(object[2]);
	}

	public boolean matchWith(String selectable) {
		return Arrays.asList(object).subList(3, object.length).contains(selectable);
	}
}
