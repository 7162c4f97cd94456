/* Stands in for the server's type names. */
package com.matrixone.vplmintegrationitf.util;

public interface IRPCNaming {
	String TYPE_ENOSTPRODUCT_REF = "ENOSTProductReference";
}
