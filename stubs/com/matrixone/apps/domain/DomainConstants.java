/* Stands in for the server's schema names. */
package com.matrixone.apps.domain;

public interface DomainConstants {
	String RELATIONSHIP_PART_SPECIFICATION = "Part Specification";
}
