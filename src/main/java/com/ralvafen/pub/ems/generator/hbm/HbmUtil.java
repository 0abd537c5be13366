/*
 * Decision helpers the mapping template calls through util to choose Hibernate element names and
 * attributes. Inheritance decisions start from getTopEntity, which follows the extend chain to the
 * root; the root's persistence type chooses between joined-subclass and subclass. Relation
 * decisions switch on the multiplicity type. For one-to-one relations, isForeignSide decides which
 * side holds the foreign key, and that drives the one-to-one tags, the foreign key checks and the
 * insert/update suppression checks.
 */
package com.ralvafen.pub.ems.generator.hbm;

import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.hbm.bean.EntityHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.FieldHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.IDHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.PropertyHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.RelationHbmBean;
import com.ralvafen.pub.ems.generator.util.Constant;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.generator.util.Util;

/**
 * @description get the attributes value of field from hibernate mapping file
 */
public class HbmUtil extends Util {

	private static final String TAG_CLASS = "class";
	private static final String TAG_SUB_CLASS = "subclass";
	private static final String TAG_JOINED_SUBCLASS = "joined-subclass";

	private static final String TAG_ONE_TO_ONE = "one-to-one";
	private static final String TAG_ONE_TO_MANY = "one-to-many";
	private static final String TAG_MANY_TO_ONE = "many-to-one";

	public String getTag(EntityHbmBean entity) {
		// A root entity, whose top entity is itself, always maps as class; descendants take the
		// tag chosen by the root's persistence type, even several levels down.
		String tag = TAG_CLASS;
		EntityHbmBean top = getTopEntity(entity);
		if (top != entity) {
			tag = getClassTag(top.getPersistenceType());
		}
		return tag;
	}

	// multiplicity types: 21 one-to-one, 22 one-to-many, 23 many-to-one
	public String getTag(RelationHbmBean relation) {

		switch (relation.getMultiplicityType()) {
		case Constant.MULTIPLICITY_TYPE_ONE_TO_ONE:
			return TAG_ONE_TO_ONE;
		case Constant.MULTIPLICITY_TYPE_ONE_TO_MANY:
			return TAG_ONE_TO_MANY;
		case Constant.MULTIPLICITY_TYPE_MANY_TO_ONE:
			return TAG_MANY_TO_ONE;
		default:
			// Any other multiplicity value fails generation instead of producing an element.
			throw new EMSGeneratorException("Not supported multiplicity type: " + relation.getMultiplicityType());
		}

	}

	public String getInverseTag(RelationHbmBean relation) {

		// Gives the element for the opposite end: one-to-many and many-to-one swap, and one-to-one
		// stays the same.
		switch (relation.getMultiplicityType()) {
		case Constant.MULTIPLICITY_TYPE_ONE_TO_ONE:
			return TAG_ONE_TO_ONE;
		case Constant.MULTIPLICITY_TYPE_ONE_TO_MANY:
			return TAG_MANY_TO_ONE;
		case Constant.MULTIPLICITY_TYPE_MANY_TO_ONE:
			return TAG_ONE_TO_MANY;
		default:
			throw new EMSGeneratorException("Not supported multiplicity type: " + relation.getMultiplicityType());
		}

	}

	// persistence types: 11 joined-subclass, 12 subclass
	private String getClassTag(int persistenceType) {
		switch (persistenceType) {
		case Constant.PERSISTENCE_TYPE_CLASS:
			return TAG_JOINED_SUBCLASS;
		case Constant.PERSISTENCE_TYPE_HIERARCHY:
			return TAG_SUB_CLASS;
		default:
			throw new EMSGeneratorException("Not supported persistence type: " + persistenceType);
		}
	}

	public boolean needsEagerLoad(EntityHbmBean entity) {
		return !entity.isHierarchyLazy();
	}

	public boolean needsTable(EntityHbmBean entity) {
		// Only subclasses of a single-table hierarchy root lack their own table; roots and joined
		// subclasses keep one.
		if (isSubClass(entity)) {
			return false;
		}
		return true;
	}

