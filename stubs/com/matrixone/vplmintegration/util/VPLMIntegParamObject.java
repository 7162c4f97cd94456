/* Stands in for the server's parameter table: it takes the session's variables. */
package com.matrixone.vplmintegration.util;

import matrix.db.Context;

public class VPLMIntegParamObject {
	public static boolean updateParamObjectTable(Context context) {
		context.paramTable.putAll(context.env);
		VPLMIntegTraceUtil.trace(context, "Parameter table: " + context.paramTable);
		return true;
	}
}
