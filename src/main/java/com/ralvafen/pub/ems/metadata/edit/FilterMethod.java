/*
 * Describes a protected boolean business method generated for one side of a reference relation.
 * Its name and its single parameter type are not stored but derived from the relation each time
 * they are read, and the direction flag picks which role supplies each.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSFilterMethod;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;

import java.lang.reflect.Modifier;
import java.util.List;

/**
 * filter method.
 */
public class FilterMethod extends BizMethod implements EMSFilterMethod {

	private static final long serialVersionUID = -5418200457848642248L;

	private ReferenceRelation relation;
    
    /**
     * When true, the name comes from role A and the parameter is typed to role B; when false, the
     * other way round.
     */
    private boolean isRoleA2RoleB;

    /**
     * filter method create.
     * 
     * @param parent
     * @param relation
     * @param isRoleA2RoleB
     * @param coreLayer
     * @param currentEditMode
     */
    public FilterMethod( Entity parent, ReferenceRelation relation, boolean isRoleA2RoleB, 
            boolean coreLayer, EditMode currentEditMode) {
        super( parent, coreLayer, currentEditMode);
        this.relation = relation;
        this.isRoleA2RoleB = isRoleA2RoleB;
        // protected
        setJavaModifier( Modifier.PROTECTED);
    }
    
    @Override
    public ReferenceRelation getRelation() {
        return relation;
    }

    @Override
    public String getName() {
        // The role name is passed to MetadataUtil.genFilterMethodName, so renaming a role renames
        // the method.
        String roleName = isRoleA2RoleB ? relation.getRoleAName() : relation.getRoleBName();
        return MetadataUtil.genFilterMethodName( roleName);
    }
    
    @Override
    public String getReturnJavaType() {
        return "boolean";
    }
    
    @Override
    public List<Parameter> getParameters() {
        List<Parameter> params = super.getParameters();
        // The first call creates a parameter named "bo" and adds it; later calls reuse the first
        // parameter.
        Parameter parameter = params.size() > 0 ? params.get( 0) : null;
        if ( parameter == null ) {
            parameter = new Parameter( this, coreLayer, currentEditMode);
            parameter.setName( "bo");
            addParameter( parameter);
        }
        Entity entity = isRoleA2RoleB ? relation.getRoleB() : relation.getRoleA();
        // The type is reset on every call so it follows the other role's current full class name.
        parameter.setJavaType( entity.getFullClassName());
        
        return super.getParameters();
    }
    
    @Override
    public Parameter getParameter( int seq) {
        List<Parameter> params = getParameters();
        // Going through getParameters ensures the "bo" parameter exists; an index out of range,
        // such as 1 with one parameter, returns null.
        if ( seq >= 0 && seq < params.size()) {
            return params.get( seq);
        }
        return null;
    }
        
}