	public boolean isSubClass(EntityHbmBean entity) {
		EntityHbmBean top = getTopEntity(entity);
		if (top != entity && top.getPersistenceType() == Constant.PERSISTENCE_TYPE_HIERARCHY) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isJoinedClass(EntityHbmBean entity) {
		EntityHbmBean top = getTopEntity(entity);
		if (top != entity && top.getPersistenceType() == Constant.PERSISTENCE_TYPE_CLASS) {
			return true;
		} else {
			return false;
		}
	}

	public EntityHbmBean getTopEntity(EntityHbmBean entity) {
		EntityHbmBean top = entity;
		// Walks the extend chain up to the entity with no parent; an entity without a parent is
		// its own top.
		while (top.getExtend() != null) {
			top = top.getExtend();
		}
		return top;
	}

	public boolean needsDiscriminator(EntityHbmBean entity) {
		// Only a root that has at least one sub-entity and the hierarchy persistence type needs a
		// discriminator.
		return entity.getSubEntities().size() > 0 && entity.getPersistenceType() == Constant.PERSISTENCE_TYPE_HIERARCHY
				&& entity.getExtend() == null;
	}

	public boolean isMany2One(RelationHbmBean relation) {
		return relation.getMultiplicityType() == Constant.MULTIPLICITY_TYPE_MANY_TO_ONE;
	}

	public boolean isOne2Many(RelationHbmBean relation) {
		return relation.getMultiplicityType() == Constant.MULTIPLICITY_TYPE_ONE_TO_MANY;
	}

	public String getOne2OneTag(RelationHbmBean relation) {
		// The side holding the foreign key maps as many-to-one, and the other side as one-to-one.
		if (isForeignSide(relation)) {
			return TAG_MANY_TO_ONE;
		}
		return TAG_ONE_TO_ONE;
	}

	public String getInverseOne2OneTag(RelationHbmBean relation) {
		if (isForeignSide(relation)) {
			return TAG_ONE_TO_ONE;
		}
		return TAG_MANY_TO_ONE;
	}

	public boolean isForeignSide(RelationHbmBean relation) {

		// For any other multiplicity it throws rather than guessing a side.
		if (relation.getMultiplicityType() != Constant.MULTIPLICITY_TYPE_ONE_TO_ONE) {
			throw new EMSGeneratorException("should invoke with one-to-one relation: " + relation);
		}

		// A non-inverse relation always holds the key. For an inverse one, a mandatory target puts
		// the key on this side; otherwise a mandatory source puts it on the other side; with
		// neither mandatory, isFkInFromEntity decides.
		if (relation.isInverse()) {

			if (relation.isToMandatory()) {
				return true;
			} else {
				if (relation.isFromMandatory()) {
					return false;
				} else {
					return relation.isFkInFromEntity();
				}
			}

		} else {
			return true;
		}

	}

	public boolean needsForeignKey(RelationHbmBean hbmRelation) {
		// Exactly one of needsForeignKey and needsReferencedForeignKey holds for each supported
		// multiplicity: many-to-one and the foreign side of one-to-one here, one-to-many and the
		// other one-to-one side in needsReferencedForeignKey.
		if (hbmRelation.getMultiplicityType() == Constant.MULTIPLICITY_TYPE_MANY_TO_ONE) {
			return true;
		}
		if (hbmRelation.getMultiplicityType() == Constant.MULTIPLICITY_TYPE_ONE_TO_ONE && isForeignSide(hbmRelation)) {
			return true;
		}

		return false;

	}

	public boolean needsReferencedForeignKey(RelationHbmBean hbmRelation) {
		if (hbmRelation.getMultiplicityType() == Constant.MULTIPLICITY_TYPE_ONE_TO_MANY) {
			return true;
		}
		if (hbmRelation.getMultiplicityType() == Constant.MULTIPLICITY_TYPE_ONE_TO_ONE && !isForeignSide(hbmRelation)) {
			return true;
		}

		return false;

	}

	public boolean hasDefaultValue(PropertyHbmBean property) {
		String val = property.getDefaultValue();
		// Whitespace-only defaults count as absent, so a default made only of spaces is not
		// emitted.
		if (val == null || val.trim().length() == 0) {
			return false;
		}

		return true;

	}

	public String getDefaultValue(PropertyHbmBean property) {
		return property.getDefaultValue();
	}

	/**
	 * check mapping audit field
	 */
	public boolean isMappingAuditField() {
		return EMSGeneratorConfig.isEmsMappingAuditField();
	}

	public boolean isContainAuditField(EntityHbmBean entity, String fieldName) {
		// Matches property names exactly, with case, against fieldName.
		for (PropertyHbmBean prop : entity.getProperties()) {
			if (prop.getName().equals(fieldName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * check whether it is necessary to add insert="false" update="false" in
	 * <key>
	 */
	public boolean isNeedInsertFalse(EntityHbmBean entity, RelationHbmBean ref) {
		// When this end maps as one-to-one it holds no key column, so nothing is suppressed; in
		// every other case the foreign key columns are checked against the id.
		if (ref.getMultiplicityType() == Constant.MULTIPLICITY_TYPE_ONE_TO_ONE && getOne2OneTag(ref).equals(TAG_ONE_TO_ONE)) {
			return false;
		}
		return needInsertFalse(entity, ref);
	}

	/**
	 * check whether it is necessary to add insert="false" update="false" in
	 * <key>
	 */
	public boolean isNeedInsertFalseInverse(EntityHbmBean entity, RelationHbmBean ref) {
		if (ref.getMultiplicityType() == Constant.MULTIPLICITY_TYPE_ONE_TO_ONE && getInverseOne2OneTag(ref).equals(TAG_ONE_TO_ONE)) {
			return false;
		}
		return needInsertFalse(entity, ref);
	}

	/**
	 * check whether any foreign key column of the relation is also an id
	 * column of the top entity
	 */
	private boolean needInsertFalse(EntityHbmBean entity, RelationHbmBean ref) {
		// The id is read from the root entity, so subclasses are checked against the root's id
		// columns; case is ignored, so id ORDER_ID matches foreign key column order_id.
		EntityHbmBean top = getTopEntity(entity);
		IDHbmBean id = top.getId();
		if (id.isCompositeId()) {
			// compare every id column with every foreign key column
			for (IDHbmBean i : id.getIdList()) {
				for (IDHbmBean f : ref.getFkFieldList()) {
					if (f.getColumnName().equalsIgnoreCase(i.getColumnName())) {
						return true;
					}
				}
			}
		} else {
			// compare the single id column with every foreign key column
			for (IDHbmBean f : ref.getFkFieldList()) {
				if (f.getColumnName().equalsIgnoreCase(id.getColumnName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * check if it is necessary to add insert="false" update="false" for the
	 * property
	 */
	public boolean isReadonlyProperty(EntityHbmBean entity, PropertyHbmBean prop) {
		// Internal components are never read-only, whatever their fields.
		if (entity.isInternalComponent()) {
			return false;
		}

		// A property is read-only when its field name equals, ignoring case, a foreign key column
		// of a relation mapped from this side; a multiplicity other than the three supported ones
		// reaches isForeignSide and throws.
		for (RelationHbmBean relation : entity.getRelations()) {

			if (isOne2Many(relation)) {
				if (isDuplicateColumn(prop.getField(), relation)) {
					return true;
				}
			} else if (isMany2One(relation)) {
				if (isDuplicateColumn(prop.getField(), relation)) {
					return true;
				}
			} else {
				// one-to-one: only the foreign key side holds the column
				if (isForeignSide(relation)) {
					if (isDuplicateColumn(prop.getField(), relation)) {
						return true;
					}
				}
			}

		}

		for (RelationHbmBean relation : entity.getReferencedRelations()) {
			// only inverse relations pointing to this entity
			if (relation.isInverse()) {
				if (isMany2One(relation)) {
					if (isDuplicateColumn(prop.getField(), relation)) {
						return true;
					}
				} else if (isOne2Many(relation)) {
					if (isDuplicateColumn(prop.getField(), relation)) {
						return true;
					}
				} else {
					// one-to-one: this entity holds the column when the other side is not the foreign key side
					if (!isForeignSide(relation)) {
						if (isDuplicateColumn(prop.getField(), relation)) {
							return true;
						}
					}
				}
			}

		}

		// The parent entity is then checked the same way, so columns claimed by an ancestor's
		// relations also make the property read-only.
		if (entity.getExtend() != null) {
			return isReadonlyProperty(entity.getExtend(), prop);
		}

		return false;

	}

	private boolean isDuplicateColumn(FieldHbmBean field, RelationHbmBean relation) {
		// Compares the field's name, not a column name, with each foreign key column, ignoring
		// case.
		for (IDHbmBean fk : relation.getFkFieldList()) {
			if (field.getName().equalsIgnoreCase(fk.getColumnName())) {
				return true;
			}
		}
		return false;
	}

	public static String getHbmFileName(String packageName, String entityName) {
		// The path joins the hbm output directory, the package converted by convertPackage2Path,
		// the entity name and .hbm.xml; HbmGenerator creates any missing directories.
		String directory = convertPackage2Path(packageName);

		return EMSGeneratorConfig.getOutHbmDir() + directory + entityName + ".hbm.xml";
	}
}
