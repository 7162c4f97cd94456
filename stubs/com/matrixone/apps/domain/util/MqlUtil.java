/* Stands in for the server's command runner: only "get env NAME;" is known. */
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class MqlUtil {
	public static String mqlCommand(Context context, String command, String... args) throws FrameworkException {
		for (int i = args.length; i > 0; i--)
			command = command.replace("$" + i, args[i - 1]);
		if (command.startsWith("get env ") && command.endsWith(";"))
			return context.env.getOrDefault(command.substring(8, command.length() - 1).trim(), "");
		throw new FrameworkException("Unknown command: " + command);
	}
}
