import com.dassault_systemes.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.vplmintegration.engine.VPLMIntegSynchronizeEngine;
import com.matrixone.vplmintegration.engine.VPLMIntegSynchronizeEngineFactory;
import com.matrixone.vplmintegration.util.VPLMIntegParamObject;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationEnvVariable;

import java.util.Hashtable;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;

/**
 * JPO entry points that run the "MATRIX" synchronize engine or the VPLMIntegBOMVPLMSynchronize
 * JPO. Most report failure through a null result or an error map instead of throwing.
 */
public class VPLMIntegSyncWithVPLM_mxJPO {

	/**
	 * It executes the synchronization and returns the synchronization result.
	 * @param context      the ENOVIA <code>Context</code> object.
	 * @param ArgumentsMap packed arguments map, for example:
   	 *             ROOTID         = Product identifier of the form nnn.nnn.nnn.nnn
	 *             SYNC_DEPTH     = [0|1|2|...|n]
	 *             SYNC_AND_TRANSFER = [Yes|No]
	 *             vplmContext   = VPLM context
	 * @return    the result {@link Map} of synchronization operation; on failure it holds
	 * <li><b>"OPERATION_STATUS"</b> : "false"</li>
	 * <li><b>"ERROR_MESSAGE"</b>    : the error message</li>
	 */
	public static Map execute(Context context, String[] ArgumentsMap) 
	{
    	VPLMIntegTraceUtil.trace(context, "VPLMIntegSyncWithVPLM.execute");
    	Map      finalMap = null;
    	VPLMIntegSynchronizeEngine engine = null;
        // Never throws: any failure becomes a two-entry map with OPERATION_STATUS "false".
        try {
			engine = VPLMIntegSynchronizeEngineFactory.getSynchronizerEngine(context, "MATRIX");
			engine.initialize(context, ArgumentsMap);
			finalMap = engine.execute(context);
        }  catch (Exception e) {
		     finalMap = new Hashtable(2);
		     finalMap.put("OPERATION_STATUS", "false");
		     finalMap.put("ERROR_MESSAGE", e.getMessage());
        }  finally {
        	// finalizeSync runs after success or failure once an engine was obtained. Its own
        	// failure is only logged, so the result map is still returned.
        	try {
				if (null != engine)
					engine.finalizeSync(context);
			} catch (Exception finalizeException) {
				finalizeException.printStackTrace();
		        VPLMIntegTraceUtil.trace(context, "ERROR: VPLMIntegSyncWithVPLM.execute - Error setting the Result Message");
			}
        }
        VPLMIntegTraceUtil.trace(context, "VPLMIntegSyncWithVPLM.execute");
		return finalMap;
	}
	/*
	 * Returns the Synchronization result status and Report String
	 */
	public static Map executeFromODT(Context context, String[] args) {
		Map xMAP = null;
		// Empty args return null.
		if (args.length > 0) {
			// Each argument has the form key=value, e.g. SYNC_DEPTH=1
			Map ArgumentsMap = new Hashtable();
			for (int i = 0; i< args.length; i++) {
				String sTmpArg = args[i];
				// Split at the first '=', so a value may hold '='. "SYNC_DEPTH=1" gives key
				// "SYNC_DEPTH" and value "1". An argument without '=' makes substring throw here,
				// outside the try. A repeated key keeps its last value.
				String key     = sTmpArg.substring(0, sTmpArg.indexOf("="));
				String value   = sTmpArg.substring(sTmpArg.indexOf("=")+1);
				ArgumentsMap.put(key, value);
			}
			try {
				String[]  argmap = JPO.packArgs(ArgumentsMap);
				xMAP = execute(context, argmap);
		    } catch (Exception  e) {
		        VPLMIntegTraceUtil.trace(context, "ERROR: VPLMIntegSyncWithVPLM.execute - Error setting the Result Message");
		        e.printStackTrace();
			} 
		}
		
		return xMAP;
	}//executeFromODT
	
