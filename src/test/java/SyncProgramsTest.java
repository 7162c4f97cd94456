/*
 * These tests run the sync programs either through JPO.invoke, as the server would, or by calling
 * their static Java methods directly. Each test builds a fresh Context that holds one product
 * reference and optional session variables. It then checks the return value, the lines written to
 * context.trace, and whether a transaction is still active afterwards. The nested classes group
 * the ECO release trigger, the Matrix-direction sync and the VPLM-direction sync.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import com.dassault_systemes.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;

class SyncProgramsTest {
	static final String STATUS = "Synchronized 1.2.3.4 with [SYNC_DEPTH=1, SYNC_AND_TRANSFER=No, ODTMODE=false]";
	/**
	 * This has the format VPLMIntegTraceUtil.traceMethodCall produces, caller + " calls " + method
	 * + Arrays.toString(args); a call with no arguments ends in "[]".
	 */
	static final String COMMIT = "VPLMIntegSyncWithMatrix_mxJPO.execute calls Context.commit[]";

	/** A session holding product reference PRD-1 (bus id 1.2.3.4) and the variables NAME=VALUE. */
	static Context context(String... variables) {
		Context context = new Context("VPLMCreator");
		// The row is {VPLM id, bus id, type, selectables...}. VPLMBusObject finds it by either id,
		// matchWithTypes checks index 2, and matchWith checks index 3 onward.
		context.objects.add(new String[] { "PRD-1", "1.2.3.4", "ENOSTProductReference", "to[Part Specification]" });
		// With split("=") and no limit, a variable such as "X=a=b" is stored as X=a.
		for (String variable : variables)
			context.env.put(variable.split("=")[0], variable.split("=")[1]);
		return context;
	}

	static Object run(Context context, String program, String method, String... args) throws MatrixException {
		// The Object.class overload lets both int and Map results through. An exception thrown by
		// the program arrives here as a MatrixException carrying the cause's message.
		return JPO.invoke(context, program, null, method, args, Object.class);
	}

	@Nested
	class ReleaseTrigger {
		@Test
		void releasedProductReferenceWithPartSpecificationIsSynchronized() throws Exception {
			// The wrapper reads NEXTSTATE through MqlUtil's "get env"; if the variable is missing,
			// it reads as an empty string.
			Context context = context("NEXTSTATE=RELEASED");
			assertEquals(0, run(context, "VPLMIntegSyncWithMatrixWrapperForECO", "mxMain", "1.2.3.4"));
			assertTrue(context.trace.containsAll(List.of(STATUS, COMMIT)));
			assertFalse(context.isTransactionActive());
		}

		@Test
		void otherStateTypeOrNoPartSpecificationSynchronizesNothing() throws Exception {
			Context inWork = context("NEXTSTATE=IN_WORK");
			Context otherType = context("NEXTSTATE=RELEASED");
			// The type changes to "Part" while the Part Specification selectable is kept, so only
			// the type check fails.
			otherType.objects.set(0, new String[] { "PRD-1", "1.2.3.4", "Part", "to[Part Specification]" });
			Context noSpecification = context("NEXTSTATE=RELEASED");
			// This row has no index 3, so matchWith finds no Part Specification.
			noSpecification.objects.set(0, new String[] { "PRD-1", "1.2.3.4", "ENOSTProductReference" });
			for (Context context : List.of(inWork, otherType, noSpecification)) {
				assertEquals(0, run(context, "VPLMIntegSyncWithMatrixWrapperForECO", "mxMain", "1.2.3.4"));
				// An empty trace means neither a sync nor a commit ran, yet mxMain still returns
				// 0.
				assertEquals(List.of(), context.trace);
			}
		}
	}

	@Nested
	class SyncWithMatrix {
		@Test
		void ownTransactionIsCommitted() throws Exception {
			Context context = context();
			// The third argument "A=1&B=2" is expected to be split on '&', which is why the status
			// shows [A=1, B=2].
			assertEquals(0, run(context, "VPLMIntegSyncWithMatrix", "mxMain", "1.2.3.4", "r", "A=1&B=2"));
			assertTrue(context.trace.containsAll(List.of("Synchronized 1.2.3.4 with [A=1, B=2]", COMMIT)));
			assertFalse(context.isTransactionActive());
		}

		@Test
		void callersTransactionIsJoinedAndLeftActive() throws Exception {
			Context context = context();
			// The program must detect this open transaction and not start its own, because
			// Context.start throws "A transaction is already active".
			context.start(true);
			assertEquals(0, VPLMIntegSyncWithMatrix_mxJPO.execute(context, new String[] { "1.2.3.4", "r", "A=1" }));
			assertFalse(context.trace.contains(COMMIT));
			assertTrue(context.isTransactionActive());
		}

		@Test
		void badArgumentsAreRefused() {
			Context context = context();
			assertEquals("Invalid JPO arguments.", assertThrows(VPLMIntegException.class,
					() -> VPLMIntegSyncWithMatrix_mxJPO.execute(context, new String[] { "1.2.3.4", "r" })).getMessage());
			assertTrue(assertThrows(VPLMIntegException.class,
					() -> VPLMIntegSyncWithMatrix_mxJPO.execute(context, new String[] { "PRD-1", "r", "A=1" }))
					.getMessage().contains("must be a business object id"));
			assertFalse(context.isTransactionActive());
		}

		@Test
		void errorStatusAbortsOwnTransactionAndThrowsWhoeverOwnsIt() throws Exception {
			Context context = context();
			String[] unknownRoot = { "9.9.9.9", "r", "A=1" };
			Exception e = assertThrows(VPLMIntegException.class, () -> VPLMIntegSyncWithMatrix_mxJPO.execute(context, unknownRoot));
			assertTrue(e.getMessage().contains("ERROR: No business object 9.9.9.9"));
			assertTrue(context.trace.contains("VPLMIntegSyncWithMatrix_mxJPO.execute calls Context.abort[]"));
			assertFalse(context.isTransactionActive());
			// On this second run the program still throws, but the caller's transaction is left
			// open for the caller to end.
			context.start(true);
			assertThrows(VPLMIntegException.class, () -> VPLMIntegSyncWithMatrix_mxJPO.execute(context, unknownRoot));
			assertTrue(context.isTransactionActive());
		}

		@Test
		void cloneContextForWriteRunsTheVplmEngine() throws Exception {
			Context context = context("CLONE_CONTEXT_FOR_WRITE=true");
			assertEquals(0, VPLMIntegSyncWithMatrix_mxJPO.execute(context, new String[] { "1.2.3.4", "r", "A=1" }));
			// On this path only the entry and exit lines are traced; no status or commit appears,
			// because the engine's report is not written to the trace.
			assertEquals(List.of(">> VPLMIntegSyncWithMatrix.execute", "<< VPLMIntegSyncWithMatrix.execute"), context.trace);
			assertNull(assertThrows(VPLMIntegException.class,
					() -> VPLMIntegSyncWithMatrix_mxJPO.execute(context, new String[] { "9.9.9.9", "r", "A=1" })).getMessage());
		}

		@Test
		void executeFromOdtSynchronizesTheBusIdOfAVplmId() throws Exception {
			Context context = context();
			assertEquals(0, run(context, "VPLMIntegSyncWithMatrix", "executeFromODT", "PRD-1", "A=1&B=2"));
			assertTrue(context.trace.contains("Synchronized 1.2.3.4 with [A=1, B=2]"));
			Context unknown = context();
			// An unknown VPLM id still gives 0 and never reaches execute.
			assertEquals(0, run(unknown, "VPLMIntegSyncWithMatrix", "executeFromODT", "PRD-9", "A=1"));
			assertFalse(unknown.trace.contains(">> VPLMIntegSyncWithMatrix.execute"));
		}
	}

	@Nested
	class SyncWithVplm {
		@Test
		void executeFromOdtReturnsTheEngineResult() throws Exception {
			Map<?, ?> result = (Map<?, ?>) run(context(), "VPLMIntegSyncWithVPLM", "executeFromODT", "ROOTID=1.2.3.4",
					"SYNC_DEPTH=2", "vplmContext=a=b");
			assertEquals("true", result.get("OPERATION_STATUS"));
			assertEquals("MATRIX engine synchronized 1.2.3.4 with {SYNC_DEPTH=2, vplmContext=a=b}", result.get("REPORT"));
			// With no arguments there is no root, and the result is null.
			assertNull(run(context(), "VPLMIntegSyncWithVPLM", "executeFromODT"));
		}

		@Test
		void unknownRootGivesAnErrorMap() throws Exception {
			Map<?, ?> result = (Map<?, ?>) run(context(), "VPLMIntegSyncWithVPLM", "executeFromODT", "ROOTID=9.9.9.9");
			// The engine's VPLMBusObject lookup throws, and the program turns that into a false
			// status plus the exception message.
			assertEquals(Map.of("OPERATION_STATUS", "false", "ERROR_MESSAGE", "No business object 9.9.9.9"), result);
		}

		@Test
		void javaFormRefusesANullParameter() throws Exception {
			Context context = context();
			assertEquals("true", VPLMIntegSyncWithVPLM_mxJPO.executeFromODT(context, "1.2.3.4", "1", "c", "No").get("OPERATION_STATUS"));
			// Here the second positional parameter is null, and it is refused before any engine
			// runs.
			assertThrows(VPLMIntegException.class, () -> VPLMIntegSyncWithVPLM_mxJPO.executeFromODT(context, "1.2.3.4", null, "c", "No"));
		}

		@Test
		void directionChoosesTheProgramMethod() {
			Context context = context();
			// The direction is matched without regard to case: "WebToVPM" selects
			// synchronizeFromMatrixToVPM, "vpmtoweb" selects synchronizeFromVPMToMatrix, and any
			// other value gives null. SYNC_DIRECTION comes from whichever method ran.
			assertEquals("MatrixToVPM", VPLMIntegSyncWithVPLM_mxJPO.executeAPIFromODT(context, "1.2.3.4", "1", "c", "No", "WebToVPM")
					.get("SYNC_DIRECTION"));
			assertEquals("VPMToMatrix", VPLMIntegSyncWithVPLM_mxJPO.executeAPIFromODT(context, "1.2.3.4", "1", "c", "No", "vpmtoweb")
					.get("SYNC_DIRECTION"));
			assertNull(VPLMIntegSyncWithVPLM_mxJPO.executeAPIFromODT(context, "1.2.3.4", "1", "c", "No", "Sideways"));
		}

		@Test
		void setenvSkipsAnEmptyNameAndSetsTheOthers() throws Exception {
			Context context = context();
			// "=x" has an empty name, which makes setenvVariableFromODT throw. The program is
			// expected to skip it and still set the pairs before and after it.
			assertNull(run(context, "VPLMIntegSyncWithVPLM", "setenvVariableforODT", "PUEECOSync=true", "=x", "EBOM_REPLACE=a=b"));
			assertEquals(Map.of("PUEECOSync", "true", "EBOM_REPLACE", "a=b"), context.env);
		}

		@Test
		void parameterTableTakesTheSessionVariables() throws Exception {
			Context context = context("A=1", "B=2");
			run(context, "VPLMIntegSyncWithVPLM", "updateParamObjectTableFromODT");
			// The parameter table is filled from the session variables, and no transaction is left
			// open.
			assertEquals(context.env, context.paramTable);
			assertFalse(context.isTransactionActive());
		}
	}
}
