/* Stands in for the server's program VPLMIntegBOMVPLMSynchronize: the MATRIX engine, one direction. */
import java.util.Map;

import com.matrixone.vplmintegration.engine.VPLMIntegSynchronizeEngine;
import com.matrixone.vplmintegration.engine.VPLMIntegSynchronizeEngineFactory;

import matrix.db.Context;

public class VPLMIntegBOMVPLMSynchronize_mxJPO {
	public Map<String, String> synchronizeFromMatrixToVPM(Context context, String[] args) throws Exception {
		return synchronize(context, args, "MatrixToVPM");
	}

	public Map<String, String> synchronizeFromVPMToMatrix(Context context, String[] args) throws Exception {
		return synchronize(context, args, "VPMToMatrix");
	}

	private static Map<String, String> synchronize(Context context, String[] args, String direction) throws Exception {
		VPLMIntegSynchronizeEngine engine = VPLMIntegSynchronizeEngineFactory.getSynchronizerEngine(context, "MATRIX");
		engine.initialize(context, args);
		Map<String, String> result = engine.execute(context);
		engine.finalizeSync(context);
		result.put("SYNC_DIRECTION", direction);
		return result;
	}
}
