package com.matrixone.vplmintegrationitf.util;

/** Stands in for the server's type names. */
public interface IRPCNaming {
	String TYPE_ENOSTPRODUCT_REF = "ENOSTProductReference";
}
