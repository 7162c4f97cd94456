/* Stands in for the server's integration variables, held in the session. */
package com.matrixone.vplmintegrationitf.util;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;

public class VPLMIntegrationEnvVariable {
	public static boolean isCloneContextforWriteActive(Context context) {
		return "true".equals(context.env.get("CLONE_CONTEXT_FOR_WRITE"));
	}

	public static boolean isEnvirPUEECOSync(Context context) {
		return "true".equals(context.env.get("PUEECOSync"));
	}

	public static boolean isEBOMReplaceVarActive(Context context) {
		return "true".equals(context.env.get("EBOM_REPLACE"));
	}

	public static void setenvVariableFromODT(Context context, String name, String value) throws FrameworkException {
		if (name.isEmpty())
			throw new FrameworkException("Empty variable name");
		context.env.put(name, value);
	}
}
