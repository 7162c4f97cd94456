import com.dassault_systemes.vplmintegration.sdk.VPLMIntegException;
import com.dassault_systemes.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegration.engine.VPLMIntegSynchronizeEngine;
import com.matrixone.vplmintegration.engine.VPLMIntegSynchronizeEngineFactory;
import com.matrixone.vplmintegration.remoteProc.VPMBOMProcSynchronize;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationEnvVariable;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * VPLMIntegSyncWithMatrix implements JPO method to execute Synchronization
 * with Matrix.
 */
public class VPLMIntegSyncWithMatrix_mxJPO {
			/**
			 * JPO entry point, delegates to execute.
			 * 
			 * @param context
			 *            the ENOVIA <code>Context</code> object.
			 * @param args
			 *            arguments passed to execute.
			 * @throws VPLMIntegException
			 *             if operation fails.
		     * 
			 */
				public int mxMain(Context context, String[] args) throws VPLMIntegException {
						return execute( context, args);
				}

    /**
     * It executes the synchronization.
     * 
     * @param context
     *            the ENOVIA <code>Context</code> object.
     * @param args
     *            Arguments defined as follow:
	 * <li>args[0] = String = Root Business Object id
	 * <li>args[1] = String = role
	 * <li>args[2] = String = JPO arguments of the form:
	 * parm1=value1&parm2=value2&...
	 * 
     * @throws VPLMIntegException
     *             if operation fails.
     */
    public static int execute(Context context, String[] args) throws VPLMIntegException {
		VPLMIntegTraceUtil.trace(context, ">> VPLMIntegSyncWithMatrix.execute" );
		// When clone context for write is not active, the sync runs through VPMBOMProcSynchronize
		// inside a transaction. Otherwise the "VPLM" engine gets the raw arguments with no checks.
		if (!VPLMIntegrationEnvVariable.isCloneContextforWriteActive(context)) {
		
				// Exactly three arguments are required. args[1] (role) is not read on this path.
				if (args == null || args.length != 3) {
						// No arguments passed to JPO, raise an error and
						// abort synchronization session
						throw new VPLMIntegException("Invalid JPO arguments.");
				}		
				
				// Get Business object Identifier;
				if (!args[0].contains(".")) {
						throw new VPLMIntegException("Identifier argument about VPM Reference to be synchronized must be a business object id.");
				}
							
				// Start a transaction if none is active
				boolean hasStartedTransaction = false;
				// A transaction is started only if none is active. A caller's transaction is
				// joined, and only one opened here is committed or aborted here.
				try {
					if (!context.isTransactionActive()) {
							VPLMIntegTraceUtil.traceMethodCall(context, "VPLMIntegSyncWithMatrix_mxJPO.execute", "Context.start", new Object[] {true}  );
							context.start(true);
							VPLMIntegTraceUtil.traceMethodReturn(context, "VPLMIntegSyncWithMatrix_mxJPO.execute", "Context.start") ;																  
							hasStartedTransaction = true;
					}
				}  catch (MatrixException e) {
					throw new VPLMIntegException(e);
				}		
				
				// Calling Synchronization JPO
				try {
					Object[] argsJpo = new Object[3];
					argsJpo[0]       = context;
					argsJpo[1]       = new Object[]{args[0]};         // Root Id
					// Tokenize arguments as name/value pairs
					argsJpo[2]       = args[2].split("&");																																
					
					VPMBOMProcSynchronize vpmbomSyncJPO = new VPMBOMProcSynchronize();
					
					// The result must be an Object[] whose first element is an Object[] starting
					// with a String status. Any other shape fails with a cast exception, handled
					// below.
					Object[] objResults = (Object[]) vpmbomSyncJPO.invoke(argsJpo);
					
					if ( null != objResults &&  objResults.length > 0 ){
						Object[] objReturnValues = (Object[])objResults[0];
						
						// Get return values
						String sResult = (String)objReturnValues[0];
						VPLMIntegTraceUtil.trace(context, "----------------------------" );
						VPLMIntegTraceUtil.trace(context, sResult );
						VPLMIntegTraceUtil.trace(context, "----------------------------" );
						
						// A status starting with "ERROR" fails the run, which aborts a transaction
						// opened here.
						if ( sResult.startsWith("ERROR") ) {
							// Put exception according to above string
							throw new VPLMIntegException(sResult);
						}
					} else {
								throw new VPLMIntegException("ERROR: No results returned from Sync.");
					}					
					if (hasStartedTransaction)
					{
						VPLMIntegTraceUtil.traceMethodCall(context, "VPLMIntegSyncWithMatrix_mxJPO.execute", "Context.commit") ;
						context.commit();
						VPLMIntegTraceUtil.traceMethodReturn(context, "VPLMIntegSyncWithMatrix_mxJPO.execute", "Context.commit") ;								  
					}

				} catch (Exception e) {
					
					if (hasStartedTransaction)
						try
							{
								VPLMIntegTraceUtil.traceMethodCall(context, "VPLMIntegSyncWithMatrix_mxJPO.execute", "Context.abort") ;
								context.abort();
								VPLMIntegTraceUtil.traceMethodReturn(context, "VPLMIntegSyncWithMatrix_mxJPO.execute", "Context.abort") ;
							}  catch (MatrixException abortException) {
								// abort failure is ignored, the original error is rethrown below
							}
							// The throw sits outside the if, so every failure is rethrown, whoever
							// owns the transaction.
							throw new VPLMIntegException(e);
				}
		}
		else {
			try {
				VPLMIntegSynchronizeEngine engine = VPLMIntegSynchronizeEngineFactory
						.getSynchronizerEngine(context, "VPLM");
				engine.initialize(context, args);
				engine.execute(context);
				engine.finalizeSync(context);
			} catch (Exception e) {
				// Any engine failure surfaces as a VPLMIntegException with no message.
				throw new VPLMIntegException();
			}
		
		}
		VPLMIntegTraceUtil.trace(context, "<< VPLMIntegSyncWithMatrix.execute" );
		return 0;
       }
	//---------------------------------------------------------------------------------------------------//
	//			Function to call from ODT: builds the execute arguments and returns its result code		 //
	//---------------------------------------------------------------------------------------------------//
    public static int executeFromODT(Context context, String[] args) {
		System.out.println(">> VPLMIntegSyncWithMatrix.executeFromODT");
		int returncode =0;
		// args[0] is a VPLM id and args[1] the '&'-joined parameters. execute receives the ADK id
		// of that object, the VPLM id in the role slot, and the parameters.
		if (args.length > 0) 
		{
			String[] args1 = new String[3];			
			try {
					VPLMBusObject vplmRev   = new VPLMBusObject(context,args[0]);
					args1[0] = vplmRev.getIdForADK();
					args1[1] = args[0];	
					args1[2] = args[1];	
				} catch (VPLMIntegException e) {
				e.printStackTrace();
				return returncode;
			}
			
			try {
				System.out.println("Calling VPLMIntegSyncWithMatrix.execute(context, " + args1[0] + ", " + args1[1] + ", " +
						args1[2] );
				// Failures are logged and swallowed, so the caller gets 0 whether the sync ran or
				// not.
				returncode=execute(context,args1);
		    } catch (Exception  e) {
		        VPLMIntegTraceUtil.trace(context, "ERROR: VPLMIntegSyncWithMatrix.execute - Error setting the Result Message");
		        e.printStackTrace();
			} 
		}
		System.out.println("<< VPLMIntegSyncWithMatrix.executeFromODT");
		return returncode;
	   
    }//executeFromODT
    //-------------------------------------------------------------------------------------------------------
 
}