	/*
	 * Returns the Synchronization result status and Report String
	 */
	public static Map executeFromODT(Context context, String sRoot_ID,String syncDepth,String vplmContext , String syncAndTransfer)throws VPLMIntegException {
     Map xMAP = null;
		
	  try {
		// Hashtable rejects null values, so every parameter must be non-null or a
		// VPLMIntegException is thrown.
		Map ArgumentsMap = new Hashtable(4);
		ArgumentsMap.put("ROOTID",sRoot_ID);
		ArgumentsMap.put("SYNC_DEPTH",syncDepth);
		ArgumentsMap.put("SYNC_AND_TRANSFER",syncAndTransfer);
		ArgumentsMap.put("vplmContext",vplmContext);
			
		// Calling execute method with the above packed arguments				
		String[]  argmap = JPO.packArgs(ArgumentsMap);
		xMAP = execute(context, argmap);
		}catch (Exception e) {
	        throw new VPLMIntegException(e);
		}
	return xMAP;
	}//executeFromODT
	/*
	 * Returns the Synchronization result status and Report String
	 */
	public static Map executeAPIFromODT(Context context, String sRoot_ID,String syncDepth,String vplmContext , String syncAndTransfer, String syncDirection) {
	Map xMAP = null;
	try {
	  // Here too a null parameter makes put throw, and the method returns null.
	  Map ArgumentsMap = new Hashtable(4);		
	  ArgumentsMap.put("ROOTID",sRoot_ID);
	  ArgumentsMap.put("SYNC_DEPTH",syncDepth);
	  ArgumentsMap.put("SYNC_AND_TRANSFER",syncAndTransfer);
	  ArgumentsMap.put("vplmContext",vplmContext);

	  String[] args = JPO.packArgs(ArgumentsMap);  				
	    
		// Direction is matched ignoring case: "WebToVPM" calls synchronizeFromMatrixToVPM,
		// "VPMToWeb" calls synchronizeFromVPMToMatrix. Any other value, a null, or a failed call
		// ends in the catch below and returns null.
		if (syncDirection.equalsIgnoreCase("WebToVPM")) {
	        xMAP = (Map)JPO.invoke(context,"VPLMIntegBOMVPLMSynchronize",null,"synchronizeFromMatrixToVPM",args,Map.class);
		} else if (syncDirection.equalsIgnoreCase("VPMToWeb")) {
				xMAP = (Map)JPO.invoke(context,"VPLMIntegBOMVPLMSynchronize",null,"synchronizeFromVPMToMatrix",args,Map.class);
			}	else {
					VPLMIntegTraceUtil.trace(context, "ERROR: VPLMIntegSyncWithVPLM.executeAPIFromODT - Please Correct the Direction Argument or Use Correct method");
					throw new VPLMIntegException();
					}
	  
 } catch(Exception ex) {
	 VPLMIntegTraceUtil.trace(context, "ERROR: VPLMIntegSyncWithVPLM.executeAPIFromODT - Error setting the Result Message");
	 ex.printStackTrace();
	}
 return xMAP; 

}//executeAPIFromODT


	/*
	 * Sets the environment variables given as key=value arguments; always returns null
	 */
	public static Map setenvVariableforODT(Context context, String[] args) {
		if (args.length > 0) {
			for (int i = 0; i< args.length; i++) {
				String sTmpArg = args[i];
				String key     = sTmpArg.substring(0, sTmpArg.indexOf("="));
				String value   = sTmpArg.substring(sTmpArg.indexOf("=")+1);
				try {
					// Both check results are discarded, and both trace lines are written whatever
					// they return. A FrameworkException skips only this argument.
					VPLMIntegrationEnvVariable.setenvVariableFromODT(context, key, value);
					VPLMIntegrationEnvVariable.isEnvirPUEECOSync(context);
					VPLMIntegTraceUtil.trace(context, "PUEECOSync variable activated");
					VPLMIntegrationEnvVariable.isEBOMReplaceVarActive(context);
					VPLMIntegTraceUtil.trace(context, "EBOM Replace variable activated");
			} catch (FrameworkException  e) 
				{
				VPLMIntegTraceUtil.trace(context, "ERROR: VPLMIntegSyncWithVPLM.setEnvVarforODT - Error setting the Result Message");
		        e.printStackTrace();
				}

			}
		}
		
		return null;
	}

	// Update the parameter object table from ODT
	
	public static void updateParamObjectTableFromODT(Context context, String[] args) throws VPLMIntegException, MatrixException {
		try {
			ContextUtil.startTransaction(context, false); 
			// A false result throws MatrixException, which aborts the transaction and propagates.
			// A FrameworkException aborts it too, and is not rethrown.
			if (!VPLMIntegParamObject.updateParamObjectTable(context))
				throw new MatrixException();
			ContextUtil.commitTransaction(context);
		} catch (FrameworkException e) {
			ContextUtil.abortTransaction(context);
			e.printStackTrace();
		} catch (MatrixException e) {
			ContextUtil.abortTransaction(context);
			throw e;
		}
	}
}
