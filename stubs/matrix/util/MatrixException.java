/* Stands in for the server's exception. */
package matrix.util;

public class MatrixException extends Exception {
	public MatrixException() {
	}

	public MatrixException(String message) {
		super(message);
	}
}
