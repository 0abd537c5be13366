/*
 * An association between two entities, role A and role B, together with a foreign-key entity and
 * its columns. Each direction, A to B and B to A, has its own navigable, lazy-load and filter
 * flags, filter method, multiplicity and role name. A composition type records which side, if any,
 * composes the other. The methods that take an entity T ask these questions relative to that end,
 * next to fixed-direction getters for each side.
 */
package com.ralvafen.pub.ems.metadata;

import java.util.List;

public interface EMSReferenceRelation<T extends EMSEntity> extends EMSRelation {

	static final String ID = "id";

	static final String FK_COLUMN = "fkcolumnName";

	static final String FK_ENTITY = "fkEntity";

	static final String DESCRIPTION = "description";

	/**
	 * Role keys come in two mirrored groups, one per direction, and each key string matches the
	 * getter of the same name, for example "roleA2RoleBLazyload" and isRoleA2RoleBLazyload.
	 */
	static final String ROLE_A = "roleA";

	static final String ROLE_A_NAME = "roleAName";

	static final String ROLE_A_MULTI_TYPE = "roleA2RoleBMultitype";

	static final String ROLE_A_2_B = "roleA2RoleB";

	static final String ROLE_A_2_B_LAZYLOAD = "roleA2RoleBLazyload";

	static final String ROLE_A_2_B_FILTER = "roleA2RoleBFilter";

	static final String ROLE_A_2_B_FILTER_METHOD = "roleA2RoleBFilterMethod";

	static final String ROLE_B = "roleB";

	static final String ROLE_B_NAME = "roleBName";

	static final String ROLE_B_MULTI_TYPE = "roleB2RoleAMultitype";

	static final String ROLE_B_2_A = "roleB2RoleA";

	static final String ROLE_B_2_A_LAZYLOAD = "roleB2RoleALazyload";

	static final String ROLE_B_2_A_FILTER = "roleB2RoleAFilter";

	static final String ROLE_B_2_A_FILTER_METHOD = "roleB2RoleAFilterMethod";

	static final String COMPOSITION_TYPE = "compositionType";

	String getId();

	String getName();

	/**
	 * Returns a list, so one foreign key can span several columns.
	 */
	List<String> getFkcolumnName();

	T getFkEntity();

	String getDescription();

	T getRoleA();

	T getRoleB();

	T getRelativeEntity(T entity);

	boolean isNavigateTo(T entity);

	boolean isNavigateBack(T entity);

	String getRoleName(T entity);

	MultiplicityType getMultitype(T entity);

	boolean isComposition(T entity);

	boolean isLazyloadTo(T entity);

	boolean isFilterTo(T entity);

	EMSFilterMethod getFilterMethod(T entity);

	boolean isRoleA2RoleB();

	boolean isRoleA2RoleBLazyload();

	boolean isRoleA2RoleBFilter();

	EMSFilterMethod getRoleA2RoleBFilterMethod();

	MultiplicityType getRoleA2RoleBMultitype();

	String getRoleAName();

	boolean isRoleB2RoleA();

	boolean isRoleB2RoleALazyload();

	boolean isRoleB2RoleAFilter();

	EMSFilterMethod getRoleB2RoleAFilterMethod();

	MultiplicityType getRoleB2RoleAMultitype();

	String getRoleBName();

	CompositionType getCompositionType();

	/**
	 * The private constructor limits instances to the four multiplicities below, compared with ==.
	 */
	public final static class MultiplicityType {

		private final String myName;

		private MultiplicityType(String name) {
			myName = name;
		}

		public String toString() {
			return (myName);
		}
	}

	public static final MultiplicityType ZERO_OR_ONE = new MultiplicityType(
			"ZERO_OR_ONE");

	public static final MultiplicityType ONE = new MultiplicityType("ONE");

	public static final MultiplicityType ZERO_OR_MANY = new MultiplicityType(
			"ZERO_OR_MANY");

	public static final MultiplicityType ONE_OR_MANY = new MultiplicityType(
			"ONE_OR_MANY");

	/**
	 * The private constructor limits instances to NONE_COMPOSITION, FROM_A_TO_B and FROM_B_TO_A,
	 * compared with ==.
	 */
	public final static class CompositionType {

		private final String myName;

		private CompositionType(String name) {
			myName = name;
		}

		public String toString() {
			return (myName);
		}
	}

	public static final CompositionType NONE_COMPOSITION = new CompositionType(
			"NONE_COMPOSITION");

	public static final CompositionType FROM_A_TO_B = new CompositionType(
			"FROM_A_TO_B");

	public static final CompositionType FROM_B_TO_A = new CompositionType(
			"FROM_B_TO_A");
}
