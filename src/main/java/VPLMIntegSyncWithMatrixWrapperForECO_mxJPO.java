import com.dassault_systemes.vplmintegration.sdk.VPLMIntegException;
import com.dassault_systemes.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;

/**
 * JPO run on a state change. It calls VPLMIntegSyncWithMatrix only for a product reference moving
 * to RELEASED that has an incoming part specification relationship.
 */
public class VPLMIntegSyncWithMatrixWrapperForECO_mxJPO {
	
    /**
     * Triggers a synchronization with Matrix when the next state is "RELEASED"
     * and the object is a product reference linked by a part specification.
     * 
     * @param context
     * @param args [objectid]
     * @return 0
     * @throws VPLMIntegException 
     */
    public int mxMain(Context context, String[] args) throws VPLMIntegException {
    	
    	try {
			// Checking if the next state is "RELEASED" and the selected product reference
			// is connected through a part specification relationship
			String[] inputsJpo = new String[3];
			// Slots 1 and 2 are filled only when the sync is called.
			inputsJpo[0] = args[0];
			
			String nextState = MqlUtil.mqlCommand(context, "get env $1;", "NEXTSTATE");
			VPLMBusObject vplmObject = new VPLMBusObject(context, args[0]);

			if (nextState != null && "RELEASED".equals(nextState)
					&& vplmObject.matchWithTypes(IRPCNaming.TYPE_ENOSTPRODUCT_REF)) {
				if (vplmObject.matchWith("to[" + DomainConstants.RELATIONSHIP_PART_SPECIFICATION + "]")) {
					inputsJpo[1] = context.getRole();
					// Name/value pairs joined by '&'. execute splits them back into three tokens.
					inputsJpo[2] = "SYNC_DEPTH=1&SYNC_AND_TRANSFER=No&ODTMODE=false";
					
					// Calling Synchronization General JPO
					JPO.invoke(context, "VPLMIntegSyncWithMatrix", null, "execute", inputsJpo);
				}
			}
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		// Always 0: a skipped sync is not an error, and failures leave by exception.
		return 0;
    }
}
