/* Stands in for the server's trace: each line goes to the context's trace and is printed. */
package com.matrixone.vplmintegration.util;

import java.util.Arrays;

import matrix.db.Context;

public class VPLMIntegTraceUtil {
	public static void trace(Context context, String line) {
		context.trace.add(line);
		System.out.println(line);
	}

	public static void traceMethodCall(Context context, String caller, String method, Object... args) {
		trace(context, caller + " calls " + method + Arrays.toString(args));
	}

	public static void traceMethodReturn(Context context, String caller, String method) {
		trace(context, caller + " returned from " + method);
	}
}
