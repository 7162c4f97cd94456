/*
 * Stands in for the server's command that runs one method of a program, on a session made from
 * the options. It prints the trace as it comes, then the result and the session's variables.
 */
import java.util.Arrays;

import matrix.db.Context;
import matrix.db.JPO;

public class ExecuteProgram {
	public static void main(String[] args) throws Exception {
		int i = 0;
		while (i + 1 < args.length && args[i].startsWith("-"))
			i += 2;
		if (args.length - i < 2) {
			System.out.println("usage: ExecuteProgram [-role ROLE] [-env NAME=VALUE]... "
					+ "[-object VPLMID,BUSID,TYPE[,SELECTABLE]...]... PROGRAM METHOD [ARG]...");
			System.exit(2);
		}
		String role = "";
		for (int j = 0; j < i; j += 2)
			if (args[j].equals("-role"))
				role = args[j + 1];
		Context context = new Context(role);
		for (int j = 0; j < i; j += 2) {
			if (args[j].equals("-env")) {
				String[] variable = args[j + 1].split("=", 2);
				context.env.put(variable[0], variable[1]);
			} else if (args[j].equals("-object")) {
				context.objects.add(args[j + 1].split(","));
			}
		}
		Object result = JPO.invoke(context, args[i], null, args[i + 1], Arrays.copyOfRange(args, i + 2, args.length),
				Object.class);
		System.out.println("result: " + result);
		System.out.println("env: " + context.env);
	}
}
