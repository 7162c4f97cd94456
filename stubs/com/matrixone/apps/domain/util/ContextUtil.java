/* Stands in for the server's transaction helper. */
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ContextUtil {
	public static void startTransaction(Context context, boolean write) throws FrameworkException {
		try {
			context.start(write);
		} catch (MatrixException e) {
			throw new FrameworkException(e.getMessage());
		}
	}

	public static void commitTransaction(Context context) throws FrameworkException {
		try {
			context.commit();
		} catch (MatrixException e) {
			throw new FrameworkException(e.getMessage());
		}
	}

	public static void abortTransaction(Context context) throws FrameworkException {
		try {
			context.abort();
		} catch (MatrixException e) {
			throw new FrameworkException(e.getMessage());
		}
	}
}
