/* Stands in for the server's program runner: program NAME is the class NAME_mxJPO. */
package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Base64;
import java.util.Map;

import matrix.util.MatrixException;

public class JPO {
	public static int invoke(Context context, String program, String[] initArgs, String method, String[] args)
			throws MatrixException {
		return (Integer) invoke(context, program, initArgs, method, args, Integer.class);
	}

	public static Object invoke(Context context, String program, String[] initArgs, String method, String[] args,
			Class<?> resultClass) throws MatrixException {
		try {
			Class<?> jpo = Class.forName(program + "_mxJPO");
			Object instance = jpo.getDeclaredConstructor().newInstance();
			return resultClass.cast(jpo.getMethod(method, Context.class, String[].class).invoke(instance, context, args));
		} catch (InvocationTargetException e) {
			throw (MatrixException) new MatrixException(e.getCause().getMessage()).initCause(e.getCause());
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw (MatrixException) new MatrixException(e.toString()).initCause(e);
		}
	}

	public static String[] packArgs(Map<?, ?> map) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(map);
		}
		return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
	}

	public static Map<?, ?> unpackArgs(String[] args) throws IOException, ClassNotFoundException {
		byte[] bytes = Base64.getDecoder().decode(args[0]);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return (Map<?, ?>) in.readObject();
		}
	}
}
