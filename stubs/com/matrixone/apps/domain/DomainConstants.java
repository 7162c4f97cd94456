package com.matrixone.apps.domain;

/** Stands in for the server's schema names. */
public interface DomainConstants {
	String RELATIONSHIP_PART_SPECIFICATION = "Part Specification";
}
