package matrix.util;

/** Stands in for the server's exception. */
public class MatrixException extends Exception {
	public MatrixException() {
	}

	public MatrixException(String message) {
		super(message);
	}
}
