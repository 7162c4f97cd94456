/*
 * Stands in for the server's session: its role, environment variables, the business objects the
 * server holds (each {VPLM id, bus id, type, selectable...}), the parameter table, the trace lines
 * and one transaction.
 */
package matrix.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

public class Context {
	public final Map<String, String> env = new LinkedHashMap<>();
	public final List<String[]> objects = new ArrayList<>();
	public final Map<String, String> paramTable = new LinkedHashMap<>();
	public final List<String> trace = new ArrayList<>();
	private final String role;
	private boolean transactionActive;

	public Context(String role) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}

	public boolean isTransactionActive() {
		return transactionActive;
	}

	public void start(boolean write) throws MatrixException {
		setTransactionActive(true);
	}

	public void commit() throws MatrixException {
		setTransactionActive(false);
	}

	public void abort() throws MatrixException {
		setTransactionActive(false);
	}

	private void setTransactionActive(boolean active) throws MatrixException {
		if (transactionActive == active)
			throw new MatrixException(active ? "A transaction is already active" : "No transaction is active");
		transactionActive = active;
	}
}
